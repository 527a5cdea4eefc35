/*
 * Changes the status bar through the window in one of three ways: a solid, optionally darkened
 * colour; full transparency with content drawn underneath; or a black overlay view of chosen
 * alpha, sized to the status bar height.
 */
package com.galdeza.libs.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and see-through status bar (API 21+).
 */
public class StatusBarUtil2 {
    /**
     * Id by which addTranslucentView finds its overlay again, so repeated calls reuse one view.
     */
    private static final int TRANSLUCENT_VIEW_ID = 0x7f0fff01;

    /**
     * Colours the status bar, darkened by alpha (0 keeps the colour).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // A translucent-status flag would keep setStatusBarColor from taking effect, so it is
        // cleared and system bar background drawing is enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /**
     * The content reaches under a transparent status bar.
     */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar; LAYOUT_STABLE keeps the
        // insets fixed while bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * A black bar of the given alpha (0..255) behind the status bar.
     */
    public static void addTranslucentView(Activity activity, int alpha) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = decor.findViewById(TRANSLUCENT_VIEW_ID);
        if (view == null) {
            view = new View(activity);
            view.setId(TRANSLUCENT_VIEW_ID);
            // The height is taken only when the view is first added; later calls change just its
            // colour.
            decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, which gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each RGB channel is scaled by 1 - alpha/255 and truncated, keeping the colour's own
        // alpha: alpha 128 turns red 200 into 99, and alpha 255 gives black.
        float a = 1 - alpha / 255f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
    }
}
