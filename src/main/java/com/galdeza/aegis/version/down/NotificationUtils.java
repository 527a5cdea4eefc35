/*
 * Tracks one APK download in a single notification that can be updated. getInstance hands out one
 * shared instance, and its builder and notificationId carry state from call to call.
 * initNotification must run first, because upProgress and updateSucess return early while builder
 * is null. initNotification sets up the low-importance channel and posts a bar at 0%. upProgress
 * moves the bar to a new percentage. updateSucess removes the bar, lets the user dismiss the
 * notification and adds a tap that opens FileUtils.viewIntent for the downloaded file.
 * requestNotificationPermissions stands apart and only asks for POST_NOTIFICATIONS.
 */
package com.galdeza.aegis.version.down;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galdeza.aegis.R;

import java.io.File;

/**
 * The download notification of an app update: progress while the APK downloads, then a tap that
 * installs it.
 */
public class NotificationUtils {

    /**
     * The same id is used to create the channel and to build the notification, so on Android 8 and
     * later the notification goes into that channel.
     */
    private static final String CHANNEL_ID = "app_update";
    /**
     * The activity's onRequestPermissionsResult gets the permission result back under this request
     * code.
     */
    private static final int REQUEST_NOTIFICATIONS = 10013;
    private static NotificationUtils notificationUtils;

    private NotificationCompat.Builder builder;
    private int notificationId;

    /**
     * Lazy and synchronized, so all callers share one builder and one notificationId, and only one
     * download notification is tracked at a time.
     */
    public static synchronized NotificationUtils getInstance() {
        if (notificationUtils == null) {
            notificationUtils = new NotificationUtils();
        }
        return notificationUtils;
    }

    /** Asks for the notification permission (Android 13 and later) when notifications are off. */
    public static void requestNotificationPermissions(Activity activity) {
        // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older devices
        // never get the prompt. It is also skipped when notifications are already enabled.
        if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(activity).areNotificationsEnabled()
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATIONS);
        }
    }

    /**
     * The caller picks the id. It is reused as the PendingIntent request code in updateSucess, and
     * cancleNotification uses it too.
     */
    public void initNotification(Context context, int id, String title, String text) {
        notificationId = id;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // A maximum of 100 means upProgress takes a percentage. setOnlyAlertOnce keeps each later
        // notify call from alerting again. Ongoing keeps the notification from being swiped away
        // while the download runs.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
        notify(context);
    }

    /**
     * Example: progress 42 sets the bar to 42/100 and the content info to "42%". Values outside
     * 0..100 are passed on without clamping.
     */
    public void upProgress(Context context, int progress) {
        if (builder == null) return;
        builder.setProgress(100, progress, false).setContentInfo(progress + "%");
        notify(context);
    }

    /** The download is done: the notification says so and installs the APK when tapped. */
    public void updateSucess(Context context, String text, File file) {
        if (builder == null) return;
        // The PendingIntent starts this intent from outside any activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        Intent install = FileUtils.viewIntent(context, file).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists from API 23 on, and Android 12 and later refuse a PendingIntent
        // that states no mutability.
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // A maximum of 0 removes the bar. Auto-cancel clears the notification once it is tapped.
        builder.setContentText(text)
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, install, flags));
        notify(context);
    }

    /**
     * Cancels whichever id was set last. Before initNotification has run, that id is 0.
     */
    public void cancleNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /**
     * This reads builder without a null check. Its callers only reach it once initNotification has
     * assigned builder.
     */
    private void notify(Context context) {
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
