package com.galdeza.client.shop.jobs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.module.common.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the goods, posts and gift job tests share: the seller's login, waiting for replies, the stand-in's rows. */
final class ShopJobs {
    private ShopJobs() {
    }

    /** The seed's goods seller (uid 10001, merchant 501), logged in as the login screen leaves it. */
    static void loginGoodsSeller() {
        UserUtils.INSTANCE.login("10001", "seed-token-10001", "", "13800000001", "好物小店店主");
        UserUtils.INSTANCE.setMerchantsId("501");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; idle() then runs the work
        // it posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests go to the stand-in over sockets). */
    static void until(String what, BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time. Each pass runs the looper, then checks the
        // condition, then sleeps 20 ms so replies from other threads can arrive.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting stops; the call still ends in fail().
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The row of a stand-in table whose id is given. */
    static Map<String, Object> row(String table, String id) {
        try {
            for (Map<String, Object> row : StubServer.table(table)) {
                // Ids are compared as strings, so a stored number and a stored string id both
                // match.
                if (id.equals(String.valueOf(row.get("id")))) return row;
            }
            return null;
        } catch (Exception e) {
            // Any failure reading the table becomes unchecked, so row() can be used inside the
            // lambdas given to until().
            throw new IllegalStateException(e);
        }
    }

    static String field(String table, String id, String field) {
        Map<String, Object> row = row(table, id);
        // Returns null when the row is absent. A present row without the field gives the string
        // "null", since String.valueOf of a null object returns "null".
        return row == null ? null : String.valueOf(row.get(field));
    }

    /** The shown row of a list at a position, laid out. */
    static View item(RecyclerView list, int position) {
        // The list is measured at 1080 px wide and at most 10000 px tall, then laid out. Rows then
        // exist without a window; a row beyond that height has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // fail() throws, so a null holder is never dereferenced.
        if (holder == null) fail("no row " + position);
        return holder.itemView;
    }

    /**
     * Picks a JPEG through an image grid (MyImageVideoSelectView) of the screen: its picker is
     * answered as the system picker would answer, with the media permissions granted.
     */
    static void pickImage(Activity activity, int gridId) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO");
        // nanoTime in the name keeps repeated picks in one test from writing to the same file.
        File file = new File(activity.getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
        // A real 64×64 JPEG is written so that whatever reads the returned Uri finds a decodable
        // image.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE8453C);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView grid = activity.findViewById(gridId).findViewById(com.galdeza.module.common.R.id.recyclerView);
        // Clicking the image of the grid's first cell starts the picker.
        item(grid, 0).findViewById(com.galdeza.module.common.R.id.mSelectShowIv).performClick();
        idle();
        // The started-for-result intent is reused so the result is routed to the request that made
        // it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** The TextView with this text under a view (a dialog's buttons have no ids). */
    static View withText(View root, String text) {
        // contentEquals also matches styled CharSequence text. The first match in depth-first
        // order wins; null when there is none.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks a view of the newest dialog. */
    static void clickInDialog(int id) {
        // Only the newest dialog is searched; idle() runs the click's posted work.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }
}
