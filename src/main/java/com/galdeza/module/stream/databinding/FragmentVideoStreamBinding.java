/*
 * Holds the camera page's views as public final fields, plus two bindable values: a click listener
 * and a start flag. A subclass implements the abstract setters to store these values and schedule
 * a rebind. The constructor receives each view already resolved from the inflated layout. The
 * inflate and bind overloads all go through ViewDataBinding with the fragment_video_stream layout
 * id, and the short forms fill in DataBindingUtil's default component. Getters return the last
 * stored value, which is null until a setter runs.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.ui.widget.CameraPreviewFrameView;
import java.lang.Boolean;

/**
 * Binding for the camera page of a live stream: preview, camera switch, start and stop buttons.
 */
public abstract class FragmentVideoStreamBinding extends ViewDataBinding {

    /**
     * All seven view fields are non-null and fixed for the binding's life, set once by the
     * constructor.
     */
    @NonNull
    public final TextView anchorSigningAgreement;

    @NonNull
    public final CameraPreviewFrameView cameraPreviewSurfaceView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView startStream;

    @NonNull
    public final TextView stopStream;

    @NonNull
    public final TextView switchCamera;

    /**
     * One listener is shared by the camera switch, start and stop buttons, so its onClick receives
     * all three and sees which one through the View argument.
     */
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * Boxed, so it can be null; the subclass treats null like false when choosing the start
     * button's visibility.
     */
    @Bindable
    protected Boolean mStartStream;

    /**
     * Argument order follows the field order, not the id map's slot order; the subclass passes
     * each view from its own slot.
     */
    protected FragmentVideoStreamBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView anchorSigningAgreement, CameraPreviewFrameView cameraPreviewSurfaceView, FrameLayout container, TextView errorText, TextView startStream, TextView stopStream, TextView switchCamera) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorSigningAgreement = anchorSigningAgreement;
        this.cameraPreviewSurfaceView = cameraPreviewSurfaceView;
        this.container = container;
        this.errorText = errorText;
        this.startStream = startStream;
        this.stopStream = stopStream;
        this.switchCamera = switchCamera;
    }

    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    public abstract void setStartStream(@Nullable Boolean startStream);

    @Nullable
    public Boolean getStartStream() {
        return mStartStream;
    }

    @NonNull
    public static FragmentVideoStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater: with attachToRoot true, the inflated tree
        // is added to root.
        return ViewDataBinding.<FragmentVideoStreamBinding>inflateInternal(inflater, R.layout.fragment_video_stream, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentVideoStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the caller adds getRoot() to a container itself.
        return ViewDataBinding.<FragmentVideoStreamBinding>inflateInternal(inflater, R.layout.fragment_video_stream, null, false, component);
    }
    public static FragmentVideoStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentVideoStreamBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentVideoStreamBinding)bind(component, view, R.layout.fragment_video_stream);
    }
}
