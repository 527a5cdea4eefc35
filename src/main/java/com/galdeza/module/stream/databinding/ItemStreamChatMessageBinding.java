/*
 * Base binding for item_stream_chat_message, exposing its single StreamChatItemView, with static
 * factories that inflate the layout or attach to a view already inflated from it. All inflate
 * paths end in inflateInternal with this layout id, and both bind paths end in the base lookup, so
 * the returned object is the subclass built for this layout. With no variables declared, message
 * content reaches the row only through calls on streamChatItem.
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
import com.galdeza.module.stream.ui.widget.StreamChatItemView;

/**
 * Binding for one chat room message row.
 */
public abstract class ItemStreamChatMessageBinding extends ViewDataBinding {

    /**
     * Nothing in the binding writes to this view, so callers fill it; it is set once in the
     * constructor.
     */
    @NonNull
    public final StreamChatItemView streamChatItem;

    protected ItemStreamChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, StreamChatItemView streamChatItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.streamChatItem = streamChatItem;
    }

    @NonNull
    public static ItemStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the row is added to root
        // immediately.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemStreamChatMessageBinding>inflateInternal(inflater, R.layout.item_stream_chat_message, root, attachToRoot, component);
    }
    @NonNull
    public static ItemStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStreamChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the view detached, with no parent layout params applied.
        return ViewDataBinding.<ItemStreamChatMessageBinding>inflateInternal(inflater, R.layout.item_stream_chat_message, null, false, component);
    }
    public static ItemStreamChatMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStreamChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base lookup's result for a view inflated from this layout.
        return (ItemStreamChatMessageBinding)bind(component, view, R.layout.item_stream_chat_message);
    }
}
