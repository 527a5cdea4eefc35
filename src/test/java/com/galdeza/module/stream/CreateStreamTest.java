/*
 * Follows a live-stream application from LiveBroadcastManagerActivity's create menu into
 * CreateStreamActivity's form, with the LiveTests helpers run between steps. It submits the form
 * empty, then with only a cover, and checks the toast for each refusal. It then fills the rest by
 * setting the fragment's pageData and calling onActivityResult directly. Of two picked goods it
 * deletes one, confirms the dialog, and expects AuditStatusActivity to start and the form to
 * finish. Last it checks the application row and the single cover upload that the StubServer rule
 * recorded in its lives and uploads tables.
 */
package com.galdeza.module.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galdeza.StubServer;
import com.galdeza.module.stream.data.GoodsInfo;
import com.galdeza.module.stream.data.StreamTypeData;
import com.galdeza.module.stream.network.model.StreamSpInfo;
import com.galdeza.module.stream.ui.activity.AuditStatusActivity;
import com.galdeza.module.stream.ui.activity.CreateStreamActivity;
import com.galdeza.module.stream.ui.activity.LiveBroadcastManagerActivity;
import com.galdeza.module.stream.ui.activity.StreamSelectGoodsActivity;
import com.galdeza.module.stream.ui.fragment.CreateStreamFragment;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Applying for a live stream from the manager's "create" menu; what the form refuses. */
@RunWith(RobolectricTestRunner.class)
public class CreateStreamTest {
    @Rule
    public StubServer server = new StubServer();
    @Rule
    public LiveTests live = new LiveTests();

    @Test
    public void anApplicationWithCoverTitleAndGoodsWaitsForReview() throws Exception {
        Activity manager = Robolectric.buildActivity(LiveBroadcastManagerActivity.class,
                LiveBroadcastManagerActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        manager.findViewById(R.id.creat_live).performClick();
        // The create button opens a dialog whose creat_online option starts CreateStreamActivity;
        // that intent is read from the manager's shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.creat_online).performClick();
        Intent started = shadowOf(manager).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(CreateStreamActivity.class, started).setup().get();
        LiveTests.idle();
        // After idling, the form is the activity's first fragment; the cast fails if another
        // fragment is listed first.
        CreateStreamFragment form = (CreateStreamFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // nothing filled in: the cover is asked for first
        LiveTests.click(form.binding.createStreaming);
        // Comparing with the string resource ties the check to the form's text rather than to a
        // copy of it.
        assertEquals(activity.getString(R.string.stream_cover_no_setting_toast), ShadowToast.getTextOfLatestToast());

        File cover = new File(activity.getCacheDir(), "cover.jpg");
        // A real 64x48 JPEG is written to the cache so the form is given a readable file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", cover);
        // The file's URI is delivered straight to the fragment with request code 1001; the next
        // refusal being about the title shows the cover was taken.
        form.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        LiveTests.click(form.binding.createStreaming);
        assertEquals(activity.getString(R.string.stream_title_no_setting_toast), ShadowToast.getTextOfLatestToast());

        form.binding.titleLayout.titleEditText.setText("春季新品直播");
        // what the shop, type, time and duration pickers set
        form.pageData.setSpData(new Gson().fromJson("{\"spId\":\"sp501\",\"spName\":\"好物小店直播间\"}", StreamSpInfo.class));
        form.pageData.setTypeDataList(Arrays.asList(new Gson().fromJson("{\"id\":\"2\",\"title\":\"好物推荐\"}", StreamTypeData.class)));
        // The start is 24 * 3,600,000 ms = 86,400,000 ms, one day after now.
        long start = System.currentTimeMillis() + 24 * 3600_000L;
        form.pageData.setStartTime(start);
        form.pageData.setDuration("2");
        GoodsInfo goods = new GoodsInfo();
        goods.setId("7001");
        goods.setTitle("手工香皂");
        GoodsInfo dropped = new GoodsInfo();
        dropped.setId("7002");
        dropped.setTitle("明前龙井");
        ArrayList<GoodsInfo> picked = new ArrayList<>(Arrays.asList(goods, dropped));
        // Both goods arrive as result code 1 under selectedGoodsList, in the order goods then
        // dropped.
        form.onActivityResult(9001, 1, new Intent().putParcelableArrayListExtra("selectedGoodsList", picked));
        // the picker is opened and left; the top row, the last picked, is deleted
        LiveTests.click(form.binding.selectGoodLayout.addGoods);
        // The goods picker is started, but no result is ever delivered from it, so the two goods
        // stay as they are.
        assertEquals(StreamSelectGoodsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Laying out the window gives the selected list its child rows, so getChildAt(0) is not
        // null.
        LiveTests.layout(activity.getWindow().getDecorView());
        form.binding.selectGoodLayout.selectedList.getChildAt(0).findViewById(R.id.goods_delete).performClick();

        LiveTests.click(form.binding.createStreaming);
        LiveTests.idle();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.right_btn);
        // If no confirmation dialog came up, the latest toast is put in the error so the failing
        // check is named.
        if (confirm == null) throw new AssertionError("no confirmation; toast: " + ShadowToast.getTextOfLatestToast());
        confirm.performClick();
        // Waits until a next screen is started.
        LiveTests.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuditStatusActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        List<Map<String, Object>> lives = StubServer.table("lives");
        // The last row of lives is the one this test added.
        Map<String, Object> applied = lives.get(lives.size() - 1);
        assertEquals("春季新品直播", applied.get("activityName"));
        assertEquals("2", applied.get("reviewStatus"));
        // beginTime is stored as the decimal text of the millisecond start.
        assertEquals(String.valueOf(start), applied.get("beginTime"));
        // the cover went up to the upload host and the application carries its address
        List<Map<String, Object>> uploads = StubServer.table("uploads");
        // Exactly one upload means only the cover was sent.
        assertEquals(1, uploads.size());
        assertTrue(String.valueOf(applied.get("coverImgUrl")).endsWith("/" + uploads.get(0).get("key")));
        assertTrue(String.valueOf(applied.get("goods")).contains("7001"));
        // The goods list keeps 7001 and not the deleted 7002.
        assertFalse(String.valueOf(applied.get("goods")).contains("7002"));
    }
}
