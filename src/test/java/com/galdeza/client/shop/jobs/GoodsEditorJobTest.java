/*
 * Publishes a new goods item through the editor screen and checks that a failed image upload
 * leaves the goods table untouched. It also edits, then deletes, an existing item, each time
 * reading the result back from the StubServer tables. The chooseClass helper walks the platform
 * class dialog three levels deep and confirms it. Both publishing tests call it after the other
 * fields are filled and before the submit tap. A seller login runs before every test.
 */
package com.galdeza.client.shop.jobs;

import static com.galdeza.client.shop.jobs.ShopJobs.clickInDialog;
import static com.galdeza.client.shop.jobs.ShopJobs.field;
import static com.galdeza.client.shop.jobs.ShopJobs.idle;
import static com.galdeza.client.shop.jobs.ShopJobs.item;
import static com.galdeza.client.shop.jobs.ShopJobs.loginGoodsSeller;
import static com.galdeza.client.shop.jobs.ShopJobs.start;
import static com.galdeza.client.shop.jobs.ShopJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdeza.StubServer;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsAddAndEditActivity;
import com.galdeza.module.common.weight.MyImageVideoSelectView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Publish a goods item (image upload, platform class), edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsEditorJobTest {
    @Rule
    public StubServer server = new StubServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        loginGoodsSeller();
    }

    /**
     * Sets the field's text directly, with no focus change or key events involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Chooses the first class of each level in the platform class dialog. */
    private void chooseClass(DarenGoodsAddAndEditActivity activity) {
        // idle runs between the tap and the tag lookup, so the dialog fragment is in the manager
        // when it is searched for.
        activity.findViewById(R.id.mGoodsClassifyTv).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectGoodsClassifyFragmentDialog");
        RecyclerView levels = dialog.requireView().findViewById(R.id.mSelectContentRv);
        // Each level's list comes from the stub and is awaited before it is tapped. A tap at one
        // level is followed by a wait for the next level's list. The third-level class chosen this
        // way is what the publish test later finds stored as groupid3 111.
        for (int level = 0; level < 3; level++) {
            until("class level " + level, () -> levels.getAdapter() != null && levels.getAdapter().getItemCount() > 0);
            // a tap on the level's first class (the dialog's list is not laid out off screen)
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) levels.getAdapter();
            // Only the adapter and position 0 reach the listener; the view argument is passed as
            // null.
            adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
            idle();
        }
        // idle after the confirm tap lets the editor take up the chosen class before the caller
        // submits.
        dialog.requireView().findViewById(R.id.mSelectConfigTv).performClick();
        idle();
    }

    @Test
    public void publishesAGoodsItemWithItsUploadedImage() throws Exception {
        DarenGoodsAddAndEditActivity activity = start(DarenGoodsAddAndEditActivity.class, DarenGoodsAddAndEditActivity.newIntent(app, true, null));
        type(activity, R.id.mGoodsTitleEt, "桂花糕 6 枚");
        // With only a title typed, the refusal names the missing goods image, although price and
        // stock are empty too.
        activity.findViewById(R.id.mGoodsSubmitTv).performClick();
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());

        ShopJobs.pickImage(activity, R.id.mGoodsBannerImageSelectView);
        type(activity, R.id.mGoodsPriceEt, "26.80");
        type(activity, R.id.mGoodsStorageEt, "30");
        chooseClass(activity);
        activity.findViewById(R.id.mGoodsSubmitTv).performClick();
        // The editor finishing marks the publish as accepted; only after that are the stub's goods
        // rows read.
        until("the screen to close", activity::isFinishing);

        List<Map<String, Object>> goods = StubServer.table("goods");
        // The new item is taken to be the last row appended to the goods table.
        Map<String, Object> added = goods.get(goods.size() - 1);
        assertEquals("桂花糕 6 枚", added.get("title"));
        assertEquals("26.80", added.get("price"));
        assertEquals("30", added.get("count"));
        assertEquals("111", added.get("groupid3"));
        // Besides the typed fields, the stored state, the chosen class and the image are checked.
        // The image must be an https link under the upload path, not the local file that was
        // picked.
        assertEquals("2", added.get("state"));
        String image = String.valueOf(added.get("simg"));
        assertTrue(image, image.startsWith("https://") && image.contains("/802/shop/img/"));
    }

    @Test
    public void reportsTheFailedUploadWhenThePickedImageIsGone() throws Exception {
        DarenGoodsAddAndEditActivity activity = start(DarenGoodsAddAndEditActivity.class, DarenGoodsAddAndEditActivity.newIntent(app, true, null));
        ShopJobs.pickImage(activity, R.id.mGoodsBannerImageSelectView);
        type(activity, R.id.mGoodsTitleEt, "桂花糕 6 枚");
        type(activity, R.id.mGoodsPriceEt, "26.80");
        type(activity, R.id.mGoodsStorageEt, "30");
        chooseClass(activity);
        // the picked picture is removed before the upload
        MyImageVideoSelectView banner = activity.findViewById(R.id.mGoodsBannerImageSelectView);
        // Deleting the picked file makes the upload on submit fail. assertTrue proves the file
        // existed and was really removed.
        assertTrue(new File(banner.getSelectList().get(0).getPathStr()).delete());
        // Row count before the submit, compared after the failure toast to show that no goods row
        // was added.
        int goods = StubServer.table("goods").size();

        activity.findViewById(R.id.mGoodsSubmitTv).performClick();
        until("the failure toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传图片失败"));
        assertEquals(goods, StubServer.table("goods").size());
    }

    @Test
    public void editsAndDeletesAGoodsItem() {
        DarenGoodsAddAndEditActivity activity = start(DarenGoodsAddAndEditActivity.class, DarenGoodsAddAndEditActivity.newIntent(app, false, "7002"));
        EditText title = activity.findViewById(R.id.mGoodsTitleEt);
        // Edits are typed only after item 7002's loaded title appears in the field.
        until("the item's data", () -> "明前龙井 100g".equals(title.getText().toString()));
        title.setText("明前龙井 250g");
        type(activity, R.id.mGoodsPriceEt, "298.00");
        activity.findViewById(R.id.mGoodsSubmitTv).performClick();
        until("the saved item", () -> "明前龙井 250g".equals(field("goods", "7002", "title")));
        assertEquals("298.00", field("goods", "7002", "price"));
        // The edit never touches the banner, so the stored banner_img must still be the item's
        // existing link.
        assertEquals("https://static.example/img/tea.png", field("goods", "7002", "banner_img"));

        DarenGoodsAddAndEditActivity again = start(DarenGoodsAddAndEditActivity.class, DarenGoodsAddAndEditActivity.newIntent(app, false, "7002"));
        // the confirmation can be cancelled
        String state = field("goods", "7002", "state");
        again.findViewById(R.id.mGoodsDeleteTv).performClick();
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.mDialogLeftButton);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("取消", cancel.getText().toString());
        clickInDialog(R.id.mDialogLeftButton);
        assertEquals(state, field("goods", "7002", "state"));
        again.findViewById(R.id.mGoodsDeleteTv).performClick();
        // The right button confirms the delete. The stub row's state becomes 3, which the test
        // takes as deleted, and the editor closes.
        clickInDialog(R.id.mDialogRightButton);
        until("the deleted item", () -> "3".equals(field("goods", "7002", "state")));
        until("the screen to close", again::isFinishing);
    }
}
