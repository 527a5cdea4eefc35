/*
 * Declares typed handles for the eight views of layout_create_stream_setting_base_info: two
 * QMUILoadingView spinners, a Switch and five TextViews. It also declares two bindable variables,
 * pageEditable and a CreateStreamPageData. Its static factories inflate that layout, or bind an
 * existing view, and return it as this type. The getters return the last stored values; the
 * concrete subclass decides how the variables reach the views.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.CreateStreamPageData;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public abstract class LayoutCreateStreamSettingBaseInfoBinding extends ViewDataBinding {

    @NonNull
    public final QMUILoadingView loadView;

    @NonNull
    public final TextView selectSp;

    @NonNull
    public final Switch showInShopSwitch;

    @NonNull
    public final QMUILoadingView spLoadView;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final TextView streamDuration;

    @NonNull
    public final TextView streamType;

    @NonNull
    public final TextView titleShowInShop;

    /**
     * A boxed Boolean that stays null until setPageEditable stores a value.
     */
    @Bindable
    protected Boolean mPageEditable;
    /**
     * The page data object; null until setData is called.
     */
    @Bindable
    protected CreateStreamPageData mData;

    /**
     * The views are passed in ready-made by the subclass, in the same order as the parameters, and
     * kept as final public handles.
     */
    protected LayoutCreateStreamSettingBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUILoadingView loadView, TextView selectSp, Switch showInShopSwitch, QMUILoadingView spLoadView, TextView startTime, TextView streamDuration, TextView streamType, TextView titleShowInShop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadView = loadView;
        this.selectSp = selectSp;
        this.showInShopSwitch = showInShopSwitch;
        this.spLoadView = spLoadView;
        this.startTime = startTime;
        this.streamDuration = streamDuration;
        this.streamType = streamType;
        this.titleShowInShop = titleShowInShop;
    }

    /**
     * The implementation is expected to store the value and schedule a rebind.
     */
    public abstract void setPageEditable(@Nullable Boolean pageEditable);

    @Nullable
    public Boolean getPageEditable() {
        return mPageEditable;
    }

    /**
     * The implementation stores the page data for later binding.
     */
    public abstract void setData(@Nullable CreateStreamPageData data);

    @Nullable
    public CreateStreamPageData getData() {
        return mData;
    }

    @NonNull
    public static LayoutCreateStreamSettingBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamSettingBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.layout_create_stream_setting_base_info and attaches it to root only
        // when attachToRoot is true.
        return ViewDataBinding.<LayoutCreateStreamSettingBaseInfoBinding>inflateInternal(inflater, R.layout.layout_create_stream_setting_base_info, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutCreateStreamSettingBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamSettingBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and returns the view detached.
        return ViewDataBinding.<LayoutCreateStreamSettingBaseInfoBinding>inflateInternal(inflater, R.layout.layout_create_stream_setting_base_info, null, false, component);
    }
    public static LayoutCreateStreamSettingBaseInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutCreateStreamSettingBaseInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_create_stream_setting_base_info.
        return (LayoutCreateStreamSettingBaseInfoBinding)bind(component, view, R.layout.layout_create_stream_setting_base_info);
    }
}
