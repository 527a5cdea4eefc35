/*
 * Holds the name view and the bindable period data of the item_expiration_date layout, and offers
 * static factories that inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in inflateInternal with this layout id, and both bind overloads end in the
 * base bind lookup, so callers get back the concrete subclass built for the layout. getData reads
 * mData directly. Writes go through the abstract setData, so the subclass can mark the row dirty
 * and schedule a rebind.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.ExpirationDateData;

/**
 * Binding for one period row; data tells whether the period is selected.
 */
public abstract class ItemExpirationDateBinding extends ViewDataBinding {

    /**
     * The subclass drives the selected state of this view from the data; the field is set once in
     * the constructor.
     */
    @NonNull
    public final TextView expirationDateName;

    /**
     * Current period data, null until setData is first called.
     */
    @Bindable
    protected ExpirationDateData mData;

    protected ItemExpirationDateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView expirationDateName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expirationDateName = expirationDateName;
    }

    public abstract void setData(@Nullable ExpirationDateData data);

    @Nullable
    public ExpirationDateData getData() {
        return mData;
    }

    @NonNull
    public static ItemExpirationDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemExpirationDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemExpirationDateBinding>inflateInternal(inflater, R.layout.item_expiration_date, root, attachToRoot, component);
    }
    @NonNull
    public static ItemExpirationDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemExpirationDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the root is left unattached and the caller must add it to
        // a container.
        return ViewDataBinding.<ItemExpirationDateBinding>inflateInternal(inflater, R.layout.item_expiration_date, null, false, component);
    }
    public static ItemExpirationDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemExpirationDateBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view inflated from item_expiration_date and
        // narrows it to this type.
        return (ItemExpirationDateBinding)bind(component, view, R.layout.item_expiration_date);
    }
}
