/*
 * Declares the abstract data-binding class for the item_search_result_goods layout. It keeps final
 * references to five of the layout's views and two bindable variables: a click listener and a
 * RelevanceGoodsDataBean item. The setters are abstract, so a subclass decides how a new value
 * marks views for rebinding, while the getters only return the stored fields. The static inflate
 * overloads build the layout through ViewDataBinding.inflateInternal, and bind wraps a view that
 * was inflated earlier; overloads without a component pass DataBindingUtil's default one.
 */
package com.galdeza.client.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.RelevanceGoodsDataBean;

public abstract class ItemSearchResultGoodsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView title;

  @Bindable
  protected View.OnClickListener mOnClick;

  @Bindable
  protected RelevanceGoodsDataBean mItem;

  /**
   * Stores each view reference in the order the subclass passes them, and hands _localFieldCount
   * to the base class as the number of observable fields it tracks.
   */
  protected ItemSearchResultGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, View line, TextView price, TextView shopName, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.line = line;
    this.price = price;
    this.shopName = shopName;
    this.title = title;
  }

  /**
   * Abstract so the concrete binding can record which value changed and schedule a rebind; the
   * getter below just reads mOnClick back.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * Same contract as setOnClick, for the item whose data the views display; a null item is
   * allowed.
   */
  public abstract void setItem(@Nullable RelevanceGoodsDataBean item);

  @Nullable
  public RelevanceGoodsDataBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSearchResultGoodsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemSearchResultGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; in both cases the binding for
    // that view is returned.
    return ViewDataBinding.<ItemSearchResultGoodsBinding>inflateInternal(inflater, R.layout.item_search_result_goods, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchResultGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSearchResultGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ItemSearchResultGoodsBinding>inflateInternal(inflater, R.layout.item_search_result_goods, null, false, component);
  }

  public static ItemSearchResultGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSearchResultGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the given view and this layout id, then narrows the
    // result to this type.
    return (ItemSearchResultGoodsBinding)bind(component, view, R.layout.item_search_result_goods);
  }
}
