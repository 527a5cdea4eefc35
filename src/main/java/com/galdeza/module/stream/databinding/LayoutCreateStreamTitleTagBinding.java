/*
 * Declares the view fields and the bound data slot of the stream title layout, together with the
 * static ways to get a binding for it. The inflate methods pass the layout id to the framework,
 * which builds the concrete binding. bind attaches a binding to a view already inflated from that
 * layout. Subclasses supply setData and fill mData.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.CreateStreamPageData;

/**
 * The views are final fields fixed at construction, and only mData changes afterwards.
 */
public abstract class LayoutCreateStreamTitleTagBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final EditText titleEditText;
    @NonNull
    public final RelativeLayout titleLayout;
    /**
     * Written by the subclass setter. getData returns it as it is, which may be null.
     */
    @Bindable
    protected CreateStreamPageData mData;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve.
     */
    protected LayoutCreateStreamTitleTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title, EditText titleEditText, RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.titleEditText = titleEditText;
        this.titleLayout = titleLayout;
    }
    public abstract void setData(@Nullable CreateStreamPageData data);
    @Nullable
    public CreateStreamPageData getData() {
        return mData;
    }
    @NonNull
    public static LayoutCreateStreamTitleTagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamTitleTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout resource mapping to this binding type.
        return (LayoutCreateStreamTitleTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_create_stream_title_tag, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutCreateStreamTitleTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamTitleTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the root is neither attached nor given layout params
        // from a parent.
        return (LayoutCreateStreamTitleTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_create_stream_title_tag, null, false, component);
    }
    @NonNull
    public static LayoutCreateStreamTitleTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamTitleTagBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutCreateStreamTitleTagBinding)bind(component, view, R.layout.layout_create_stream_title_tag);
    }
}
