/*
 * Declares the view fields of the fragment_select_shipment layout and three bindable variables,
 * editable, selectAll and onClick, as the abstract base of its data binding. inflate and bind
 * create or wrap the layout and pass the views to the protected constructor through the concrete
 * subclass, which also implements the three setters. Callers set the variables through those
 * setters so that a rebind updates the select-all row and the buttons; the getters only return the
 * stored values.
 */
package com.galdeza.client.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.client.shop.R;
import com.galdeza.module.base.widgets.EmptyView;
import com.galdeza.module.base.widgets.HeaderBar;

public abstract class FragmentSelectShipmentBinding extends ViewDataBinding {
  /**
   * View fields are final, assigned only in the constructor, and refer to views of the inflated
   * layout.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView chatBtn;

  @NonNull
  public final TextView deliveryBtn;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final HeaderBar mCouponsHeaderBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView selectAllBtn;

  @NonNull
  public final RelativeLayout selectAllLayout;

  /**
   * Boxed and nullable; the subclass reads a null value as false when binding.
   */
  @Bindable
  protected Boolean mEditable;

  /**
   * Also boxed; null is treated the same as false.
   */
  @Bindable
  protected Boolean mSelectAll;

  /**
   * One listener shared by several clickable views; it stays null until setOnClick runs.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * _localFieldCount counts observable fields; the views arrive in the same order as the fields
   * they fill.
   */
  protected FragmentSelectShipmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomLayout, TextView chatBtn, TextView deliveryBtn,
      EmptyView emptyView, HeaderBar mCouponsHeaderBar, RecyclerView recyclerView,
      ImageView selectAllBtn, RelativeLayout selectAllLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.chatBtn = chatBtn;
    this.deliveryBtn = deliveryBtn;
    this.emptyView = emptyView;
    this.mCouponsHeaderBar = mCouponsHeaderBar;
    this.recyclerView = recyclerView;
    this.selectAllBtn = selectAllBtn;
    this.selectAllLayout = selectAllLayout;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind; writing mEditable
   * directly would skip the view update.
   */
  public abstract void setEditable(@Nullable Boolean editable);

  @Nullable
  public Boolean getEditable() {
    return mEditable;
  }

  public abstract void setSelectAll(@Nullable Boolean selectAll);

  @Nullable
  public Boolean getSelectAll() {
    return mSelectAll;
  }

  /**
   * Same contract as setEditable, applied to the click listener.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static FragmentSelectShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot true the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, Object, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static FragmentSelectShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing this layout id to inflateInternal lets the mapper build the concrete subclass.
    return ViewDataBinding.<FragmentSelectShipmentBinding>inflateInternal(inflater, R.layout.fragment_select_shipment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectShipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, Object, boolean)
   */
  @NonNull
  @Deprecated
  public static FragmentSelectShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the view unattached and without layout params from a parent.
    return ViewDataBinding.<FragmentSelectShipmentBinding>inflateInternal(inflater, R.layout.fragment_select_shipment, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_select_shipment.
   */
  public static FragmentSelectShipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, Object)
   */
  @Deprecated
  public static FragmentSelectShipmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectShipmentBinding)bind(component, view, R.layout.fragment_select_shipment);
  }
}
