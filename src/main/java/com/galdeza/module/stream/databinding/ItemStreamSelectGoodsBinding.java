/*
 * getData and getOnClick read mData and mOnClick directly, while writes go through abstract
 * setters, so the concrete binding can record what changed and schedule a rebind in the same call.
 * The static factories inflate item_stream_select_goods or attach to a view already inflated from
 * it. All of them pass this layout id, so the object returned is the subclass built for that
 * layout. The view fields are final and filled once from the inflated tree.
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
 * Binding for one goods row of the goods picker: icon, name, price, remaining count and the
 * selection mark, with the goods and a click listener as variables.
 */
public abstract class ItemStreamSelectGoodsBinding extends ViewDataBinding {

    /**
     * This and the next four views are set once in the constructor and are not null afterwards.
     */
    @NonNull
    public final ImageView goodsIcon;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView goodsPrice;

    @NonNull
    public final TextView remainingNum;

    @NonNull
    public final ImageView selectBtn;

    /**
     * Goods shown by the row, null until setData is called.
     */
    @Bindable
    protected GoodsInfo mData;

    /**
     * Click listener variable, null until setOnClick is called.
     */
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * Arguments arrive as icon, name, price, remaining count, select mark. Swapping two of the
     * same type would still compile but would bind the wrong views.
     */
    protected ItemStreamSelectGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView goodsIcon, TextView goodsName, TextView goodsPrice, TextView remainingNum, ImageView selectBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goodsIcon = goodsIcon;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.remainingNum = remainingNum;
        this.selectBtn = selectBtn;
    }

    /**
     * Abstract, so the concrete binding can store the value and request a rebind together.
     */
    public abstract void setData(@Nullable GoodsInfo data);

    @Nullable
    public GoodsInfo getData() {
        return mData;
    }

    /**
     * Abstract for the same reason as setData: storing and scheduling a rebind happen in the
     * subclass.
     */
    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @NonNull
    public static ItemStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the row joins root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemStreamSelectGoodsBinding>inflateInternal(inflater, R.layout.item_stream_select_goods, root, attachToRoot, component);
    }
    @NonNull
    public static ItemStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStreamSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and does not attach; the caller adds the returned root itself.
        return ViewDataBinding.<ItemStreamSelectGoodsBinding>inflateInternal(inflater, R.layout.item_stream_select_goods, null, false, component);
    }
    public static ItemStreamSelectGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStreamSelectGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from item_stream_select_goods, cast to this
        // type.
        return (ItemStreamSelectGoodsBinding)bind(component, view, R.layout.item_stream_select_goods);
    }
}
