/*
 * Declares the views of the cover upload layout: a rounded image, an add icon, an add label and
 * the container that holds them. The layout binds no variables, so the class only holds view
 * references plus static inflate and bind entry points. These entry points hand the layout id to
 * the framework, which creates the concrete binding.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class LayoutCreateStreamUploadCoverBinding extends ViewDataBinding {
    @NonNull
    public final ImageView addIcon;
    @NonNull
    public final TextView addText;
    @NonNull
    public final RelativeLayout coverLayout;
    @NonNull
    public final QMUIRadiusImageView uploadCoverImg;

    /**
     * The view arguments arrive in the order the subclass takes them from its mapped array, and
     * _localFieldCount sets how many observable slots are reserved.
     */
    protected LayoutCreateStreamUploadCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView addIcon, TextView addText, RelativeLayout coverLayout,
        QMUIRadiusImageView uploadCoverImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addIcon = addIcon;
        this.addText = addText;
        this.coverLayout = coverLayout;
        this.uploadCoverImg = uploadCoverImg;
    }
    @NonNull
    public static LayoutCreateStreamUploadCoverBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamUploadCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root and the binding is still
        // returned.
        return (LayoutCreateStreamUploadCoverBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_create_stream_upload_cover, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutCreateStreamUploadCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamUploadCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the inflated view detached.
        return (LayoutCreateStreamUploadCoverBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_create_stream_upload_cover, null, false, component);
    }
    @NonNull
    public static LayoutCreateStreamUploadCoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCreateStreamUploadCoverBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutCreateStreamUploadCoverBinding)bind(component, view, R.layout.layout_create_stream_upload_cover);
    }
}
