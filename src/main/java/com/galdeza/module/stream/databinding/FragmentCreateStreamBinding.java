/*
 * Declares the create-stream page: a header bar, the createStreaming text view and four child
 * bindings for included layouts, plus two variables, data and pageEditable. The static inflate and
 * bind overloads resolve DataBindingUtil's default component when none is given. They then work
 * through ViewDataBinding with R.layout.fragment_create_stream. FragmentCreateStreamBindingImpl
 * implements both setters and, on each rebind, forwards the variables to the child bindings that
 * declare them.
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

import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.CreateStreamPageData;
import java.lang.Boolean;

/**
 * Binding for the create-stream page: header, action button and the four included sections.
 */
public abstract class FragmentCreateStreamBinding extends ViewDataBinding {

    /**
     * A child binding rather than a view; its views and variables are reached through it, and the
     * parent drives its rebinding.
     */
    @NonNull
    public final LayoutCreateStreamUploadCoverBinding coverLayout;

    /**
     * Plain view with no bound expression; callers attach any behaviour to it themselves.
     */
    @NonNull
    public final TextView createStreaming;

    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final LayoutCreateStreamSettingBaseInfoBinding selectBaseInfoLayout;

    @NonNull
    public final LayoutCreateStreamGoodsBinding selectGoodLayout;

    @NonNull
    public final LayoutCreateStreamTitleTagBinding titleLayout;

    /**
     * Page model, passed on to the base-info and title sections during a rebind.
     */
    @Bindable
    protected CreateStreamPageData mData;

    /**
     * Nullable; passed unchanged to the base-info and goods sections, which decide how null is
     * treated.
     */
    @Bindable
    protected Boolean mPageEditable;

    /**
     * The four child bindings arrive already built from the subclass's view mapping and are stored
     * unchanged.
     */
    protected FragmentCreateStreamBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutCreateStreamUploadCoverBinding coverLayout, TextView createStreaming, HeaderBar mHeaderBar, LayoutCreateStreamSettingBaseInfoBinding selectBaseInfoLayout, LayoutCreateStreamGoodsBinding selectGoodLayout, LayoutCreateStreamTitleTagBinding titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverLayout = coverLayout;
        this.createStreaming = createStreaming;
        this.mHeaderBar = mHeaderBar;
        this.selectBaseInfoLayout = selectBaseInfoLayout;
        this.selectGoodLayout = selectGoodLayout;
        this.titleLayout = titleLayout;
    }

    /**
     * The subclass records the value, sets its own dirty bit and schedules a rebind; the child
     * sections are not updated until that rebind runs.
     */
    public abstract void setData(@Nullable CreateStreamPageData data);

    @Nullable
    public CreateStreamPageData getData() {
        // Returns the last value set, or null before setData is called.
        return mData;
    }

    /**
     * Implemented the same way as setData, with its own dirty bit.
     */
    public abstract void setPageEditable(@Nullable Boolean pageEditable);

    @Nullable
    public Boolean getPageEditable() {
        // Returns the last value set, or null before any call.
        return mPageEditable;
    }

    @NonNull
    public static FragmentCreateStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflating the page also inflates the four included layouts and builds their child
        // bindings.
        return ViewDataBinding.<FragmentCreateStreamBinding>inflateInternal(inflater, R.layout.fragment_create_stream, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCreateStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the result.
        return ViewDataBinding.<FragmentCreateStreamBinding>inflateInternal(inflater, R.layout.fragment_create_stream, null, false, component);
    }
    public static FragmentCreateStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCreateStreamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_create_stream.
        return (FragmentCreateStreamBinding)bind(component, view, R.layout.fragment_create_stream);
    }
}
