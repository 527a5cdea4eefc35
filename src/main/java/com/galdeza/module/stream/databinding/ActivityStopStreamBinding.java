/*
 * Binds activity_stop_stream and exposes its FrameLayout as container for the activity's content.
 * Each static inflate and bind method resolves to ViewDataBinding's inflateInternal or bind with
 * this layout id. The overloads without a component use DataBindingUtil's default component.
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
 * Binding for the stop-stream activity: a single container that hosts StopStreamFragment.
 */
public abstract class ActivityStopStreamBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    /**
     * Stores the container found in the inflated layout; _localFieldCount is the number of
     * observable fields the binding tracks.
     */
    protected ActivityStopStreamBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public static ActivityStopStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root right away, as in
        // LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityStopStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityStopStreamBinding>inflateInternal(inflater, R.layout.activity_stop_stream, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityStopStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityStopStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller places the returned root view.
        return ViewDataBinding.<ActivityStopStreamBinding>inflateInternal(inflater, R.layout.activity_stop_stream, null, false, component);
    }
    public static ActivityStopStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityStopStreamBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for a view of activity_stop_stream and casts it to this type.
        return (ActivityStopStreamBinding)bind(component, view, R.layout.activity_stop_stream);
    }
}
