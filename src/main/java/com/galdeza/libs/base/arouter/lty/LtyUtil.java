/*
 * Static helpers that look up the LtyStateService provider through ARouter on every call and
 * forward to it, showing a toast when no provider is found. checkLtyAuth adds its own steps: it
 * shows a cancellable loading dialog, waits for the state callback, and then either opens the
 * appraisal dialog page or runs the caller's next step. The dialog and its cancel flag are static
 * and shared by all calls.
 */
package com.galdeza.libs.base.arouter.lty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.libs.base.util.AlertUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * @description: 领头雁有关的模块跳转
 */
public class LtyUtil {

    private static Dialog loadingDialog;

    /**
     * This flag is set to true when the user cancels the dialog and reset to false by each
     * showLoading. While it is true, the state callback skips all navigation.
     */
    private static boolean isCancelLoading;

    /**
     * 检查领头雁鉴定状态接口
     * @param context 当前页面
     * @param callback 请求成功的回调知道下一步操作
     */
    public static void checkLtyAuth(Activity context, LtyCallback callback) {
        // ARouter returns null here when no provider is registered at PATH, which leads to the
        // toast branch.
        LtyStateService ltyStateService = (LtyStateService) ARouter.getInstance()
                .build(LtyStateService.PATH).navigation(context);
        if (ltyStateService != null) {
            showLoading(context);
            ltyStateService.checkStudentState(context, state -> {
                // 解除加载圈
                hideLoading();
                // 判断是否取消加载
                if (!isCancelLoading) {
                    // A state of 1 (NOT) opens the appraisal dialog page, and 0 (YES) runs doNext.
                    // A state of 2 (FAIL), or any other value, does nothing beyond closing the
                    // dialog.
                    switch (state) {
                        case LtyStateCallback.NOT:
                            // 请求为成功，但未鉴定
                            ARouter.getInstance().build("/cntopic/LeadAuthDialogActivity")
                                    .navigation(context);
                            break;
                        case LtyStateCallback.YES:
                            // The callback may be null, in which case a YES result only closes the
                            // dialog.
                            if (callback != null) {
                                callback.doNext();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            AlertUtil.showDeftToast(context, "接口请求失败，稍候再试");
        }
    }

    /**
     * 领头雁增加积分
     * @param context 当前页面
     * @param type 积分的类型，具体的类型码在模块内，内含枚举
     * @param toSid 被操作者ID
     * @param contentId 触发类型对应的ID
     * @param onResultListener 请求成功的回调判断是否需要做扩展操作
     */
    public static void addLtyScore(Activity context, String type, String toSid, String contentId,
                                   OnLtyScoreResultListener onResultListener) {
        // Unlike checkLtyAuth, no loading dialog is shown here, and the listener goes straight to
        // the provider.
        LtyStateService ltyStateService = (LtyStateService) ARouter.getInstance()
                .build(LtyStateService.PATH).navigation(context);
        if(ltyStateService != null) {
            ltyStateService.addLtyScore(context, type, toSid, contentId, onResultListener);
        } else {
            AlertUtil.showDeftToast(context, "接口请求失败，稍候再试");
        }
    }

    /**
     * 赠送红花回调
     * 当返回错误码为1时，判断红花是否用完，注：不进行判断点赠
     * @param context 当前上下文
     * @param toSid 赠送对象的id
     * @param flowerNum 赠送数额
     * @param reason 赠送原因
     * @param callback 请求结果回调
     */
    public static void checkFlowNum(Activity context, String toSid, String flowerNum, String reason, LtyFlowCallback callback) {
        LtyStateService ltyStateService = (LtyStateService) ARouter.getInstance()
                .build(LtyStateService.PATH).navigation(context);
        if (ltyStateService != null) {
            ltyStateService.checkFlowNum(context, toSid, flowerNum, reason, callback);
        } else {
            AlertUtil.showDeftToast(context, "接口请求失败，稍候再试");
        }
    }

    /**
     *  展示加载框
     */
    private static void showLoading(Context context) {
        // A dialog still open from an earlier check is dismissed before the field is replaced, so
        // only one stays on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // 新的加载开始时清除上一次的取消标记
        isCancelLoading = false;
        loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍候").create();
        // 设置取消时的处理
        loadingDialog.setOnCancelListener(dialog -> {
            isCancelLoading = true;
            // 关闭加载
            dialog.dismiss();
        });
        loadingDialog.show();
    }

    /**
     *  加载框消失
     */
    private static void hideLoading() {
        // Null only before the first showLoading, since the field is never cleared.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
