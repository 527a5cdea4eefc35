/*
 * Checks editor and gift rules that need no server round trip of their own. These are the
 * parameter dialog's name check with its row add and remove, the order of required-field toasts
 * before publishing, and the gift countdown text. Each test logs the seller in itself, since there
 * is no @Before method. All checks are immediate asserts after synchronous actions.
 */
package com.galdeza.client.shop.jobs;

import static com.galdeza.client.shop.jobs.ShopJobs.clickInDialog;
import static com.galdeza.client.shop.jobs.ShopJobs.loginGoodsSeller;
import static com.galdeza.client.shop.jobs.ShopJobs.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdeza.StubServer;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.ui.activity.GiftDesActivity;
import com.galdeza.client.shop.ui.activity.GiftDesCountDownTimer;
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsAddAndEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the goods and gift jobs rest on: parameter rows, the editor's required fields, the gift countdown. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest {
    @Rule
    public StubServer server = new StubServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void parameterNeedsANameAndThenAddsARemovableRow() {
        loginGoodsSeller();
        DarenGoodsAddAndEditActivity activity = start(DarenGoodsAddAndEditActivity.class, DarenGoodsAddAndEditActivity.newIntent(app, true, null));
        LinearLayout rows = activity.findViewById(R.id.mGoodsOptionalLayout);
        activity.findViewById(R.id.mGoodsAddParameterTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.parameterContent)).setText("浙江");
        // With only the content set, the save is refused with a toast and no row is added.
        clickInDialog(R.id.mSaveButton);
        assertEquals("请输入参数名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getChildCount());

        ((EditText) dialog.findViewById(R.id.parameterName)).setText(" 产地 ");
        // The name is typed into the dialog still held from the first attempt. The spaces around
        // it do not appear in the row, which reads name, full-width colon, content.
        clickInDialog(R.id.mSaveButton);
        assertEquals(1, rows.getChildCount());
        LinearLayout row = (LinearLayout) rows.getChildAt(0);
        assertEquals("产地：浙江", ((TextView) row.getChildAt(0)).getText().toString());
        // The row's second child removes the row it sits in.
        row.getChildAt(1).performClick();
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void goodsNeedAPlatformClassBeforeTheyArePublished() throws Exception {
        loginGoodsSeller();
        DarenGoodsAddAndEditActivity activity = start(DarenGoodsAddAndEditActivity.class, DarenGoodsAddAndEditActivity.newIntent(app, true, null));
        ShopJobs.pickImage(activity, R.id.mGoodsBannerImageSelectView);
        ((EditText) activity.findViewById(R.id.mGoodsTitleEt)).setText("桂花糕");
        ((EditText) activity.findViewById(R.id.mGoodsPriceEt)).setText("26");
        // Image, title and price are set but stock is empty, so the stock toast comes first. Once
        // stock is filled, the missing class is reported and the editor stays open.
        activity.findViewById(R.id.mGoodsSubmitTv).performClick();
        assertEquals("请输入商品库存", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.mGoodsStorageEt)).setText("3");
        activity.findViewById(R.id.mGoodsSubmitTv).performClick();
        assertEquals("请选择商品类目", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void giftCountdownShowsHoursOfTheDayMinutesAndSeconds() {
        loginGoodsSeller();
        GiftDesActivity activity = start(GiftDesActivity.class, GiftDesActivity.newIntent(app, "2", "51"));
        GiftDesCountDownTimer countdown = new GiftDesCountDownTimer(activity, 0L, 0L, 1000L, 1000L);
        // 25 h 2 min 3 s is 90,000,000 + 120,000 + 3,000 = 90,123,000 ms. The display keeps hours
        // within the day, so 25 hours shows as 01, giving 01：02：03 with full-width colons.
        countdown.onTick(25 * 3600_000L + 2 * 60_000L + 3_000L);
        assertEquals("礼品有效期    01：02：03", ((TextView) activity.findViewById(R.id.mGiftDesBuyMoneyIv)).getText().toString());
    }
}
