package com.galdeza.libs.base.frame.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A view whose data is kept in a view state and handed back after a restore.
 */
public interface MvpStateView<D> extends MvpView {
    void onRestoreDataComplete(D data);
}
