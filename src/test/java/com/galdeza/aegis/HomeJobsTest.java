/*
 * Tests the seller dashboard tabs by hosting HomeFragment or WorkbenchFragment in a bare
 * FragmentActivity, seeding StubServer tables, and polling with MoneyJobsTest.waitFor until the
 * screens show the server's figures. Every test first runs MoneyJobsTest.logIn, which sets up
 * routing, app config and the goods seller; some tests then log in another seed user. The host
 * controller is kept in a field so tearDown can destroy it, and MoneyJobsTest.texts reads the
 * labels of a list's laid-out rows. The tests cover a new user's onboarding card and quick-apply
 * channels, the restaurant and goods-seller home figures with store switching, and the workbench
 * tiles and store banner, including a store event posted while the tab is detached.
 */
package com.galdeza.aegis;

import static com.galdeza.aegis.MoneyJobsTest.texts;
import static com.galdeza.aegis.MoneyJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.aegis.event.StoreIdEvent;
import com.galdeza.aegis.ui.activity.FastEnterActivity;
import com.galdeza.aegis.ui.activity.StoreSwitchListActivity;
import com.galdeza.aegis.ui.fragment.HomeFragment;
import com.galdeza.aegis.ui.fragment.WorkbenchFragment;
import com.galdeza.client.shop.model.ShopWorkBenchDataBean;
import com.galdeza.client.shop.ui.activity.repast.RepastOrderListActivity;
import com.galdeza.client.shop.ui.adapter.ShopWorkBenchAdapter;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.base.widgets.MyRecyclerView;
import com.galdeza.module.common.ui.activity.webView.FullScreenWebViewActivity;
import com.galdeza.module.common.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The dashboard: onboarding status and quick apply, the home page, the workbench. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A JUnit rule, so each test runs inside the stub server whose tables the tests seed and
     * change.
     */
    @Rule
    public StubServer server = new StubServer();

    /**
     * Set by showTab; it stays null in tests that open an activity directly, which tearDown
     * checks.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        // Sets up ARouter, AppConfig and the goods seller; tests for other users log in again on
        // top of this.
        MoneyJobsTest.logIn();
    }

    /** The tab fragments unregister from EventBus when their activity goes. */
    @After
    public void tearDown() {
        // Only a host made by showTab exists to destroy, and destroying it takes its fragments
        // down with it.
        if (host != null) host.destroy();
    }

    /** The restaurant seller of the seed (uid 10002, shop 502, store 801). */
    private static void logInTheRestaurant() {
        UserUtils.INSTANCE.login("10002", "seed-token-10002", "", "13800000002", "家常小馆老板");
    }

    /** A tab of MainTabActivity: the tab host makes its fragment from the class, without arguments. */
    private View showTab(Fragment tab) {
        // A plain FragmentActivity hosts the tab, and setup() takes it to resumed before the
        // fragment is added.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so requireView already has a view on the next
        // line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.requireView();
    }

    @Test
    public void aNewUserSeesTheOnboardingStepsOnTheHomePageAndOpensTheQuickApplication() throws Exception {
        UserUtils.INSTANCE.login("10003", "token-10003", "", "13800000003", "新用户");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The first config row is changed before the tab is shown, so the fragment's first load
        // already sees is_show_user 1.
        StubServer.table("config").get(0).put("is_show_user", "1");
        View home = showTab(new HomeFragment());
        // The view lookup is guarded because the condition is polled from the first pass on.
        waitFor(() -> home.findViewById(R.id.mHomeUserTitleTextView) != null
                && "您还没有入驻哟".equals(((TextView) home.findViewById(R.id.mHomeUserTitleTextView)).getText().toString()));
        assertEquals("去完成", ((TextView) home.findViewById(R.id.mToCompleteTextView)).getText().toString());
        RecyclerView steps = home.findViewById(R.id.mProcessRecyclerView);
        // Five onboarding steps are shown for a user who has only logged in.
        assertEquals(Arrays.asList("登录注册", "入驻类型", "提交资料", "平台审核", "入驻成功"), texts(steps, R.id.mProcessTextView));
        // Only the first, completed step is drawn white; the next step is 0xff999999 grey.
        assertEquals(0xffffffff, ((TextView) steps.getChildAt(0).findViewById(R.id.mProcessTextView)).getCurrentTextColor());
        assertEquals(0xff999999, ((TextView) steps.getChildAt(1).findViewById(R.id.mProcessTextView)).getCurrentTextColor());
        assertEquals("去申请", ((TextView) home.findViewById(R.id.mRightTextView)).getText().toString());

        // Quick apply opens FullScreenWebViewActivity with the page URL in the webUrl extra.
        home.findViewById(R.id.mFastApplicationChannelLinearLayout).performClick();
        Intent page = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(FullScreenWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://static.example/h5/quick.html", page.getStringExtra("webUrl"));
    }

    @Test
    public void aNewUserPicksAQuickApplyChannelAndGetsItsApplicationPage() throws Exception {
        UserUtils.INSTANCE.login("10003", "token-10003", "", "13800000003", "新用户");
        // The channel groups come from the server, so the test waits until two group titles are
        // laid out.
        FastEnterActivity channels = Robolectric.buildActivity(FastEnterActivity.class,
                FastEnterActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> channels.findViewById(R.id.mFastEnterMyRecyclerView) != null
                && texts(channels.findViewById(R.id.mFastEnterMyRecyclerView), R.id.mTitleTextView).size() == 2);
        MyRecyclerView groups = channels.findViewById(R.id.mFastEnterMyRecyclerView);
        assertEquals(Arrays.asList("商家入驻", "餐饮入驻"), texts(groups, R.id.mTitleTextView));
        // The first group's nested list holds its apply buttons; the button at index 1 is the
        // company-shop button clicked below.
        RecyclerView buttons = groups.getRecyclerView().getChildAt(0).findViewById(R.id.mApplyEnterRecyclerView);
        assertEquals(Arrays.asList("个人店铺", "企业店铺"), texts(buttons, R.id.mApplyEnterIconTextView));

        buttons.getChildAt(1).performClick();
        // The chosen button opens its own application page, again through
        // FullScreenWebViewActivity and webUrl.
        Intent page = shadowOf(channels).getNextStartedActivity();
        assertEquals(FullScreenWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://static.example/h5/apply-company.html", page.getStringExtra("webUrl"));
    }

    @Test
    public void theRestaurantHomeShowsItsFiguresAndSwitchesToAnotherStore() throws Exception {
        logInTheRestaurant();
        // A second store of shop 502 is added, so the store list shows two entries and one can be
        // switched to.
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("id", "802");
        second.put("shop_id", "502");
        second.put("title", "家常小馆（解放路店）");
        StubServer.table("stores").add(second);
        // an order paid a minute ago joins the seed's four paid today (80 + 18 + 58 + 20)
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", "9005");
        order.put("store_id", "801");
        order.put("age", "60");
        order.put("state", "3");
        order.put("price", "24.00");
        StubServer.table("repast_orders").add(order);
        View home = showTab(new HomeFragment());
        HeaderBar header = home.findViewById(R.id.mHeaderBar);
        waitFor(() -> "家常小馆（人民路店）".equals(header.getTitleTextView().getText().toString()));
        View today = home.getRootView().findViewById(R.id.mMyOrderConstraintLayout);
        // With order 9005 added, today's count is 5 and the total is 176 + 24 = 200.
        assertEquals("5", ((TextView) today.findViewById(R.id.mHomeTitleValueTextView_1)).getText().toString());
        assertEquals("200", ((TextView) today.findViewById(R.id.mHomeTitleValueTextView_2)).getText().toString());
        View assets = home.getRootView().findViewById(R.id.mMyAssetConstraintLayout);
        assertEquals("5630", ((TextView) assets.findViewById(R.id.mHomeTitleValueTextView_1)).getText().toString());
        assertEquals("0", ((TextView) assets.findViewById(R.id.mHomeTitleValueTextView_3)).getText().toString());
        // The right header text is visible; clicking it asks for the store list with seller_id
        // 502.
        assertEquals(View.VISIBLE, header.getRightTextView().getVisibility());

        header.getRightTextView().performClick();
        Intent asked = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("502", asked.getStringExtra("seller_id"));
        // The store list is built from the intent that the header click started.
        StoreSwitchListActivity stores = Robolectric.buildActivity(StoreSwitchListActivity.class, asked).setup().get();
        MyRecyclerView list = stores.findViewById(R.id.mStoreSwitchMyRecyclerView);
        waitFor(() -> texts(list, R.id.mStoreNameTextView).size() == 2);
        assertEquals(Arrays.asList("家常小馆（人民路店）", "家常小馆（解放路店）"), texts(list, R.id.mStoreNameTextView));
        // Picking the second store finishes the list, and the home header is then polled until it
        // shows that store's title.
        list.getRecyclerView().getChildAt(1).performClick();
        waitFor(stores::isFinishing);
        waitFor(() -> "家常小馆（解放路店）".equals(header.getTitleTextView().getText().toString()));
    }

    @Test
    public void theGoodsSellerHomeCountsTodaysPaidOrdersAndShowsTheWalletsBalances() throws Exception {
        // Times are written in seconds, like the seed's addtime and buytime, so the order was
        // placed 60 seconds ago and paid 30 seconds ago.
        long now = System.currentTimeMillis() / 1000;
        // Copies the first seed order, so the new order keeps all the seed's other fields and only
        // id, times and price change.
        Map<String, Object> paid = new LinkedHashMap<>(StubServer.table("orders").get(0));
        paid.put("id", "3010");
        paid.put("addtime", String.valueOf(now - 60));
        paid.put("buytime", String.valueOf(now - 30));
        paid.put("pay_price", "66.60");
        // The unpaid copy differs only in its id and an empty buytime. Today's count stays at 1
        // and the total at 66.6, so only the paid order is counted.
        Map<String, Object> unpaid = new LinkedHashMap<>(paid);
        unpaid.put("id", "3011");
        unpaid.put("buytime", "");
        StubServer.table("orders").add(paid);
        StubServer.table("orders").add(unpaid);
        View home = showTab(new HomeFragment());
        waitFor(() -> home.getRootView().findViewById(R.id.mMyOrderConstraintLayout) != null && "1".equals(((TextView) home.getRootView()
                .findViewById(R.id.mMyOrderConstraintLayout).findViewById(R.id.mHomeTitleValueTextView_1)).getText().toString()));
        View today = home.getRootView().findViewById(R.id.mMyOrderConstraintLayout);
        // 66.60 is shown as 66.6, the same trailing-zero drop seen in 1160.5 and 200 below.
        assertEquals("66.6", ((TextView) today.findViewById(R.id.mHomeTitleValueTextView_2)).getText().toString());
        // the same balances as the wallet: the shop's 960.50 and the talent records' 200.00
        View assets = home.getRootView().findViewById(R.id.mMyAssetConstraintLayout);
        // 960.50 + 200.00 = 1160.50, shown as 1160.5.
        assertEquals("1160.5", ((TextView) assets.findViewById(R.id.mHomeTitleValueTextView_1)).getText().toString());
        assertEquals("200", ((TextView) assets.findViewById(R.id.mHomeTitleValueTextView_3)).getText().toString());
    }

    @Test
    public void theRestaurantWorkbenchOpensItsStoreScreensAndShowsTheStoreBanners() throws Exception {
        logInTheRestaurant();
        View workbench = showTab(new WorkbenchFragment());
        MyRecyclerView tiles = workbench.findViewById(R.id.mRecyclerView);
        ShopWorkBenchAdapter adapter = (ShopWorkBenchAdapter) tiles.getBaseAdapter();
        // The tiles are filled from the server, so the test waits until the adapter has data.
        waitFor(() -> adapter.getData().size() > 0);
        List<String> titles = new ArrayList<>();
        ShopWorkBenchDataBean orders = null;
        for (ShopWorkBenchDataBean tile : adapter.getData()) {
            // Only STYLE_NORMAL tiles are collected as titles, while the restaurant-orders tile is
            // kept whatever its style, for the click below.
            if (tile.getItemType() == ShopWorkBenchAdapter.STYLE_NORMAL) titles.add(tile.getTitle());
            if ("餐厅订单".equals(tile.getTitle())) orders = tile;
        }
        assertEquals(Arrays.asList("发布动态", "动态管理", "餐品管理", "餐厅订单", "满减券", "餐厅管理", "商家配置"), titles);
        assertEquals("在售菜单", ((HeaderBar) workbench.findViewById(R.id.mHeaderBar)).getRightTextView().getText().toString());

        // Calls the tile's listener directly rather than finding its view on screen.
        orders.getListener().onClick(workbench);
        // peek polls without taking the intent off the queue, so the next line can still take it.
        waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(RepastOrderListActivity.class.getName(), opened.getComponent().getClassName());
        // The restaurant seller's store 801 is passed to the order list as store_id.
        assertEquals("801", opened.getStringExtra("store_id"));

        // the store picked on the home page
        EventBus.getDefault().postSticky(new StoreIdEvent("801"));
        LinearLayout dots = workbench.findViewById(R.id.circleIndicator);
        // Two indicator dots show that the banner holds two items for store 801, and the card
        // holding the banner must be visible.
        waitFor(() -> dots.getChildCount() == 2);
        assertEquals(View.VISIBLE, workbench.getRootView().findViewById(R.id.mCardView).getVisibility());
    }

    @Test
    public void theRestaurantWorkbenchTakesAStorePickedWhileAnotherTabIsShown() throws Exception {
        logInTheRestaurant();
        WorkbenchFragment tab = new WorkbenchFragment();
        View workbench = showTab(tab);
        waitFor(() -> ((ShopWorkBenchAdapter) ((MyRecyclerView) workbench.findViewById(R.id.mRecyclerView)).getBaseAdapter()).getData().size() > 0);
        // the tab host detaches the workbench when another tab is chosen
        host.get().getSupportFragmentManager().beginTransaction().detach(tab).commitNow();

        // what would end the app on a device: an exception of the banner's answer reaches the main thread's handler
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        // The main thread's handler is swapped for one that records the throwables it gets, and
        // the finally block restores it so later tests keep the old handler.
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // A plain post, not a sticky one, so only subscribers registered at this moment
            // receive it.
            EventBus.getDefault().post(new StoreIdEvent("801"));
            // Reads the dots from the view kept from before the detach; the test waits until that
            // view holds two dots.
            LinearLayout dots = workbench.findViewById(R.id.circleIndicator);
            waitFor(() -> dots.getChildCount() == 2);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        // Comparing against an empty list puts any recorded throwables in the failure message.
        assertEquals(new ArrayList<>(), crashes);
        // back on the workbench tab, its banner shows the store's pictures
        host.get().getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        waitFor(() -> {
            View card = tab.requireView().getRootView().findViewById(R.id.mCardView);
            return card != null && card.getVisibility() == View.VISIBLE;
        });
    }
}
