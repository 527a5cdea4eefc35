/*
 * Declares typed handles for the add-goods and live-goods texts and for a MaxHeightRecyclerView
 * list in layout_create_stream_goods, plus the bindable pageEditable flag. Its static factories
 * inflate that layout, or bind an existing view, and return it as this type. The getter returns
 * the last stored value; the concrete subclass decides what pageEditable changes.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.ui.widget.MaxHeightRecyclerView;

public abstract class LayoutCreateStreamGoodsBinding extends ViewDataBinding {

    @NonNull
    public final TextView addGoods;

    @NonNull
    public final TextView liveGoods;

    @NonNull
    public final MaxHeightRecyclerView selectedList;

    /**
     * A boxed Boolean that stays null until setPageEditable is called.
     */
    @Bindable
    protected Boolean mPageEditable;

    /**
     * The views arrive already resolved from the subclass's bindings array and are kept as final
     * public handles.
     */
    protected LayoutCreateStreamGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addGoods, TextView liveGoods, MaxHeightRecyclerView selectedList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addGoods = addGoods;
        this.liveGoods = liveGoods;
        this.selectedList = selectedList;
    }

    public abstract void setPageEditable(@Nullable Boolean pageEditable);

    @Nullable
    public Boolean getPageEditable() {
        return mPageEditable;
    }

    @NonNull
    public static LayoutCreateStreamGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component taken from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.layout_create_stream_goods and attaches it to root only when
        // attachToRoot is true.
        return ViewDataBinding.<LayoutCreateStreamGoodsBinding>inflateInternal(inflater, R.layout.layout_create_stream_goods, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutCreateStreamGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so layout parameters from a parent are not applied and the view
        // is returned detached.
        return ViewDataBinding.<LayoutCreateStreamGoodsBinding>inflateInternal(inflater, R.layout.layout_create_stream_goods, null, false, component);
    }
    public static LayoutCreateStreamGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutCreateStreamGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from layout_create_stream_goods.
        return (LayoutCreateStreamGoodsBinding)bind(component, view, R.layout.layout_create_stream_goods);
    }
}
