/*
 * Binds activity_create_stream and exposes its FrameLayout as container, where the activity can
 * host a fragment. Every static inflate and bind method ends in ViewDataBinding's inflateInternal
 * or bind with this layout id. The overloads without a component pass DataBindingUtil's default
 * component.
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
 * Binding for the create-stream activity: a single container that hosts CreateStreamFragment.
 */
public abstract class ActivityCreateStreamBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    /**
     * Receives the container already found in the inflated layout; _localFieldCount is the number
     * of observable fields the binding tracks.
     */
    protected ActivityCreateStreamBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public static ActivityCreateStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Follows LayoutInflater's rule: with attachToRoot true, the inflated view is added to
        // root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateStreamBinding>inflateInternal(inflater, R.layout.activity_create_stream, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCreateStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller has to place the root view
        // itself.
        return ViewDataBinding.<ActivityCreateStreamBinding>inflateInternal(inflater, R.layout.activity_create_stream, null, false, component);
    }
    public static ActivityCreateStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCreateStreamBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view inflated from activity_create_stream and casts it to
        // this type.
        return (ActivityCreateStreamBinding)bind(component, view, R.layout.activity_create_stream);
    }
}
