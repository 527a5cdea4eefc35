/*
 * Opens LiveBroadcastManagerActivity as the seller signed in by LiveTests and checks the list of
 * streams after one looper pass and a layout. The list must show the stream 新品手工皂试用 and an 已结束
 * label, but not 周末探店. The share button of that stream's row opens a dialog, and its link option
 * puts the share link for L1 onto the clipboard.
 */
package com.galdeza.module.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.galdeza.StubServer;
import com.galdeza.module.stream.ui.activity.LiveBroadcastManagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shop's live streams, mine and those under review, and sharing one's link. */
@RunWith(RobolectricTestRunner.class)
public class LiveManagerTest {
    @Rule
    public StubServer server = new StubServer();
    @Rule
    public LiveTests live = new LiveTests();

    @Test
    public void listsTheShopsStreamsAndCopiesAShareLink() throws Exception {
        Activity manager = Robolectric.buildActivity(LiveBroadcastManagerActivity.class,
                LiveBroadcastManagerActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Runs the list requests' answers, which LiveTests makes reach the main looper.
        LiveTests.idle();
        View mine = manager.findViewById(R.id.mliveRecyclerView);
        // Layout binds the rows so their texts can be searched.
        LiveTests.layout(mine);
        assertNotNull(LiveTests.text(mine, "新品手工皂试用"));
        assertNotNull(LiveTests.text(mine, "已结束"));
        // text() returns null when no shown TextView has this exact text.
        assertNull(LiveTests.text(mine, "周末探店"));

        View item = LiveTests.text(mine, "新品手工皂试用");
        while (item.findViewById(R.id.share_live) == null) item = (View) item.getParent();
        item.findViewById(R.id.share_live).performClick();
        LiveTests.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_link_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) manager.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be the share link built for stream L1.
        assertEquals("https://portal.example/live/L1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
