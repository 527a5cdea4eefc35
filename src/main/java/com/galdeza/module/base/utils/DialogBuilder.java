/*
 * Each builder holds one Dialog made at create time, and its setters return the builder so calls
 * can chain. Gravity and animations are kept and also applied to the window at once. Width, width
 * scale and height are only stored, and show writes them into the window's layout params together
 * with the gravity. getDialog and getWindow give access to the dialog for anything the builder
 * does not cover.
 */
package com.galdeza.module.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a custom view in a frameless dialog: width as a share of the screen or in pixels,
 * gravity and window animation are applied when shown.
 */
public class DialogBuilder {
    private final Context context;
    private final Dialog dialog;
    /**
     * When both width fields are 0 or below, the window keeps its own width; widthScale wins over
     * width when both are set.
     */
    private double widthScale = 0;
    private int width = 0;
    private int height = 0;
    private int gravity = Gravity.CENTER;
    private int animations = 0;

    private DialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // This is done here, before setView can add content, because window features must be
        // requested before content is set. The transparent background leaves only the custom view
        // visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    /** Java callers write DialogBuilder.Companion.create(context). */
    public static final class Companion {
        private Companion() {
        }

        public static DialogBuilder create(Context context) {
            return DialogBuilder.create(context);
        }
    }

    public DialogBuilder setView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public DialogBuilder setWidthScale(double widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public DialogBuilder setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public int getAnimations() {
        return animations;
    }

    public DialogBuilder setAnimations(int animations) {
        this.animations = animations;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(animations);
        }
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DialogBuilder show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, widthScale 0.8 on a display 1080 pixels wide gives params.width 864,
            // and the cast truncates toward zero.
            if (widthScale > 0) {
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
            } else if (width > 0) {
                params.width = width;
            }
            // Like width, height is written only when positive, so the default 0 keeps the
            // window's own height.
            if (height > 0) {
                params.height = height;
            }
            params.gravity = gravity;
            window.setAttributes(params);
        }
        return this;
    }

    public void dismiss() {
        // Because only a showing dialog is dismissed, repeated dismiss calls do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return dialog.getWindow();
    }
}
