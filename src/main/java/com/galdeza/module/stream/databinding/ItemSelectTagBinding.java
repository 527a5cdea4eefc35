/*
 * Base binding for item_select_tag, which exposes no views and no variables, only the root reached
 * through getRoot. Its static factories inflate the layout with or without a parent, or attach to
 * a view already inflated from it. Each of them passes the layout id, so the binding system builds
 * the matching subclass.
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
 * Binding for item_select_tag, a row with no views of its own.
 */
public abstract class ItemSelectTagBinding extends ViewDataBinding {

    /**
     * Only forwards to the base constructor; there are no fields to fill.
     */
    protected ItemSelectTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemSelectTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the row joins root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSelectTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSelectTagBinding>inflateInternal(inflater, R.layout.item_select_tag, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSelectTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSelectTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and does not attach, so the caller must add the returned root to a
        // container itself.
        return ViewDataBinding.<ItemSelectTagBinding>inflateInternal(inflater, R.layout.item_select_tag, null, false, component);
    }
    public static ItemSelectTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSelectTagBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from item_select_tag, cast to this type.
        return (ItemSelectTagBinding)bind(component, view, R.layout.item_select_tag);
    }
}
