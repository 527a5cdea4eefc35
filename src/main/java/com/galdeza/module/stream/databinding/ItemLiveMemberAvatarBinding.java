/*
 * Holds the avatar ImageView of the item_live_member_avatar layout and offers static factories
 * that inflate that layout or attach to a view already inflated from it. The inflate overloads all
 * end in inflateInternal with this layout id, and the bind overloads end in the base bind lookup,
 * so the returned object is the subclass built for this layout. The layout declares no variables,
 * so the image is set by callers directly on faceImg.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;

/**
 * Binding for one member avatar of the live chat room.
 */
public abstract class ItemLiveMemberAvatarBinding extends ViewDataBinding {

    /**
     * Nothing in the binding writes to this view, so its content comes only from callers.
     */
    @NonNull
    public final ImageView faceImg;

    protected ItemLiveMemberAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView faceImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faceImg = faceImg;
    }

    @NonNull
    public static ItemLiveMemberAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the row is added to root at
        // once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveMemberAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLiveMemberAvatarBinding>inflateInternal(inflater, R.layout.item_live_member_avatar, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLiveMemberAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLiveMemberAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is returned unattached.
        return ViewDataBinding.<ItemLiveMemberAvatarBinding>inflateInternal(inflater, R.layout.item_live_member_avatar, null, false, component);
    }
    public static ItemLiveMemberAvatarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLiveMemberAvatarBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrowing cast of the instance found or created by the base lookup for this layout id.
        return (ItemLiveMemberAvatarBinding)bind(component, view, R.layout.item_live_member_avatar);
    }
}
