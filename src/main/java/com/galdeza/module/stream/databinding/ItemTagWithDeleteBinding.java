/*
 * Declares typed handles for the delete icon and the tag name in the item_tag_with_delete layout,
 * plus the bindable isDefaultTag variable. Its static factories inflate that layout, or bind an
 * existing view, through ViewDataBinding and return it as this type. The getter returns whatever
 * was last stored; a subclass's setIsDefaultTag decides how the value changes the views.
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

public abstract class ItemTagWithDeleteBinding extends ViewDataBinding {

    @NonNull
    public final ImageView tagDelete;

    @NonNull
    public final TextView tagName;

    /**
     * A boxed Boolean, so it can be null; it stays null until setIsDefaultTag stores a value.
     */
    @Bindable
    protected Boolean mIsDefaultTag;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will
     * register.
     */
    protected ItemTagWithDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView tagDelete, TextView tagName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagDelete = tagDelete;
        this.tagName = tagName;
    }

    public abstract void setIsDefaultTag(@Nullable Boolean isDefaultTag);

    @Nullable
    public Boolean getIsDefaultTag() {
        return mIsDefaultTag;
    }

    @NonNull
    public static ItemTagWithDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTagWithDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_tag_with_delete into root, attaching it only when attachToRoot is
        // true, and returns the binding created for it.
        return ViewDataBinding.<ItemTagWithDeleteBinding>inflateInternal(inflater, R.layout.item_tag_with_delete, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTagWithDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTagWithDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated view is returned detached.
        return ViewDataBinding.<ItemTagWithDeleteBinding>inflateInternal(inflater, R.layout.item_tag_with_delete, null, false, component);
    }
    public static ItemTagWithDeleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTagWithDeleteBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_tag_with_delete.
        return (ItemTagWithDeleteBinding)bind(component, view, R.layout.item_tag_with_delete);
    }
}
