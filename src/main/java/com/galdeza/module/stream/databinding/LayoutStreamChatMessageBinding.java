/*
 * Holds the views of one chat message row in a stream: an icon inside its own container, a tag
 * label, and an expression text view for the message body. It binds no variables, so apart from
 * the view fields it only offers static inflate and bind methods. These pass the layout id to the
 * framework, which creates the matching concrete binding.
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

import com.galdeza.libs.emoj.widget.ExpressionTextView;
import com.galdeza.module.stream.R;

public abstract class LayoutStreamChatMessageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView chatIcon;
    @NonNull
    public final RelativeLayout chatIconLayout;
    /**
     * The message body is typed as ExpressionTextView rather than a plain TextView, so callers can
     * use that widget's own methods.
     */
    @NonNull
    public final ExpressionTextView chatMessage;
    @NonNull
    public final TextView chatTag;

    /**
     * The parameters follow the order in which the concrete subclass takes them from its mapped
     * array, and _localFieldCount reserves the observable slots.
     */
    protected LayoutStreamChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView chatIcon, RelativeLayout chatIconLayout, ExpressionTextView chatMessage,
        TextView chatTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatIcon = chatIcon;
        this.chatIconLayout = chatIconLayout;
        this.chatMessage = chatMessage;
        this.chatTag = chatTag;
    }
    @NonNull
    public static LayoutStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, the root only supplies layout params and
        // the view is not added to it.
        return (LayoutStreamChatMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_stream_chat_message, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is neither attached nor given layout params from a parent.
        return (LayoutStreamChatMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_stream_chat_message, null, false, component);
    }
    @NonNull
    public static LayoutStreamChatMessageBinding bind(@NonNull View view) {
        // For a view already inflated from layout_stream_chat_message.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutStreamChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutStreamChatMessageBinding)bind(component, view, R.layout.layout_stream_chat_message);
    }
}
