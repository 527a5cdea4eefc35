/*
 * Base binding for the item_goods_recent_goods_info layout. It keeps an icon ImageView and name
 * and price TextViews as public final fields, which callers fill directly.
 */
package com.galdeza.aegis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_goods_recent_goods_info (data binding's generated shape, written by hand); no variables.
 */
public abstract class ItemGoodsRecentGoodsInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivGoodsIcon;

  @NonNull
  public final android.widget.TextView tvGoodsName;

  @NonNull
  public final android.widget.TextView tvGoodsPrice;

  /**
   * ItemGoodsRecentGoodsInfoBindingImpl passes the views in this order: icon, name, price.
   */
  protected ItemGoodsRecentGoodsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivGoodsIcon, android.widget.TextView tvGoodsName, android.widget.TextView tvGoodsPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoodsIcon = ivGoodsIcon;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
  }
}
