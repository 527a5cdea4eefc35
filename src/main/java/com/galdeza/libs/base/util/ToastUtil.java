/*
 * Shows a toast through a short chain: newBuild() gives a Builder, build(context) binds the
 * context into a Toaster, and each showToast(msg) hands that context and the message to
 * AlertUtil.showDeftToast.
 */
package com.galdeza.libs.base.util;

import android.content.Context;

/**
 * Toast builder: ToastUtil.newBuild().build(context).showToast(msg).
 */
public class ToastUtil {
    /**
     * Private, so the class is only reached through newBuild().
     */
    private ToastUtil() {
    }

    public static Builder newBuild() {
        return new Builder();
    }

    public static class Builder {
        public Toaster build(Context context) {
            return new Toaster(context);
        }
    }

    public static class Toaster {
        private final Context context;

        Toaster(Context context) {
            this.context = context;
        }

        public void showToast(String msg) {
            AlertUtil.showDeftToast(context, msg);
        }
    }
}
