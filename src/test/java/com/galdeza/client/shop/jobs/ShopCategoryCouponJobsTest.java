/*
 * Drives the seller's category and coupon screens against the StubServer rule, checking both what
 * the screens show and what the server's tables hold afterwards. Each test starts a screen with
 * ShopJobs.start and waits with until for replies that arrive asynchronously. It clicks rows
 * obtained through item, confirms dialogs with clickInDialog, and then reads table rows with field
 * or row. The @Before login has to run before any screen starts, because the merchant id it sets
 * is the 501 that the created coupon's shop_id is checked against.
 */
package com.galdeza.client.shop.jobs;

import static com.galdeza.client.shop.jobs.ShopJobs.clickInDialog;
import static com.galdeza.client.shop.jobs.ShopJobs.field;
import static com.galdeza.client.shop.jobs.ShopJobs.idle;
import static com.galdeza.client.shop.jobs.ShopJobs.item;
import static com.galdeza.client.shop.jobs.ShopJobs.loginGoodsSeller;
import static com.galdeza.client.shop.jobs.ShopJobs.start;
import static com.galdeza.client.shop.jobs.ShopJobs.until;
import static com.galdeza.client.shop.jobs.ShopJobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.ui.activity.daren.CouponAddAndEditActivity;
import com.galdeza.client.shop.ui.activity.daren.CouponListMangerActivity;
import com.galdeza.client.shop.ui.activity.daren.ShopTypeAddAndEditActivity;
import com.galdeza.client.shop.ui.activity.daren.ShopTypeListMangerActivity;
import com.galdeza.module.base.widgets.MyRecyclerView;
import com.galdeza.module.common.weight.TitleValueItemView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The shop's categories and its coupons. */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoryCouponJobsTest {
    /**
     * A fresh server per test, so the seeded ids used below (categories 31 to 33, coupon 61) start
     * in their seeded state each time.
     */
    @Rule
    public StubServer server = new StubServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        // Sets user 10001 and merchant 501 before each test; coupon 62 is expected to carry this
        // merchant as shop_id.
        loginGoodsSeller();
    }

    /**
     * The screens' lists are MyRecyclerView wrappers, and item needs the inner RecyclerView to lay
     * it out and find view holders.
     */
    private static RecyclerView list(android.app.Activity activity, int id) {
        return ((MyRecyclerView) activity.findViewById(id)).getRecyclerView();
    }

    @Test
    public void categoriesAreListedHiddenEditedAndDeleted() {
        ShopTypeListMangerActivity activity = start(ShopTypeListMangerActivity.class, ShopTypeListMangerActivity.newIntent(app));
        TextView tops = activity.findViewById(R.id.toptype);
        // The counters are filled from a server reply, so reading them right after start would see
        // the layout's initial text; waiting for "2" top categories makes the next two reads safe.
        until("the categories", () -> "2".equals(tops.getText().toString()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.secondtype)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.shopnum)).getText().toString());

        RecyclerView rows = list(activity, R.id.mtypeManagerListRv);
        // The switch on the second row; the wait below ties that row to category 33, whose state
        // must become "1" once the confirmation dialog's right button is pressed.
        item(rows, 1).findViewById(R.id.switchfacetype).performClick();
        clickInDialog(R.id.mDialogRightButton);
        until("the tea category hidden", () -> "1".equals(field("shop_cates", "33", "state")));

        activity.findViewById(R.id.add_type).performClick();
        // The add button only records an intent on the list screen; taking it with
        // getNextStartedActivity and passing it to start is what brings up the editor.
        ShopTypeAddAndEditActivity creator = start(ShopTypeAddAndEditActivity.class, shadowOf(activity).getNextStartedActivity());
        ((TitleValueItemView) creator.findViewById(R.id.mTypeTitleItemView)).setValue("糕点");
        ((TitleValueItemView) creator.findViewById(R.id.mTypeIndexItemView)).setValue("3");
        creator.findViewById(R.id.typePublish).performClick();
        // The check follows the click with no wait, so a title and sort without an icon are
        // expected to be refused locally with this toast before anything reaches the server.
        assertEquals("请选择分类图标", ShadowToast.getTextOfLatestToast());

        // "编辑" of the first row opens it filled in; saved, then deleted from the header
        item(rows, 0).findViewById(R.id.typeAddson).performClick();
        // Opened from row 0, the editor is prefilled with category 31's title "零食坚果".
        ShopTypeAddAndEditActivity edit = start(ShopTypeAddAndEditActivity.class, shadowOf(activity).getNextStartedActivity());
        TitleValueItemView title = edit.findViewById(R.id.mTypeTitleItemView);
        assertEquals("零食坚果", title.getValueTextView().getText().toString());
        title.setValue("休闲零食");
        edit.findViewById(R.id.typePublish).performClick();
        until("the renamed category", () -> "休闲零食".equals(field("shop_cates", "31", "title")));
        // The icon URL is unchanged after the rename, so saving an existing category keeps its
        // image without a new pick, unlike the create path above.
        assertEquals("https://static.example/img/cate-snacks.png", field("shop_cates", "31", "simg"));

        item(rows, 0).findViewById(R.id.typeAddson).performClick();
        ShopTypeAddAndEditActivity delete = start(ShopTypeAddAndEditActivity.class, shadowOf(activity).getNextStartedActivity());
        ((com.galdeza.module.base.widgets.HeaderBar) delete.findViewById(R.id.mGoodsAddAndEditHeaderBar)).getRightTextView().performClick();
        // Idling lets the confirmation dialog show, so clickInDialog finds it as the latest
        // dialog.
        idle();
        clickInDialog(R.id.mDialogRightButton);
        until("the deleted category and its sub-category", () -> ShopJobs.row("shop_cates", "31") == null);
        // Deleting category 31 must also remove row 32, its sub-category, not only the row that
        // was chosen.
        assertNull(ShopJobs.row("shop_cates", "32"));
    }

    @Test
    public void editingACategoryRefusesASortPastTheIntRange() {
        ShopTypeListMangerActivity activity = start(ShopTypeListMangerActivity.class, ShopTypeListMangerActivity.newIntent(app));
        RecyclerView rows = list(activity, R.id.mtypeManagerListRv);
        // The list fills asynchronously, so the wait needs both an attached adapter and at least
        // one row before item can find row 0.
        until("the categories", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        item(rows, 0).findViewById(R.id.typeAddson).performClick();
        ShopTypeAddAndEditActivity edit = start(ShopTypeAddAndEditActivity.class, shadowOf(activity).getNextStartedActivity());
        ((TitleValueItemView) edit.findViewById(R.id.mTypeIndexItemView)).setValue("99999999999");
        // 99999999999 has eleven digits and exceeds Integer.MAX_VALUE (2147483647), so the sort
        // cannot be read as an int.
        edit.findViewById(R.id.typePublish).performClick();
        idle();
        assertEquals("请输入正确的排序", ShadowToast.getTextOfLatestToast());
        // The refused save leaves category 31's stored sort at its seeded "1".
        assertEquals("1", field("shop_cates", "31", "ord"));
    }

    /** Chooses a date in the time picker dialog that the field opens; a later year for the end. */
    private static void pickDate(CouponAddAndEditActivity activity, int field, boolean later) {
        activity.findViewById(field).performClick();
        idle();
        // The picker is a dialog rather than a view of the activity, so it is reached through the
        // latest dialog and searched from its decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (later) {
            // The first NumberPicker found depth-first is treated as the year wheel; setting it to
            // its maximum puts the end date in a later year than the default start.
            NumberPicker year = firstNumberPicker(dialog.getWindow().getDecorView());
            year.setValue(year.getMaxValue());
        }
        // The confirm button is found by its text because withText is the only way into the
        // dialog's buttons here.
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    /**
     * Pre-order depth-first search: the root itself, then each child's subtree in order; null when
     * the tree holds no NumberPicker.
     */
    private static NumberPicker firstNumberPicker(android.view.View root) {
        if (root instanceof NumberPicker) return (NumberPicker) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = firstNumberPicker(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void couponsAreListedHiddenAndCreated() {
        CouponListMangerActivity activity = start(CouponListMangerActivity.class, CouponListMangerActivity.newIntent(app));
        RecyclerView rows = list(activity, R.id.mCouponManagerListRv);
        // Exactly one row must be shown: coupon 61, the only seeded coupon.
        until("the coupon", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("满100减10", ((TextView) item(rows, 0).findViewById(R.id.coupon_tiutle)).getText().toString());
        assertEquals("所属类型：店铺全场", ((TextView) item(rows, 0).findViewById(R.id.coupon_type)).getText().toString());

        item(rows, 0).findViewById(R.id.switchface).performClick();
        clickInDialog(R.id.mDialogRightButton);
        // After the confirmation, the hide switch is expected to store is_show as "2" on coupon
        // 61.
        until("the coupon hidden", () -> "2".equals(field("coupons", "61", "is_show")));

        CouponAddAndEditActivity editor = start(CouponAddAndEditActivity.class, CouponAddAndEditActivity.Companion.newIntent(app, true, ""));
        editor.findViewById(R.id.mcouponReleaseButton).performClick();
        // Releasing an empty form is refused first for the missing name, before the amounts, count
        // and dates are filled in.
        assertEquals("请输入优惠券名称", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.coupon_nameedit)).setText("满200减30");
        ((EditText) editor.findViewById(R.id.allmoney)).setText("200");
        ((EditText) editor.findViewById(R.id.reduce)).setText("30");
        ((EditText) editor.findViewById(R.id.coupon_numedit)).setText("50");
        pickDate(editor, R.id.mstartTimeTextView, false);
        // The end is picked with a later year so the stored endtime exceeds starttime, as the last
        // assertion checks.
        pickDate(editor, R.id.mendTimeTextView, true);
        editor.findViewById(R.id.mcouponReleaseButton).performClick();
        // The created coupon is expected under id 62, the next after the seeded 61.
        until("the new coupon", () -> ShopJobs.row("coupons", "62") != null);
        Map<String, Object> coupon = ShopJobs.row("coupons", "62");
        assertEquals("满200减30", coupon.get("title"));
        assertEquals("30", coupon.get("discount"));
        // The sort is not entered in the form, yet "1" is expected, and shop_id must be the
        // merchant set in the login.
        assertEquals("1", coupon.get("sort"));
        assertEquals("501", coupon.get("shop_id"));
        assertTrue(Long.parseLong((String) coupon.get("endtime")) > Long.parseLong((String) coupon.get("starttime")));
    }
}
