package com.galdeza.module.stream;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeza.StubServer;
import com.galdeza.module.common.utils.UserUtils;

import org.junit.rules.ExternalResource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Setup of the live-streaming tests (next to the StubServer rule): the seller of shop 501 signed
 * in, and the app's network calls made on the test's thread (their answers still reach the main
 * looper).
 */
public class LiveTests extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        // IO work runs on the calling thread. Its results still post to the main looper, so tests
        // must idle or use until.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Seeds the seller session that the live-stream requests read, including merchant 501.
        UserUtils.INSTANCE.login("10001", "seed-token-10001", "", "13800000001", "好物小店店主");
        UserUtils.INSTANCE.setMerchantsId("501");
        UserUtils.INSTANCE.setMerchantsName("好物小店");
        UserUtils.INSTANCE.setShopLogofun("");
    }

    @Override
    protected void after() {
        // Clears every RxJava hook, including the computation scheduler that StreamRulesTest swaps
        // in.
        RxJavaPlugins.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work of other threads posts to it), or fails after 20 s. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 100 ms each: at least 20 s before timing out.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** Clicks a button after the app's double-press guard (500 ms between presses) has passed. */
    static void click(View view) throws InterruptedException {
        // 600 ms clears the 500 ms guard. Every click costs 0.6 s of real time.
        Thread.sleep(600);
        view.performClick();
    }

    /** Measures and lays out a view tree, so lists bind their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The stand-in's row of a live stream. */
    static Map<String, Object> live(String activityId) throws Exception {
        for (Map<String, Object> row : StubServer.table("lives")) {
            if (activityId.equals(row.get("activityId"))) return row;
        }
        return null;
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    static TextView text(View root, String text) {
        // Subtrees that are INVISIBLE or GONE are skipped, not just missing views. The search is
        // depth-first, so the first match in child order wins.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // Only a match on the whole text counts, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
