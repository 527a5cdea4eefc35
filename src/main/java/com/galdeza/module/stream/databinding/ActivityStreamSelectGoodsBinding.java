/*
 * Declares the goods-picker layout's seven views and its single variable, selectAll, and provides
 * static inflate and bind entry points. Overloads without a component fetch DataBindingUtil's
 * default one and delegate to the deprecated overloads. Those inflate or bind
 * R.layout.activity_stream_select_goods through ViewDataBinding.
 * ActivityStreamSelectGoodsBindingImpl fills the view fields from its mapped view array. It also
 * implements setSelectAll, which stores the value in mSelectAll and schedules a rebind that
 * updates the select-all row.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.ui.widget.StreamEmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.Boolean;

/**
 * Binding for the goods picker of a live stream; selectAll marks the select-all row.
 */
public abstract class ActivityStreamSelectGoodsBinding extends ViewDataBinding {

    @NonNull
    public final TextView confirmBtn;

    @NonNull
    public final StreamEmptyLayout emptyLayout;

    @NonNull
    public final RecyclerView goodsList;

    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final LinearLayout selectAllLayout;

    @Bindable
    protected Boolean mSelectAll;

    /**
     * Each view argument is stored as given in its final field; the subclass supplies them from
     * fixed slots of its mapped view array.
     */
    protected ActivityStreamSelectGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView confirmBtn, StreamEmptyLayout emptyLayout, RecyclerView goodsList, HeaderBar mHeaderBar, SmartRefreshLayout refreshLayout, EditText searchEdit, LinearLayout selectAllLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.emptyLayout = emptyLayout;
        this.goodsList = goodsList;
        this.mHeaderBar = mHeaderBar;
        this.refreshLayout = refreshLayout;
        this.searchEdit = searchEdit;
        this.selectAllLayout = selectAllLayout;
    }

    /**
     * The subclass records the value, marks it dirty and schedules a rebind rather than touching
     * the view at once; null is accepted and later shown as not selected.
     */
    public abstract void setSelectAll(@Nullable Boolean selectAll);

    @Nullable
    public Boolean getSelectAll() {
        // Returns the last value set, possibly null, not the row's current selected state.
        return mSelectAll;
    }

    @NonNull
    public static ActivityStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the picker layout, attaching it to root only when attachToRoot is true.
        return ViewDataBinding.<ActivityStreamSelectGoodsBinding>inflateInternal(inflater, R.layout.activity_stream_select_goods, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the result.
        return ViewDataBinding.<ActivityStreamSelectGoodsBinding>inflateInternal(inflater, R.layout.activity_stream_select_goods, null, false, component);
    }
    public static ActivityStreamSelectGoodsBinding bind(@NonNull View view) {
        // Binds with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityStreamSelectGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_stream_select_goods.
        return (ActivityStreamSelectGoodsBinding)bind(component, view, R.layout.activity_stream_select_goods);
    }
}
