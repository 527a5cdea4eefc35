/*
 * Inflates the activity_stream layout, or binds one already inflated, and exposes its FrameLayout
 * as streamContainer. Each overload without a component argument fetches DataBindingUtil's default
 * component and forwards to the deprecated overload that takes one. That overload calls into
 * ViewDataBinding with R.layout.activity_stream. ActivityStreamBindingImpl maps the views and
 * fills the field.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;

/**
 * Binding for the streaming activity: the container its fragments are added to.
 */
public abstract class ActivityStreamBinding extends ViewDataBinding {

    /**
     * Set once by the subclass constructor from slot 1 of the mapped view array, and final after
     * that.
     */
    @NonNull
    public final FrameLayout streamContainer;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; it is passed
     * straight to ViewDataBinding, and the subclass passes 0.
     */
    protected ActivityStreamBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout streamContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.streamContainer = streamContainer;
    }

    @NonNull
    public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityStreamBinding>inflateInternal(inflater, R.layout.activity_stream, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // parent.
        return ViewDataBinding.<ActivityStreamBinding>inflateInternal(inflater, R.layout.activity_stream, null, false, component);
    }
    public static ActivityStreamBinding bind(@NonNull View view) {
        // Same as the overload below, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityStreamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_stream.
        return (ActivityStreamBinding)bind(component, view, R.layout.activity_stream);
    }
}
