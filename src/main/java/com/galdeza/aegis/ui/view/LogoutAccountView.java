/*
 * Drives the account cancellation screen of LogoutAccountActivity. It binds the click and checkbox
 * listeners, loads the cancellation page into the activity's fragment container, and gates the
 * logout button on the agreement checkbox. A confirmed dialog calls the presenter, whose result
 * comes back through successful() or showMessage(). The subscription is kept so onDestroy() can
 * dispose it, and the dialog field is shared between processLogout(), which creates it, and
 * successful(), which closes it. initView() needs the activity's binding to exist already.
 */
package com.galdeza.aegis.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.galdeza.aegis.R;
import com.galdeza.aegis.model.NoDataOneBaseInfo;
import com.galdeza.aegis.ui.activity.LogoutAccountActivity;
import com.galdeza.aegis.utils.AlertDialogUtil;
import com.galdeza.aegis.utils.LogoutUtil;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.DoublePressed;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.module.common.ui.activity.webView.WebViewFragment;
import com.galdeza.module.common.utils.JumpToWebView;
import com.galdeza.module.common.utils.SystemBarUtils;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.reactivex.disposables.Disposable;

/**
 * 注销账号
 */
public class LogoutAccountView implements MvpView, View.OnClickListener {

    /**
     * Holds the confirmation dialog so the left button and successful() can close it; each logout
     * press replaces it with a new one.
     */
    private Dialog dialog;
    private Disposable disposable;
    /**
     * When these are empty, showWeb() and showProtocal() fall back to fixed addresses.
     */
    String url = null;
    String zxxzUrl = null;
    LogoutAccountActivity mContext;

    public LogoutAccountView(LogoutAccountActivity mContext) {
        this.mContext = mContext;
    }

    public void initView() {
        if (mContext == null) {
            return;
        }
        mContext.binding.setClick(this);
        SystemBarUtils.setStatusBarColor(mContext, Color.WHITE);
        SystemBarUtils.setStatusBarLightMode(mContext, true);
        mContext.binding.mSettingHeaderBar.setLeftListener(v -> mContext.onBackPressed());
        // The checkbox only changes the button background and leaves the button clickable, so
        // onClick checks the box again before logging out.
        mContext.binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mContext.binding.btLogoutAccount.setBackgroundResource(R.drawable.shape_logout_account_true_bg);
            } else {
                mContext.binding.btLogoutAccount.setBackgroundResource(R.drawable.shape_logout_account_false_bg);
            }
        });
        showWeb();
    }

    private void showWeb() {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            url = "http://test.portal.example/cnLogoutApplication.html";
        }
        // The fragment is swapped in and pushed on the back stack under its class name.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(WebViewFragment.newBundle(url));
        mContext.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, webViewFragment, webViewFragment.getClass().getSimpleName())
                .addToBackStack(webViewFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When DoublePressed.onDoublePressed() reports true, the click is dropped. The exit call
        // is made on this path too, so every enter call has a matching exit.
        if (DoublePressed.onDoublePressed()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.bt_logout_account:
                if (mContext.binding.checkbox.isChecked()) {
                    //弹出注销确认框
                    processLogout();
                } else {
                    showMessage("请阅读,注销协议");
                }
                break;
            case R.id.tv_protocol:
                //显示注销协议
                showProtocal();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 弹出注销确认框，确认后提交注销请求
     */
    private void processLogout() {
        if (mContext == null) {
            return;
        }
        dialog = AlertDialogUtil.showTwoButtonDialog(mContext, "否", "是", "注销将会清除您在网家家上的个人信息和购买的所有权益，且不可恢复，确定注销吗？", R.color.logot_green, R.color.logot_green, new AlertDialogUtil.DialogTwoListener() {
            @Override
            public void onClickLeft() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onClickRight() {
                // The right button does not close the dialog itself; successful() dismisses it
                // once the presenter returns a response.
                disposable = mContext.getPresenter().logoutAccount(mContext);
            }
        });
    }

    /**
     * Disposing the subscription stops a pending request from calling back into this view after
     * the activity is destroyed.
     */
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 显示注销协议
     */
    private void showProtocal() {
        if (TextUtils.isEmpty(zxxzUrl)) {
            zxxzUrl = "http://portal.example/cnLogout.html";
        }
        JumpToWebView.getInstance(mContext).jumpToHasTitleWebView(zxxzUrl, "注销须知");
    }

    public void showMessage(String message) {
        if (mContext != null && !TextUtils.isEmpty(message)) {
            AlertUtil.showDeftToast(mContext, message);
        }
    }

    /**
     * The dialog is closed first, then the outcome is chosen. A null response shows a network or
     * generic message, and errorCode "0" logs the app out. Any other code, for example "1001" with
     * an empty message, shows the generic retry text; otherwise the server's message is shown.
     */
    public void successful(NoDataOneBaseInfo noDataOneBaseInfo) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (noDataOneBaseInfo == null) {
            // A null response with no connectivity gets the network message; with connectivity it
            // gets the generic failure text.
            if (!NetworkUtil.isConnectInternet(mContext)) {
                showMessage("网络连接异常，请稍候再试");
            } else {
                showMessage("提交失败，请稍候再试");
            }
        } else {
            if ("0".equals(noDataOneBaseInfo.getErrorCode())) {
                LogoutUtil.logoutApp(mContext);
            } else {
                if (TextUtils.isEmpty(noDataOneBaseInfo.getErrorMessage())) {
                    showMessage("提交失败，请稍候再试");
                } else {
                    showMessage(noDataOneBaseInfo.getErrorMessage());
                }
            }
        }
    }
}
