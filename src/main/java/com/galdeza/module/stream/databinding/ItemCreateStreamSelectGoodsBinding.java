/*
 * Exposes one chosen-goods row's delete button, icon and number view, and carries a GoodsInfo and
 * a click listener as bindable values that a subclass stores and applies. Getters return the
 * stored values, which are null before any setter runs. The inflate and bind overloads resolve the
 * item_create_stream_select_goods layout through ViewDataBinding.
 */
package com.galdeza.module.stream.databinding;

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

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.GoodsInfo;

/**
 * Binding for one chosen goods row on the create-stream page.
 */
public abstract class ItemCreateStreamSelectGoodsBinding extends ViewDataBinding {

    @NonNull
    public final TextView goodsDelete;

    /**
     * The subclass binds nothing to goodsIcon or number; only the title, the price and the delete
     * listener come from the variables.
     */
    @NonNull
    public final ImageView goodsIcon;

    @NonNull
    public final TextView number;

    /**
     * Row data: the subclass reads its title and price, and uses a null title and price when this
     * is null.
     */
    @Bindable
    protected GoodsInfo mData;

    /**
     * Attached only to goodsDelete.
     */
    @Bindable
    protected View.OnClickListener mOnClick;

    protected ItemCreateStreamSelectGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView goodsDelete, ImageView goodsIcon, TextView number) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goodsDelete = goodsDelete;
        this.goodsIcon = goodsIcon;
        this.number = number;
    }

    public abstract void setData(@Nullable GoodsInfo data);

    @Nullable
    public GoodsInfo getData() {
        return mData;
    }

    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @NonNull
    public static ItemCreateStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCreateStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a parent and attachToRoot false, the parent supplies layout parameters but the row
        // is not added to it.
        return ViewDataBinding.<ItemCreateStreamSelectGoodsBinding>inflateInternal(inflater, R.layout.item_create_stream_select_goods, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCreateStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCreateStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemCreateStreamSelectGoodsBinding>inflateInternal(inflater, R.layout.item_create_stream_select_goods, null, false, component);
    }
    public static ItemCreateStreamSelectGoodsBinding bind(@NonNull View view) {
        // Fills in DataBindingUtil's default component and defers to the two-argument form.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCreateStreamSelectGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCreateStreamSelectGoodsBinding)bind(component, view, R.layout.item_create_stream_select_goods);
    }
}
