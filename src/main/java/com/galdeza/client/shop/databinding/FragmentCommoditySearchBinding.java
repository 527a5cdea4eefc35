/*
 * Holds typed references to the views of the fragment_commodity_search layout and one bindable
 * click listener, as the abstract base of that layout's data binding. The static inflate methods
 * build the layout through ViewDataBinding.inflateInternal, and bind wraps a view tree already
 * inflated from it. In either case the concrete subclass fills the view fields through the
 * protected constructor. Callers then use setOnClick, which the subclass implements to store
 * mOnClick and schedule a rebind that attaches the listener to the clickable views.
 */
package com.galdeza.client.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.client.shop.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentCommoditySearchBinding extends ViewDataBinding {
  /**
   * The view fields below are final and assigned only in the constructor, so they point at the
   * same views for the life of the binding.
   */
  @NonNull
  public final TextView clearHistory;

  @NonNull
  public final TextView emptyHistory;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View historyLine;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final View line;

  @NonNull
  public final View linesearch;

  @NonNull
  public final Button priceChange;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final QMUIFloatLayout searchHistoryFloatLayout;

  @NonNull
  public final RelativeLayout searchHistoryLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView searchResultRecyclerview;

  @NonNull
  public final RelativeLayout searchRootLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Button timeChange;

  @NonNull
  public final RelativeLayout typesearch;

  /**
   * Only bindable variable of this layout; it is protected so the subclass writes it in setOnClick
   * and getOnClick reads it back. It stays null until setOnClick is called.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the views arrive in
   * the same order as the fields and are stored without any lookup.
   */
  protected FragmentCommoditySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clearHistory, TextView emptyHistory, FrameLayout fragmentContainer,
      View historyLine, TextView historyTitle, View line, View linesearch, Button priceChange,
      SmartRefreshLayout refreshLayout, TextView searchCancel,
      QMUIFloatLayout searchHistoryFloatLayout, RelativeLayout searchHistoryLayout,
      RelativeLayout searchLayout, RecyclerView searchResultRecyclerview,
      RelativeLayout searchRootLayout, SearchView searchView, Button timeChange,
      RelativeLayout typesearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearHistory = clearHistory;
    this.emptyHistory = emptyHistory;
    this.fragmentContainer = fragmentContainer;
    this.historyLine = historyLine;
    this.historyTitle = historyTitle;
    this.line = line;
    this.linesearch = linesearch;
    this.priceChange = priceChange;
    this.refreshLayout = refreshLayout;
    this.searchCancel = searchCancel;
    this.searchHistoryFloatLayout = searchHistoryFloatLayout;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchLayout = searchLayout;
    this.searchResultRecyclerview = searchResultRecyclerview;
    this.searchRootLayout = searchRootLayout;
    this.searchView = searchView;
    this.timeChange = timeChange;
    this.typesearch = typesearch;
  }

  /**
   * The subclass must also mark the listener dirty and request a rebind; assigning mOnClick
   * directly would leave the views unchanged.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot follows LayoutInflater rules, so with true
   * the inflated tree is added to root.
   */
  @NonNull
  public static FragmentCommoditySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, Object, ViewGroup, boolean)
   */
  @NonNull
  @Deprecated
  public static FragmentCommoditySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing this layout id to inflateInternal lets the data binding mapper create the concrete
    // binding class for it.
    return ViewDataBinding.<FragmentCommoditySearchBinding>inflateInternal(inflater, R.layout.fragment_commodity_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommoditySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, Object, boolean)
   */
  @NonNull
  @Deprecated
  public static FragmentCommoditySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root view is not attached anywhere and gets no layout
    // params from a parent; the caller adds it.
    return ViewDataBinding.<FragmentCommoditySearchBinding>inflateInternal(inflater, R.layout.fragment_commodity_search, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from fragment_commodity_search instead of
   * inflating a new one.
   */
  public static FragmentCommoditySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, Object)
   */
  @Deprecated
  public static FragmentCommoditySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns the binding class registered for this layout id.
    return (FragmentCommoditySearchBinding)bind(component, view, R.layout.fragment_commodity_search);
  }
}
