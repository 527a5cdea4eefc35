/*
 * Builds and shows modal dialogs for the streaming screens from inflated layouts, all in the same
 * dialog style and with a width tied to the screen width. Each method fills its views, wires
 * button clicks to an optional callback interface, adds the view with explicit layout params,
 * shows the dialog and returns it so the caller can dismiss it later. When a callback is supplied,
 * closing the dialog is the callback's job, because the click handlers then do not dismiss it.
 */
package com.galdeza.module.stream.util;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeza.client.shop.utils.DateTimeUtil;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.CreateStreamPageData;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.List;

public class StreamDialogUtil {

    /**
     * @param leftBtnText       左侧按钮文字
     * @param rightBtnText      右侧按钮文字
     * @param titTle            标题
     * @param content           内容
     * @param leftTextColorRes  左侧文字颜色
     * @param rightTextColorRes 右侧文字颜色
     * @param listener          按钮点击事件
     * @return
     */
    public static Dialog showTwoButtonDialog(Context context, String leftBtnText, String rightBtnText, String titTle, String content
            , int leftTextColorRes, int rightTextColorRes, OnTwoBtnDialogClick listener) {
        // The two color arguments are color resource ids resolved through getColor, not ARGB
        // values.
        Dialog dialog = new Dialog(context, R.style.StreamCustomDialog);
        View mXview = LayoutInflater.from(context).inflate(R.layout.layout_stream_two_btn_dialog, null);

        ((TextView) mXview.findViewById(R.id.title)).setText(titTle);
        ((TextView) mXview.findViewById(R.id.content)).setText(content);

        ((TextView) mXview.findViewById(R.id.btn_left)).setText(leftBtnText);
        ((TextView) mXview.findViewById(R.id.btn_left)).setTextColor(context.getResources().getColor(leftTextColorRes));

        ((TextView) mXview.findViewById(R.id.btn_right)).setText(rightBtnText);
        ((TextView) mXview.findViewById(R.id.btn_right)).setTextColor(context.getResources().getColor(rightTextColorRes));


        int screenWidth = ScreenUtil.getScreenWidth(context);
        // The width is the screen width less 146 dp as converted by dp2px, and the height wraps
        // the content. For example, a 1080 px screen where 146 dp converts to 438 px gives a 642
        // px wide dialog.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth - DensityUtil.dp2px(146), ViewGroup.LayoutParams.WRAP_CONTENT);
        mXview.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click just dismisses the dialog. With a listener, the
                // listener receives the dialog and must dismiss it itself.
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    listener.onLeftClick(dialog);
                }
            }
        });
        mXview.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    listener.onRightClick(dialog);
                }
            }
        });
        // Neither the back key nor a touch outside closes this dialog, so the two buttons are the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The view is added with these params before show, so the first display already uses this
        // width.
        dialog.addContentView(mXview, layoutParams);
        dialog.show();
        return dialog;
    }

    /**
     * @param title     标题
     * @param btnText   按钮文字
     * @param textColor 按钮文字颜色
     * @return
     */
    public static Dialog showOneButtonDialog(Context context, String btnText, String title, int textColor) {
        // Unlike the other three dialogs, this one leaves the cancel settings untouched.
        Dialog dialog = new Dialog(context, R.style.StreamCustomDialog);
        View mXview = LayoutInflater.from(context).inflate(R.layout.stream_layout_alert_dialog_one_btn, null);

        TextView titleTv = (TextView) mXview.findViewById(R.id.title);
        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        ((TextView) mXview.findViewById(R.id.btn)).setText(btnText);
        // Zero means no color was given, so the layout's own button color is kept. Any other value
        // is treated as a color resource id.
        if (textColor != 0) {
            ((TextView) mXview.findViewById(R.id.btn)).setTextColor(context.getResources().getColor(textColor));
        }

        int screenWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth - QMUIDisplayHelper.dp2px(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The single button only dismisses the dialog; it has no callback.
        mXview.findViewById(R.id.btn).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.addContentView(mXview, layoutParams);
        dialog.show();
        return dialog;

    }


    /**
     * Callback for the two-button and create-stream dialogs. Both methods receive the shown dialog
     * so the implementation decides when to dismiss it.
     */
    public interface OnTwoBtnDialogClick {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }


    /**
     * permissions must not be null, because the loop iterates over it directly.
     */
    public static Dialog showPermissionDialog(Context context, List<String> permissions, OnPermissionDialogClick onPermissionDialogClick) {
        Dialog dialog = new Dialog(context, R.style.StreamCustomDialog);
        View mXview = LayoutInflater.from(context).inflate(R.layout.layout_create_stream_permission_dialog, null);
        TextView mAudioPermissionTv = mXview.findViewById(R.id.audio_permission);
        TextView mCameraPermissionTv = mXview.findViewById(R.id.camera_permission);
        TextView mStoragePermissionTv = mXview.findViewById(R.id.storage_permission);


        // Each entry can only make its row visible and never hides one, so rows that match nothing
        // keep the layout's own visibility. Unknown permission strings and duplicates change
        // nothing further.
        for (String permission : permissions) {

            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                mAudioPermissionTv.setVisibility(View.VISIBLE);
            } else if (permission.equals(Manifest.permission.CAMERA)) {
                mCameraPermissionTv.setVisibility(View.VISIBLE);
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mStoragePermissionTv.setVisibility(View.VISIBLE);
            }
        }

        int screenWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth - QMUIDisplayHelper.dp2px(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        mXview.findViewById(R.id.create_stream_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same rule as the two-button dialog: with a callback,
                // openPermission or close decides whether the dialog is dismissed.
                if (onPermissionDialogClick == null) {
                    dialog.dismiss();
                } else {
                    onPermissionDialogClick.openPermission(dialog);
                }
            }
        });

        mXview.findViewById(R.id.close).setOnClickListener(view -> {
            if (onPermissionDialogClick == null) {
                dialog.dismiss();
            } else {
                onPermissionDialogClick.close(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(mXview, layoutParams);
        dialog.show();
        return dialog;
    }

    public interface OnPermissionDialogClick {
        void openPermission(Dialog dialog);

        void close(Dialog dialog);
    }


    public static Dialog showCreateStreamDialog(Context context, CreateStreamPageData createStreamPageData, OnTwoBtnDialogClick twoBtnDialogClick) {
        Dialog dialog = new Dialog(context, R.style.StreamCustomDialog);
        View mXview = LayoutInflater.from(context).inflate(R.layout.layout_confirm_create_stream_dialog, null);
        TextView startTime = (TextView) mXview.findViewById(R.id.start_time);
        // The start time is formatted by DateTimeUtil as "yyyy-MM-dd HH:mm" and placed after a
        // four-character label and two spaces.
        String startTimeStr = "开播时间  " + DateTimeUtil.formatDateTime(createStreamPageData.getStartTime(), "yyyy-MM-dd HH:mm");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(startTimeStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        // The span covers indexes 0 to 4, which is exactly the four-character label. Only the
        // label turns grey, and the value keeps the view's text color.
        spannableString.setSpan(foregroundColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        startTime.setText(spannableString);

        TextView durationTimeTv = (TextView) mXview.findViewById(R.id.stream_duration);
        String durationTime = createStreamPageData.getDuration();
        // A null or empty duration leaves just the label and the spaces. Otherwise the hour suffix
        // is appended, so "2" is shown as "2小时" after the label.
        String durationStr = "直播时间  " + (TextUtils.isEmpty(durationTime) ? "" : (durationTime + "小时"));
        SpannableStringBuilder durationSpannableString = new SpannableStringBuilder(durationStr);
        ForegroundColorSpan durationForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        durationSpannableString.setSpan(durationForegroundColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        durationTimeTv.setText(durationSpannableString);


        mXview.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener these clicks do nothing. Because the dialog is not
                // cancelable, the caller must then dismiss the returned dialog itself.
                if (twoBtnDialogClick != null) {
                    twoBtnDialogClick.onLeftClick(dialog);
                }
            }
        });

        mXview.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twoBtnDialogClick != null) {
                    twoBtnDialogClick.onRightClick(dialog);
                }
            }
        });

        int screenWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth - QMUIDisplayHelper.dp2px(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(mXview, layoutParams);
        dialog.show();
        return dialog;

    }

}
