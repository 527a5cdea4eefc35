/*
 * Base MVP fragment that routes loading, empty and error states to a UIEmptyView supplied by the
 * subclass, and shows toasts through AlertUtil. Every state method does nothing while that view is
 * null.
 */
package com.galdeza.strike.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.galdeza.libs.base.ui.R;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.strike.ui.widget.UIEmptyView;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public abstract class BaseLceMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    /**
     * Stays null until onViewCreated runs, and stays null if getEmptyView returns null.
     */
    private UIEmptyView emptyView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated, where the presenter is attached, so state calls made
        // during attach already find the view.
        emptyView = getEmptyView();
        super.onViewCreated(view, savedInstanceState);
    }

    public void showLoading() {
        if (emptyView != null) {
            emptyView.show(true);
        }
    }

    public void showImageEmpty(String msg, int imgId) {
        if (emptyView != null) {
            emptyView.show(null, msg, imgId);
        }
    }

    public void showDefaultImageEmpty() {
        if (emptyView != null) {
            emptyView.show(getString(R.string.msg_empty_page), null, R.drawable.zhuangtai_kong);
        }
    }

    public void showIMDefaultImageRetryError(View.OnClickListener retryListener) {
        // If the device is online, the failure is shown with a non-network title; otherwise the
        // network title is shown.
        String title = NetworkUtil.isConnectInternet(getActivity()) ?
                getString(R.string.msg_failed_chat_other_title) : getString(R.string.msg_failed_network_title);
        if (emptyView != null) {
            emptyView.show(false, title,
                    getString(R.string.msg_failed_other_detail),
                    "重试", R.drawable.wufalianjie, retryListener);
        }
    }

    public void showCNDefaultImageRetryError(String code, View.OnClickListener retryListener) {
        // Only the code "-3" selects the network title; every other code, null included, gets the
        // generic one, because equals is called on the literal.
        String title = "-3".equals(code) ? getString(R.string.msg_failed_network_title) : getString(R.string.msg_failed_other_title);
        if (emptyView != null) {
            emptyView.show(false, title,
                    getString(R.string.msg_failed_other_detail),
                    "重试", R.drawable.wufalianjie, retryListener);
        }

    }

    public void hideEmptyView() {
        // Hides only when the view is currently showing.
        if (emptyView != null && emptyView.isShowing()) {
            emptyView.hide();
        }
    }

    public void showToast(String msg) {
        AlertUtil.showDeftToast(getActivity(), msg);
    }

    public void showSuccessToast(String msg) {
        AlertUtil.showSuccessToast(getActivity(), msg);
    }

    public void showCNErrorToast(String msg) {
        AlertUtil.showFailedToast(getActivity(), msg);
    }

    /**
     * Called once per onViewCreated; returning null turns off every state display above.
     */
    public abstract UIEmptyView getEmptyView();
}
