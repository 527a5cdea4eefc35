/*
 * Drives a received gift from the list to a stored address against the StubServer rule, with the
 * seller logged in before the test. The received-gifts tab lists the gift, and a row tap opens its
 * detail. The take button then changes the gift's row in the stub's gifts table, and an address
 * submit changes it again. Screen reads that depend on the stub's replies go through until, while
 * the results of synchronous taps are asserted at once.
 */
package com.galdeza.client.shop.jobs;

import static com.galdeza.client.shop.jobs.ShopJobs.field;
import static com.galdeza.client.shop.jobs.ShopJobs.item;
import static com.galdeza.client.shop.jobs.ShopJobs.loginGoodsSeller;
import static com.galdeza.client.shop.jobs.ShopJobs.start;
import static com.galdeza.client.shop.jobs.ShopJobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.ui.activity.GiftDesActivity;
import com.galdeza.client.shop.ui.activity.GiftOrderListTabActivity;
import com.galdeza.client.shop.ui.fragment.GiftListFragment;
import com.galdeza.module.base.widgets.MyRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A gift received is listed, opened, taken, and given an address. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {
    @Rule
    public StubServer server = new StubServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        loginGoodsSeller();
    }

    private static String text(GiftDesActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedGiftIsTakenAndGivenAnAddress() {
        GiftOrderListTabActivity tabs = start(GiftOrderListTabActivity.class, GiftOrderListTabActivity.Companion.newIntent(app, 0));
        // The tab screen may hold more than one GiftListFragment. The null check keeps the first
        // one found, which the test treats as the received tab.
        GiftListFragment receivedTab = null;
        for (androidx.fragment.app.Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GiftListFragment && receivedTab == null) receivedTab = (GiftListFragment) fragment;
        }
        MyRecyclerView received = receivedTab.requireView().findViewById(R.id.mGiftListContentRv);
        RecyclerView rows = received.getRecyclerView();
        until("the gift received", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("每日坚果礼盒 750g", ((TextView) item(rows, 0).findViewById(R.id.mGoodsTitleTextView)).getText().toString());

        item(rows, 0).performClick();
        // Robolectric records the started intent instead of launching the screen, so the detail
        // screen is started by hand from that intent.
        Intent open = shadowOf(tabs).getNextStartedActivity();
        GiftDesActivity gift = start(GiftDesActivity.class, open);
        until("the gift's detail", () -> "待领取".equals(text(gift, R.id.mGiftDesStateTv)));
        assertEquals("领取礼物", text(gift, R.id.mGiftDesButtonTv));

        gift.findViewById(R.id.mGiftDesButtonTv).performClick();
        until("the gift taken", () -> "请您选择送达地址".equals(text(gift, R.id.mGiftDesButtonTv)));
        // Taking the gift is checked on the stub row as well as on screen: gift 51's
        // get_gift_state must now read 4.
        assertEquals("4", field("gifts", "51", "get_gift_state"));

        // A submit before any address is chosen only raises a toast. The next tap on the button,
        // which now offers the address choice, fills the address text. The final submit sends that
        // address, after which the stub state reads 5 and the state text changes.
        gift.findViewById(R.id.mGiftDesSubmitAddressTv).performClick();
        assertEquals("请选择送达地址", ShadowToast.getTextOfLatestToast());
        gift.findViewById(R.id.mGiftDesButtonTv).performClick();
        assertEquals("送达地址：示例省示例市示例路1号", text(gift, R.id.mGiftDesAddressTv));
        gift.findViewById(R.id.mGiftDesSubmitAddressTv).performClick();
        until("the address stored", () -> "5".equals(field("gifts", "51", "get_gift_state")));
        until("the shipping state", () -> "商家发货中".equals(text(gift, R.id.mGiftDesStateTv)));
    }
}
