/*
 * Builds and shows two-button confirmation dialogs from layout_alert_dialog_two_btn in the custom
 * dialog style. The shorter overload forwards with colour 0 for both buttons, and the full method
 * treats 0 as keeping the layout's colour. Each button calls the matching listener method, or just
 * dismisses the dialog when no listener is given. When a listener is given, closing the dialog is
 * up to the caller, which is why the shown dialog is returned.
 */
package com.galdeza.aegis.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeza.aegis.R;
import com.galdeza.module.common.utils.PixelUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * Dialog（弹窗）的辅助类
 */

public class AlertDialogUtil {

    //单按钮弹窗的点击实现方法
    public interface DialogOneListener {
        void onBtnClick();
    }

    //双按钮弹窗的点击实现方法
    public interface DialogTwoListener {
        void onClickLeft();

        void onClickRight();
    }

    //双按钮弹窗的点击实现方法
    public interface EditDialogTwoListener {
        void onClickLeft();

        void onClickRight(String content);
    }

    /**
     * 双按钮提示弹窗
     *
     * @param context       传递上下文用来初始化Dialog的样式
     * @param leftBtnText   左边按钮显示的内容
     * @param rightBtnText  右边按钮显示的内容
     * @param contentString 中间要显示的内容
     * @param listener      两边按钮对应的事件实现方法
     * @return 返回Dialog对象
     */
    public static Dialog showTwoButtonDialog(Context context, String leftBtnText, String rightBtnText, String contentString, DialogTwoListener listener) {
        return showTwoButtonDialog(context, leftBtnText, rightBtnText, contentString, 0, 0, listener);
    }

    /**
     * 双按钮提示弹窗
     *
     * @param context       传递上下文用来初始化Dialog的样式
     * @param leftBtnText   左边按钮显示的内容
     * @param rightBtnText  右边按钮显示的内容
     * @param contentString 中间要显示的内容
     * @param leftColor     左边按钮文字颜色
     * @param rightColor    右边按钮文字颜色
     * @param listener      两边按钮对应的事件实现方法
     * @return 返回Dialog对象
     */
    public static Dialog showTwoButtonDialog(Context context, String leftBtnText, String rightBtnText, String contentString, int leftColor, int rightColor, DialogTwoListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Im_CustomDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.layout_alert_dialog_two_btn, null);
        ((TextView) dialogView.findViewById(R.id.content)).setText(contentString);

        //设置按钮文字内容
        if(TextUtils.isEmpty(leftBtnText)){
            // An empty left text hides the left button and gives a single-button dialog. Its
            // colour and click handler are still set, but they have no visible effect.
            dialogView.findViewById(R.id.btn_left).setVisibility(View.GONE);
        }else{
            ((TextView) dialogView.findViewById(R.id.btn_left)).setText(leftBtnText);
        }

        ((TextView) dialogView.findViewById(R.id.btn_right)).setText(rightBtnText);

        // The colours are resource ids, so 0, which names no resource, keeps the layout's default
        // text colour.
        if (leftColor != 0)
            ((TextView) dialogView.findViewById(R.id.btn_left)).setTextColor(context.getResources().getColor(leftColor));
        if (rightColor != 0)
            ((TextView) dialogView.findViewById(R.id.btn_right)).setTextColor(context.getResources().getColor(rightColor));

        // The width is the screen width minus PixelUtil.dip2px(context, 105). For example, if that
        // gives 315 px on a 1080 px screen, the dialog is 765 px wide. The height wraps the
        // content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(context) - PixelUtil.dip2px(context, 105), ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置按钮点击事件
        dialogView.findViewById(R.id.btn_left).setOnClickListener(v -> {
            // With no listener, the button only closes the dialog. With a listener, the dialog
            // stays open unless the listener dismisses it.
            if (listener == null) {
                dialog.dismiss();
            } else {
                listener.onClickLeft();
            }
        });

        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {

            if (listener == null) {
                dialog.dismiss();
            } else {
                listener.onClickRight();
            }
        });
        dialog.addContentView(dialogView, params);
        // The dialog is shown before it is returned, so the caller gets a visible dialog it can
        // dismiss later.
        dialog.show();
        return dialog;
    }
}
