/*
 * Base binding for the item_goods_recent layout. It holds six views of that item, including a
 * nested RecyclerView, as public final fields that callers read directly.
 * ItemGoodsRecentBindingImpl finds these views and passes them in.
 */
package com.galdeza.aegis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_goods_recent (data binding's generated shape, written by hand); no variables.
 */
public abstract class ItemGoodsRecentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  @NonNull
  public final android.widget.TextView seeOrder;

  @NonNull
  public final android.widget.TextView sendOrder;

  @NonNull
  public final android.widget.TextView tvOrderCode;

  @NonNull
  public final android.widget.TextView tvState;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * Parameters come in alphabetical order of the field names. The subclass must pass views in that
   * same order: all but rvContent are TextViews, so a swap would still compile.
   */
  protected ItemGoodsRecentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvContent, android.widget.TextView seeOrder, android.widget.TextView sendOrder, android.widget.TextView tvOrderCode, android.widget.TextView tvState, android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.seeOrder = seeOrder;
    this.sendOrder = sendOrder;
    this.tvOrderCode = tvOrderCode;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }
}
