/*
 * Abstract binding of activity_goods_recent holding final references to five views and one
 * bindable click listener. The subclass supplies the views through the constructor and implements
 * setOnClick; getOnClick reads the stored field.
 */
package com.galdeza.aegis.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_goods_recent (data binding's generated shape, written by hand); the close views call the onClick variable.
 */
public abstract class ActivityGoodsRecentBinding extends ViewDataBinding {
  @NonNull
  public final com.galdeza.module.base.widgets.EmptyView empty;

  @NonNull
  public final android.widget.TextView flClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout sfLayout;

  @NonNull
  public final android.widget.TextView vClose;

  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * The local field count goes straight to ViewDataBinding, and the subclass passes 0 because
   * nothing in this layout is observed.
   */
  protected ActivityGoodsRecentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.galdeza.module.base.widgets.EmptyView empty, android.widget.TextView flClose, androidx.recyclerview.widget.RecyclerView rvContent, com.scwang.smartrefresh.layout.SmartRefreshLayout sfLayout, android.widget.TextView vClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.flClose = flClose;
    this.rvContent = rvContent;
    this.sfLayout = sfLayout;
    this.vClose = vClose;
  }

  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    // Returns null until a listener is set.
    return mOnClick;
  }
}
