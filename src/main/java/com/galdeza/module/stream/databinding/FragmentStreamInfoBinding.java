/*
 * Gives typed entry points for the fragment_stream_info layout. The inflate overloads and bind all
 * pass that layout id to ViewDataBinding and cast the result to this type. It exposes no view
 * fields, so callers reach the layout only through getRoot().
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;

/**
 * Binding for fragment_stream_info, a layout with no views of its own.
 */
public abstract class FragmentStreamInfoBinding extends ViewDataBinding {

    /**
     * Passes the local field count through to ViewDataBinding unchanged; the subclass calls this
     * with 0.
     */
    protected FragmentStreamInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentStreamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default binding component and defers to the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStreamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentStreamInfoBinding>inflateInternal(inflater, R.layout.fragment_stream_info, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStreamInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStreamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout parameters are
        // applied to the root.
        return ViewDataBinding.<FragmentStreamInfoBinding>inflateInternal(inflater, R.layout.fragment_stream_info, null, false, component);
    }
    public static FragmentStreamInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentStreamInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the ViewDataBinding that bind returns for this view and layout id.
        return (FragmentStreamInfoBinding)bind(component, view, R.layout.fragment_stream_info);
    }
}
