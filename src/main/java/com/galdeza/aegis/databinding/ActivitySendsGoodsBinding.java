/*
 * Abstract binding of activity_sends_goods holding final references to eight views and a bindable
 * onClick listener. The views include a query EditText, a searchGoods TextView, and a RecyclerView
 * with its refresh layout and empty view. A subclass passes the views in through the constructor
 * and implements setOnClick; getOnClick reads the stored field.
 */
package com.galdeza.aegis.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.module.base.widgets.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding of activity_sends_goods (data binding's generated shape, written by hand): the close
 * views call the onClick variable.
 */
public abstract class ActivitySendsGoodsBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView empty;

  @NonNull
  public final EditText etQuery;

  @NonNull
  public final TextView flClose;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView searchGoods;

  @NonNull
  public final SmartRefreshLayout sfLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView vClose;

  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * The view parameters come in alphabetical order of field name and are stored as given.
   */
  protected ActivitySendsGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView empty, EditText etQuery, TextView flClose, RecyclerView rvContent, TextView searchGoods,
      SmartRefreshLayout sfLayout, TextView titleText, TextView vClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.etQuery = etQuery;
    this.flClose = flClose;
    this.rvContent = rvContent;
    this.searchGoods = searchGoods;
    this.sfLayout = sfLayout;
    this.titleText = titleText;
    this.vClose = vClose;
  }

  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    // Null until a listener is set.
    return mOnClick;
  }
}
