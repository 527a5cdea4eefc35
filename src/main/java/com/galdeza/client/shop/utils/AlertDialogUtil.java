/*
 * Builds and shows a two-button dialog whose width is set from the screen width, and provides
 * dp-to-pixel and screen-width helpers. The caller gets the Dialog back and must dismiss it itself
 * whenever it passes a listener.
 */
package com.galdeza.client.shop.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdeza.client.shop.R;

public class AlertDialogUtil {


    public static Dialog showTwoButtonDialog(Context mContext, String leftTitle, String rightTitle,
                                             String content,int leftColor,int rightColor, final DialogTwoListener dialogTwoListener) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_alert_dialog, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        // An empty left title hides the left button, but its click handler below is still set.
        if (TextUtils.isEmpty(leftTitle)){
            view.findViewById(R.id.btn_left).setVisibility(View.GONE);
        }else {
            ((TextView) view.findViewById(R.id.btn_left)).setText(leftTitle);
        }
        ((TextView) view.findViewById(R.id.btn_right)).setText(rightTitle);
        // A color of 0 means the layout's own color is kept, so fully transparent black cannot be
        // chosen.
        if (leftColor!=0){
            ((TextView) view.findViewById(R.id.btn_left)).setTextColor(leftColor);
        }
        if (rightColor!=0){
            ((TextView) view.findViewById(R.id.btn_right)).setTextColor(rightColor);
        }

        // On a 1080-pixel-wide screen at density 3, this gives 1080 - 315 = 765 pixels.
        int width = getScreenWidth(mContext) - dp2px(mContext, 105);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When a listener is given, the click does not dismiss the dialog; the listener has to
        // close the returned Dialog.
        view.findViewById(R.id.btn_left).setOnClickListener(v -> {
            if (dialogTwoListener == null) {
                dialog.dismiss();
            } else {
                dialogTwoListener.onClickLeft();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(v -> {
            if (dialogTwoListener == null) {
                dialog.dismiss();
            } else {
                dialogTwoListener.onClickRight();
            }

        });
        // Passing the layout params here is what applies the computed width to the content.
        dialog.addContentView(view, layoutParams);
        dialog.show();

        return dialog;
    }

    public interface DialogTwoListener {
        void onClickLeft();

        void onClickRight();
    }


    /**
     * The cast truncates toward zero, so 10.7 pixels become 10.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context msContext) {
        WindowManager manager = (WindowManager) msContext.getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's width in pixels for the current orientation.
        return manager.getDefaultDisplay().getWidth();
    }
}
