package com.galdeza.module.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.StubServer;
import com.galdeza.aegis.utils.ImInitUtils;
import com.galdeza.module.im.utils.ImManagerUtils;
import com.tencent.imsdk.TIMManager;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The IM side of the job tests: the app's IM start and login with a seller's im_id and token,
 * the server stand-in's hook that makes a customer or a system account send to the merchant,
 * and the SDK's next fetch of new messages.
 */
public final class Im {
    private Im() {
    }

    /** Starts IM as the app does and logs the seller's IM account in with its token from the server. */
    public static void login(String imId) throws Exception {
        // ARouter keeps the Application of its first init in statics, which outlive a Robolectric test
        ARouter.getInstance().destroy();
        // ARouter is initialised again right after destroy, so routes started later in the test
        // resolve against this test's Application.
        ARouter.init(RuntimeEnvironment.getApplication());
        // The IM SDK is set up as the app does it, before the login below uses it.
        ImInitUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        String token = null;
        // The last merchant row with this im_id wins. With no such row the token stays null, login
        // is tried anyway, and the check below throws.
        for (Map<String, Object> merchant : StubServer.table("merchants")) {
            if (imId.equals(merchant.get("im_id"))) token = String.valueOf(merchant.get("im_token"));
        }
        ImManagerUtils.login(imId, token, null);
        // The login outcome is read only after the main looper has run what the login queued.
        idle();
        if (!imId.equals(TIMManager.getInstance().getLoginUser())) throw new IllegalStateException("IM login failed");
    }

    /** A customer's (or system account's) text to the merchant. */
    public static void deliverText(String from, String to, String text) throws Exception {
        // Every field is URL-encoded, so '&', '=' or non-ASCII text in a message cannot split or
        // corrupt the form.
        post("from=" + enc(from) + "&to=" + enc(to) + "&text=" + enc(text));
    }

    /** A custom message (JSON data) to the merchant. */
    public static void deliverCustom(String from, String to, String json) throws Exception {
        post("from=" + enc(from) + "&to=" + enc(to) + "&data=" + enc(json));
    }

    /** A custom message (JSON data) from a user to a group, e.g. a live stream's chat room. */
    public static void deliverGroupCustom(String from, String group, String json) throws Exception {
        // type=Group sends to a group; the other deliver calls send no type at all.
        post("from=" + enc(from) + "&to=" + enc(group) + "&type=Group&data=" + enc(json));
    }

    /** Lets the SDK fetch what arrived (it asks the IM server once a second). */
    public static void sync() {
        // 1100 ms is just past the SDK's one-second poll, so exactly one fetch is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The IM server's messages, oldest first. */
    public static List<Map<String, Object>> messages() throws Exception {
        return StubServer.table("im_messages");
    }

    /** Measures and lays out a view tree, so lists bind their rows. */
    public static void layout(View root) {
        // A fixed 1080x1920 EXACTLY spec gives every layout the same size, so the same rows get
        // bound each run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static void post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://imsdk.example/deliver").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test here, so a refused delivery never passes silently.
        if (connection.getResponseCode() != 200) throw new IllegalStateException("deliver: " + connection.getResponseCode());
        // The response body is opened and closed to finish the exchange.
        connection.getInputStream().close();
    }
}
