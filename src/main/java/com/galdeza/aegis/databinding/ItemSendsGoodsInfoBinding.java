/*
 * Base binding for the item_sends_goods_info layout. It holds an icon ImageView and four TextViews
 * as public final fields, which adapters read and fill directly.
 */
package com.galdeza.aegis.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_sends_goods_info (data binding's generated shape, written by hand); no variables.
 */
public abstract class ItemSendsGoodsInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGoodsIcon;

  @NonNull
  public final TextView sendgoods;

  @NonNull
  public final TextView sendtext;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  /**
   * Views arrive in alphabetical field order. Four of them share the type TextView, so the
   * subclass must keep this order to avoid a silent swap.
   */
  protected ItemSendsGoodsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGoodsIcon, TextView sendgoods, TextView sendtext, TextView tvGoodsName, TextView tvGoodsPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoodsIcon = ivGoodsIcon;
    this.sendgoods = sendgoods;
    this.sendtext = sendtext;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
  }
}
