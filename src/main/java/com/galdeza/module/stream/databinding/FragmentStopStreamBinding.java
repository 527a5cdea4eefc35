/*
 * Declares the stream summary layout: the spIcon view plus two variables, data and onClick, with
 * getters for both. Overloads without a component fetch DataBindingUtil's default one and delegate
 * to the deprecated overloads. Those inflate or bind R.layout.fragment_stop_stream through
 * ViewDataBinding. FragmentStopStreamBindingImpl maps the remaining views and writes the variables
 * into them.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.StopStreamPageData;

/**
 * Binding for the stream summary page: the shop icon, with the summary data and a click listener as variables.
 */
public abstract class FragmentStopStreamBinding extends ViewDataBinding {

    /**
     * Only this view has a public field; the subclass keeps the text views and button it binds
     * private.
     */
    @NonNull
    public final ImageView spIcon;

    /**
     * Source of the three texts; null leaves them empty after the next rebind.
     */
    @Bindable
    protected StopStreamPageData mData;

    /**
     * Listener installed on the subclass's button during a rebind; null is allowed.
     */
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * Stores the icon from slot 5 of the subclass's view array.
     */
    protected FragmentStopStreamBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView spIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spIcon = spIcon;
    }

    /**
     * The subclass stores the value, sets a dirty bit and schedules a rebind rather than writing
     * the texts at once.
     */
    public abstract void setData(@Nullable StopStreamPageData data);

    @Nullable
    public StopStreamPageData getData() {
        return mData;
    }

    /**
     * Same pattern as setData, with its own dirty bit.
     */
    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        // Returns the last listener set, or null before any call.
        return mOnClick;
    }

    @NonNull
    public static FragmentStopStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStopStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the summary layout, attaching it to root only when attachToRoot is true.
        return ViewDataBinding.<FragmentStopStreamBinding>inflateInternal(inflater, R.layout.fragment_stop_stream, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStopStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStopStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the result.
        return ViewDataBinding.<FragmentStopStreamBinding>inflateInternal(inflater, R.layout.fragment_stop_stream, null, false, component);
    }
    public static FragmentStopStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentStopStreamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_stop_stream.
        return (FragmentStopStreamBinding)bind(component, view, R.layout.fragment_stop_stream);
    }
}
