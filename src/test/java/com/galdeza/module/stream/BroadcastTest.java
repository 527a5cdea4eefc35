/*
 * Runs an approved live stream from the manager list through broadcasting to its summary page. The
 * StubServer and LiveTests rules give the signed-in seller of shop 501 and network work on the
 * test thread. startBroadcasting grants the camera, audio and storage permissions and logs
 * shop_501 into IM. It then clicks the start button of the row titled 新品手工皂试用, builds
 * StreamActivity and waits until L1's liveStatus is 1 and shop_501 is in group AVCR_L1. The first
 * test checks the under-ten-seconds refusal, waits past it and stops, expecting status 4 and a
 * StopStreamActivity summary. The second sends a bare number to the room and expects streaming to
 * go on.
 */
package com.galdeza.module.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galdeza.StubServer;
import com.galdeza.aegis.utils.ImInitUtils;
import com.galdeza.module.im.Im;
import com.galdeza.module.im.utils.ImManagerUtils;
import com.galdeza.module.stream.ui.activity.LiveBroadcastManagerActivity;
import com.galdeza.module.stream.ui.activity.StopStreamActivity;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.galdeza.module.stream.ui.activity.StreamActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Broadcasting an approved stream from the list: start, the chat room, the early-stop refusal, stop and summary. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    @Rule
    public StubServer server = new StubServer();
    /**
     * LiveTests signs in the seller and routes IO work onto the test thread in before(), and
     * resets the RxJava hooks in after().
     */
    @Rule
    public LiveTests live = new LiveTests();

    @Test
    public void startsJoinsTheChatRoomAndStopsWithASummary() throws Exception {
        Activity stream = startBroadcasting();

        // stopping within the first ten seconds is refused
        LiveTests.click(stream.findViewById(R.id.stop_stream));
        LiveTests.idle();
        // The refusal is shown in a dialog; text() searches its window for the exact message.
        assertNotNull(LiveTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直播时长小于10秒，不能结束直播"));
        // The status on the server is still 1, so the refused stop never reached it.
        assertEquals("1", state("L1"));

        // Real time is slept so that the same click is no longer inside the ten-second limit.
        Thread.sleep(11_000);
        LiveTests.click(stream.findViewById(R.id.stop_stream));
        LiveTests.idle();
        // The right button of the confirmation dialog sends the stop.
        ShadowDialog.getLatestDialog().findViewById(R.id.mDialogRightButton).performClick();
        // Polls the server for up to 20 s until L1's status becomes 4.
        LiveTests.until(() -> "4".equals(state("L1")));
        // The summary is started by the stream page, so its Intent is read from that activity's
        // shadow.
        Intent summary = shadowOf(stream).getNextStartedActivity();
        assertEquals(StopStreamActivity.class.getName(), summary.getComponent().getClassName());

        // the summary names the room and shows how long it ran; its close button ends it
        Activity end = Robolectric.buildActivity(StopStreamActivity.class, summary).setup().get();
        LiveTests.idle();
        View page = end.getWindow().getDecorView();
        assertNotNull(LiveTests.text(page, "好物小店直播间"));
        // The page must show the duration extra in the same format second2Time gives for it.
        assertNotNull(LiveTests.text(page, StreamStringUtil.second2Time(summary.getStringExtra("duration"))));
        // text() returns the TextView itself, which is clicked after click's 600 ms wait.
        LiveTests.click(LiveTests.text(page, "关闭"));
        assertTrue(end.isFinishing());
    }

    @Test
    public void keepsStreamingWhenTheChatRoomGetsACustomMessageThatIsNoObject() throws Exception {
        Activity stream = startBroadcasting();

        // a room message whose data is JSON, but a bare number
        Im.deliverGroupCustom("20001", "AVCR_L1", "123");
        Im.sync();
        LiveTests.idle();
        // The page is still running after the room message is handled.
        assertFalse(stream.isFinishing());

        // The stop button still answers with the early-stop refusal, and the server still has
        // status 1.
        LiveTests.click(stream.findViewById(R.id.stop_stream));
        LiveTests.idle();
        assertNotNull(LiveTests.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直播时长小于10秒，不能结束直播"));
        assertEquals("1", state("L1"));
    }

    /** The seller starts the approved stream L1 from the list; the page streams and joins the chat room. */
    private static Activity startBroadcasting() throws Exception {
        // The stream page needs these permissions; granting them up front avoids the permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImInitUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        // Logs in with a fixed user signature, then waits with until rather than a single idle for
        // the SDK's login user.
        ImManagerUtils.login("shop_501", "usersig-shop_501", null);
        LiveTests.until(() -> "shop_501".equals(com.tencent.imsdk.TIMManager.getInstance().getLoginUser()));

        Activity manager = Robolectric.buildActivity(LiveBroadcastManagerActivity.class,
                LiveBroadcastManagerActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        LiveTests.idle();
        View mine = manager.findViewById(R.id.mliveRecyclerView);
        LiveTests.layout(mine);
        // Walks up from the title until an ancestor holds the start_live button, i.e. the row of
        // this stream.
        View item = LiveTests.text(mine, "新品手工皂试用");
        while (item.findViewById(R.id.start_live) == null) item = (View) item.getParent();
        item.findViewById(R.id.start_live).performClick();
        // The started Intent is read from the manager's shadow and must target StreamActivity.
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), started.getComponent().getClassName());

        Activity stream = Robolectric.buildActivity(StreamActivity.class, started).setup().get();
        LiveTests.click(stream.findViewById(R.id.start_stream));
        // The start click only counts once the server shows status 1; joining the room is checked
        // after that.
        LiveTests.until(() -> "1".equals(state("L1")));
        // streaming, the page joins the stream's chat room
        LiveTests.until(() -> member("AVCR_L1", "shop_501"));
        return stream;
    }

    /**
     * Returns liveStatus as a string; exceptions are wrapped so the method fits in a
     * BooleanSupplier for until, and a missing row surfaces as a wrapped NullPointerException.
     */
    private static String state(String activityId) {
        try {
            return String.valueOf(LiveTests.live(activityId).get("liveStatus"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True as soon as any im_members row pairs the group with the user; wrapped like state() for
     * use inside until.
     */
    private static boolean member(String group, String user) {
        try {
            for (Map<String, Object> row : StubServer.table("im_members")) {
                if (group.equals(row.get("group")) && user.equals(row.get("user"))) return true;
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
