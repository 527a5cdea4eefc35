package com.galdeza.aegis.version.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galdeza.aegis.R;

/**
 * The new-version dialog: title, release notes, "update now" and, unless the update is forced,
 * "later". A forced update cannot be dismissed and stays open while the APK downloads.
 */
public class UpdateVersionDialog extends Dialog {

    public interface UpdateVersionListener {
        /** isDownApk: the user chose to download the APK at url (false: later). */
        void clickUpdate(String url, boolean isDownApk);
    }

    private UpdateVersionListener listener;

    /**
     * lastUpdate true means a forced update: there is no "later" button and the dialog cannot be
     * cancelled.
     */
    public UpdateVersionDialog(Activity context, String title, String msg, String downUrl, boolean lastUpdate) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_update_version);
        ((TextView) findViewById(R.id.mUpdateVersionTitleTv)).setText(title);
        ((TextView) findViewById(R.id.mUpdateVersionMessageTv)).setText(msg);
        View later = findViewById(R.id.mUpdateVersionLaterTv);
        later.setVisibility(lastUpdate ? View.GONE : View.VISIBLE);
        setCancelable(!lastUpdate);
        // Touches outside never close the dialog, even when the update is not forced.
        setCanceledOnTouchOutside(false);
        // Dismisses first, then reports false for "later".
        later.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.clickUpdate(downUrl, false);
        });
        TextView update = findViewById(R.id.mUpdateVersionUpdateTv);
        update.setOnClickListener(v -> {
            // In a forced update the button is disabled and relabelled, so one tap starts one
            // download while the dialog stays open.
            if (lastUpdate) {
                update.setEnabled(false);
                update.setText("正在下载…");
            } else {
                dismiss();
            }
            if (listener != null) listener.clickUpdate(downUrl, true);
        });
    }

    /**
     * With no listener set, clicks only change the dialog.
     */
    public void setOnUpdateNickListener(UpdateVersionListener listener) {
        this.listener = listener;
    }
}
