/*
 * Robolectric tests cover the restaurant's coupon list and configuration prompt, logged in as the
 * restaurant, with a StubServer holding the data. They reuse start and await from
 * RepastMenuJobsTest and text and texts from RepastOrderJobsTest. Rows are read through row and
 * state. The coupon test hides a coupon and opens it in the edit form, and the configuration test
 * follows the header link to its explanation page.
 */
package com.galdeza.client.shop;

import static com.galdeza.client.shop.RepastMenuJobsTest.await;
import static com.galdeza.client.shop.RepastMenuJobsTest.start;
import static com.galdeza.client.shop.RepastOrderJobsTest.text;
import static com.galdeza.client.shop.RepastOrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.client.shop.ui.activity.repast.DiscountCouponListActivity;
import com.galdeza.client.shop.ui.activity.repast.FoodsTemplateExplainActivity;
import com.galdeza.client.shop.ui.activity.repast.MerchantConfigurationActivity;
import com.galdeza.client.shop.ui.activity.repast.ReviewEditAddDiscountCouponActivity;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.common.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The restaurant's coupons and configuration prompts (seller uid 10002, store 801). */
@RunWith(RobolectricTestRunner.class)
public class RepastStoreJobsTest {
    /**
     * A new StubServer is made for each test, and row reads its tables.
     */
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void loggedInAsTheRestaurant() {
        UserUtils.INSTANCE.login("10002", "seed-token-10002", "", "13800000002", "家常小馆老板");
    }

    /**
     * Finds a row by id in any stub table, comparing ids as strings. Returns null when none
     * matches.
     */
    static Map<String, Object> row(String table, String id) throws Exception {
        for (Map<String, Object> row : StubServer.table(table)) {
            if (id.equals(String.valueOf(row.get("id")))) return row;
        }
        return null;
    }

    /**
     * Rethrows anything thrown here unchecked, including the NullPointerException when no coupon
     * row matches, so callers need no throws clause. A row without a state gives "null".
     */
    static String state(String coupon) {
        try {
            return String.valueOf(row("repast_coupons", coupon).get("state"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Climbs from a view to the RecyclerView item holding it. The view must sit inside a
     * RecyclerView.
     */
    static View item(Activity activity, int id) {
        View view = activity.findViewById(id);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** A coupon is hidden from the list, then opened for editing. */
    @Test
    public void restaurantCoupons() throws Exception {
        DiscountCouponListActivity list = start(DiscountCouponListActivity.class, DiscountCouponListActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801"));
        await(() -> texts(list, R.id.mMoneyOffTextView).contains("午餐满减"));
        // Clicking the overlay on coupon 1 hides it, which the stub records as state "2".
        list.findViewById(R.id.mTransparentLayout).performClick();
        await(() -> "2".equals(state("1")));

        // Clicking the whole coupon row opens the edit form, started by hand from the recorded
        // intent.
        item(list, R.id.mMoneyOffTextView).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        ReviewEditAddDiscountCouponActivity form = start(ReviewEditAddDiscountCouponActivity.class, next);
        await(() -> "午餐满减".equals(text(form, R.id.mNameEditText)));
        assertEquals("满50元，减10元", text(form, R.id.mFavorableAmountTextView));
        // Clicking the bottom button changes its label, which the next line checks.
        form.findViewById(R.id.mBottomTextView).performClick();
        assertEquals("确定", text(form, R.id.mBottomTextView));
    }

    /** The configuration prompt, and its explanation page from the header. */
    @Test
    public void merchantConfiguration() throws Exception {
        MerchantConfigurationActivity config = start(MerchantConfigurationActivity.class, MerchantConfigurationActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801"));
        await(() -> text(config, R.id.mMerchantConfigurationTextView).contains("餐厅管理"));
        ((HeaderBar) config.findViewById(R.id.mHeaderBar)).getRightTextView().performClick();
        Intent next = shadowOf(config).getNextStartedActivity();
        assertEquals(FoodsTemplateExplainActivity.class.getName(), next.getComponent().getClassName());
        // The type extra reads 0 when missing, so 2 shows it was set.
        assertEquals(2, next.getIntExtra("type", 0));
        // Starting the explanation page from that intent checks that it opens.
        start(FoodsTemplateExplainActivity.class, next);
    }
}
