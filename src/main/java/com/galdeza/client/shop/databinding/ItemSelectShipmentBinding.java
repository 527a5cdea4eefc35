/*
 * Declares the abstract binding for the item_select_shipment layout. It exposes thirteen of the
 * layout's views as final fields: a RoundedImageView, several ImageViews and TextViews, a
 * LinearLayout, a RelativeLayout and a plain View. It also keeps four bindable variables in
 * protected fields: a SelectShipmentBean, a Boolean, a String and a click listener. The setters
 * are abstract, so a subclass decides how a change reaches the views, and the getters read the
 * fields back. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind attaches to a view inflated earlier; overloads without
 * a component use DataBindingUtil's default one.
 */
package com.galdeza.client.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.SelectShipmentBean;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemSelectShipmentBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivOrderDesIcon;

  @NonNull
  public final ImageView mGoodsAddCalculateImageView;

  @NonNull
  public final TextView mGoodsNumTextView;

  @NonNull
  public final ImageView mGoodsSubCalculateImageView;

  @NonNull
  public final LinearLayout mShopCartNormalGoodsCalculateLayout;

  @NonNull
  public final ImageView selectShipmentBtn;

  @NonNull
  public final RelativeLayout shipmentLayout;

  @NonNull
  public final TextView tvOrderDesMoney;

  @NonNull
  public final TextView tvOrderDesMoneyOld;

  @NonNull
  public final TextView tvOrderDesName;

  @NonNull
  public final TextView tvOrderDesNumber;

  @NonNull
  public final TextView tvOrderDesSpecification;

  @NonNull
  public final View viewLine;

  /**
   * Holds whatever setData last stored; it is null until then.
   */
  @Bindable
  protected SelectShipmentBean mData;

  /**
   * A boxed Boolean, so besides true and false it can be null, and code reading it must handle
   * that case.
   */
  @Bindable
  protected Boolean mShowRemainingText;

  /**
   * Stays null until setState is called with a value.
   */
  @Bindable
  protected String mState;

  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * Assigns each view argument to the field of the same name, in parameter order. The subclass
   * supplies them from the mapped layout, and _localFieldCount goes to the base class as its count
   * of observed fields.
   */
  protected ItemSelectShipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivOrderDesIcon, ImageView mGoodsAddCalculateImageView,
      TextView mGoodsNumTextView, ImageView mGoodsSubCalculateImageView,
      LinearLayout mShopCartNormalGoodsCalculateLayout, ImageView selectShipmentBtn,
      RelativeLayout shipmentLayout, TextView tvOrderDesMoney, TextView tvOrderDesMoneyOld,
      TextView tvOrderDesName, TextView tvOrderDesNumber, TextView tvOrderDesSpecification,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOrderDesIcon = ivOrderDesIcon;
    this.mGoodsAddCalculateImageView = mGoodsAddCalculateImageView;
    this.mGoodsNumTextView = mGoodsNumTextView;
    this.mGoodsSubCalculateImageView = mGoodsSubCalculateImageView;
    this.mShopCartNormalGoodsCalculateLayout = mShopCartNormalGoodsCalculateLayout;
    this.selectShipmentBtn = selectShipmentBtn;
    this.shipmentLayout = shipmentLayout;
    this.tvOrderDesMoney = tvOrderDesMoney;
    this.tvOrderDesMoneyOld = tvOrderDesMoneyOld;
    this.tvOrderDesName = tvOrderDesName;
    this.tvOrderDesNumber = tvOrderDesNumber;
    this.tvOrderDesSpecification = tvOrderDesSpecification;
    this.viewLine = viewLine;
  }

  /**
   * Abstract so the concrete binding can flag the data as changed and request a rebind; null is
   * accepted.
   */
  public abstract void setData(@Nullable SelectShipmentBean data);

  @Nullable
  public SelectShipmentBean getData() {
    return mData;
  }

  /**
   * Implemented by the subclass; a null value is allowed by the annotation and is stored as is.
   */
  public abstract void setShowRemainingText(@Nullable Boolean showRemainingText);

  @Nullable
  public Boolean getShowRemainingText() {
    return mShowRemainingText;
  }

  /**
   * Implemented by the subclass, which decides how a new state string affects the views.
   */
  public abstract void setState(@Nullable String state);

  @Nullable
  public String getState() {
    return mState;
  }

  /**
   * Implemented by the subclass; passing null is allowed and stores no listener.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ItemSelectShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSelectShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; the binding for the new view
    // is returned either way.
    return ViewDataBinding.<ItemSelectShipmentBinding>inflateInternal(inflater, R.layout.item_select_shipment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectShipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, inflating without any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSelectShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller is responsible for adding the
    // returned root view to a hierarchy.
    return ViewDataBinding.<ItemSelectShipmentBinding>inflateInternal(inflater, R.layout.item_select_shipment, null, false, component);
  }

  public static ItemSelectShipmentBinding bind(@NonNull View view) {
    // Uses the default component to wrap an existing view of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSelectShipmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the view under the item_select_shipment layout id, then
    // narrows it to this type.
    return (ItemSelectShipmentBinding)bind(component, view, R.layout.item_select_shipment);
  }
}
