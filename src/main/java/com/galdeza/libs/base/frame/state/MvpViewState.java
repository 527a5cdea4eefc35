/*
 * Keeps the view's parcelable data across state saving: save stores it under one Bundle key,
 * restore reads it back into this object, and apply hands it to the view.
 */
package com.galdeza.libs.base.frame.state;

import android.os.Bundle;
import android.os.Parcelable;

import com.galdeza.libs.base.frame.view.MvpStateView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * 基类view状态
 */
public class MvpViewState<V extends MvpStateView<D>, D extends Parcelable> implements RestorableViewState<V> {

    private static final String key_data = "state-data";
    protected D data;

    public MvpViewState(D data) {
        this.data = data;
    }

    /**
     * 转发data向上传递
     */
    public D getViewData() {
        return this.data;
    }

    @Override
    public void saveInstanceState(Bundle out) {
        out.putParcelable(key_data, this.data);
    }

    @Override
    public RestorableViewState<V> restoreInstanceState(Bundle in) {
        // With no bundle there is no state, so the caller gets null instead of this.
        if (in == null) return null;
        this.data = in.getParcelable(key_data);
        return this;
    }

    @Override
    public void apply(V view, boolean retained) {
        view.onRestoreDataComplete(this.data);
    }

}
