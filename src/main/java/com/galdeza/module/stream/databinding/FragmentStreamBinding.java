/*
 * Inflates or binds the fragment_stream layout, which has no view fields and no variables, so the
 * class offers only the static entry points. Overloads without a component fetch DataBindingUtil's
 * default one and delegate to the deprecated overloads, which call into ViewDataBinding with
 * R.layout.fragment_stream.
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
 * Binding for fragment_stream, a layout with no views of its own.
 */
public abstract class FragmentStreamBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding; there are no fields to store.
     */
    protected FragmentStreamBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the inflated layout to root only when attachToRoot is true.
        return ViewDataBinding.<FragmentStreamBinding>inflateInternal(inflater, R.layout.fragment_stream, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the result.
        return ViewDataBinding.<FragmentStreamBinding>inflateInternal(inflater, R.layout.fragment_stream, null, false, component);
    }
    public static FragmentStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentStreamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_stream.
        return (FragmentStreamBinding)bind(component, view, R.layout.fragment_stream);
    }
}
