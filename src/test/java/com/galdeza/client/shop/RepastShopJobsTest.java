/*
 * Drives the restaurant's store screens under Robolectric while logged in as user 10002, then
 * checks the rows the StubServer rule recorded. addsARestaurant opens an existing store from
 * DiningRoomListActivity and checks its phone and map pin. It changes the phone, then goes back to
 * the same list and adds a second store through its header bar, filling name, address, photo and a
 * pin picked in LocationActivity. previewsTheStorefront opens TakeOutShopHomeActivity and polls
 * each part of the page until its loaded text appears, moving through the take-out, reservation
 * and info tabs. type and shows are small view helpers used by both tests.
 */
package com.galdeza.client.shop;

import static com.galdeza.client.shop.RepastMenuJobsTest.await;
import static com.galdeza.client.shop.RepastMenuJobsTest.start;
import static com.galdeza.client.shop.RepastOrderJobsTest.text;
import static com.galdeza.client.shop.RepastOrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.galdeza.StubServer;
import com.galdeza.client.shop.ui.activity.repast.DiningRoomListActivity;
import com.galdeza.client.shop.ui.activity.repast.LocationActivity;
import com.galdeza.client.shop.ui.activity.repast.ReviewEditAddDiningRoomActivity;
import com.galdeza.client.shop.ui.activity.repast.TakeOutShopHomeActivity;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.common.weight.MyImageSelectView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.Map;

/** The restaurant's stores (seller uid 10002, store 801) and the preview of its storefront. */
@RunWith(RobolectricTestRunner.class)
public class RepastShopJobsTest {
    /**
     * The rows the assertions read back, through RepastStoreJobsTest.row and StubServer.table, are
     * this server's tables.
     */
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void loggedInAsTheRestaurant() {
        // Runs before each test, so the list, form and preview screens all work as this seller.
        UserUtils.INSTANCE.login("10002", "seed-token-10002", "", "13800000002", "家常小馆老板");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The null check comes first so a poll that runs before the view exists, such as on a
     * ViewPager page not yet created, gives false instead of throwing.
     */
    static boolean shows(Activity activity, int id, String value) {
        return activity.findViewById(id) != null && value.equals(text(activity, id));
    }

    /** A restaurant is opened from the list and its phone changed, and one is added with its photo and map pin; without a phone it is refused. */
    @Test
    public void addsARestaurant() throws Exception {
        // The list is opened through the activity's own newIntent for store 801, as app code would
        // open it.
        DiningRoomListActivity list = start(DiningRoomListActivity.class, DiningRoomListActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801"));
        await(() -> texts(list, R.id.mStoreNameTextView).contains("家常小馆（人民路店）"));
        // The row click starts the edit screen, which is read back below with
        // getNextStartedActivity.
        RepastStoreJobsTest.item(list, R.id.mStoreNameTextView).performClick();
        // the store is held back until the map has loaded; its pin is still placed
        CountDownLatch mapLoaded = new CountDownLatch(1);
        // Each io task gets a new thread that blocks on the latch before running, so the store's
        // load cannot finish until the map below has been laid out and loaded.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> new Thread(() -> {
            try {
                mapLoaded.await();
            } catch (InterruptedException e) {
                // An interrupted wait drops the task instead of running it.
                return;
            }
            task.run();
        }).start()));
        // Declared outside the try so it can still be used after the scheduler is reset.
        ReviewEditAddDiningRoomActivity shown;
        try {
            shown = start(ReviewEditAddDiningRoomActivity.class, shadowOf(list).getNextStartedActivity());
            View window = shown.getWindow().getDecorView();
            // Measuring and laying out the window at 1080x1920 gives the MapView a size, so its
            // map can load; idling the main looper then runs whatever that posted.
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
            // Only now do the held io tasks run, so the store's data arrives after the map has
            // loaded.
            mapLoaded.countDown();
            await(() -> "02100000001".equals(text(shown, R.id.mStorePhoneTextView)));
        } finally {
            // Reset in finally so a failure cannot leave the latch-gated scheduler in place; the
            // save below runs on the default io scheduler.
            RxJavaPlugins.reset();
        }
        // Exactly one marker shows that the pin was still placed although the store arrived after
        // the map load.
        await(() -> ((MapView) shown.findViewById(R.id.mMapView)).getMap().getMapScreenMarkers().size() == 1);
        assertEquals("编辑", text(shown, R.id.mBottomTextView));
        // In view mode the bottom button reads 编辑; the first click makes the form editable and the
        // second, after the new phone is typed, saves it.
        shown.findViewById(R.id.mBottomTextView).performClick();
        type(shown, R.id.mStorePhoneTextView, "02100000009");
        shown.findViewById(R.id.mBottomTextView).performClick();
        // Either outcome ends the wait: the screen finishing on success or a toast on refusal; the
        // next line then fails if it was a toast.
        await(() -> shown.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("02100000009", RepastStoreJobsTest.row("stores", "801").get("phone"));

        ((HeaderBar) list.findViewById(R.id.mHeaderBar)).getRightTextView().performClick();
        ReviewEditAddDiningRoomActivity form = start(ReviewEditAddDiningRoomActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("保存", text(form, R.id.mBottomTextView));

        type(form, R.id.mStoreNameEditText, "家常小馆（解放路店）");
        type(form, R.id.mStoreAddressTextView, "解放路 9 号");
        ArrayList<String> images = new ArrayList<>();
        images.add(RepastMenuJobsTest.image());
        ((MyImageSelectView) form.findViewById(R.id.mMyImageSelectView)).setImageList(images);
        // This button starts LocationActivity for a result, captured below with the intent it was
        // started with.
        form.findViewById(R.id.mPaymentCodeFancyButton).performClick();
        ShadowActivity.IntentForResult pin = shadowOf(form).getNextStartedActivityForResult();
        LocationActivity map = start(LocationActivity.class, pin.intent);
        RecyclerView places = map.findViewById(R.id.mLocationRecyclerView);
        // Confirming only after the place list has entries means a place is there to be returned.
        await(() -> places.getAdapter().getItemCount() > 0);
        map.findViewById(R.id.mLocationConfirmTv).performClick();
        // The picker's result is handed to the form by hand with receiveResult, keyed by the same
        // intent.
        shadowOf(form).receiveResult(pin.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        form.findViewById(R.id.mBottomTextView).performClick();
        // With no phone the save is refused with this toast, and the next line checks that no
        // store 802 was written.
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        assertNull(RepastStoreJobsTest.row("stores", "802"));

        type(form, R.id.mStorePhoneTextView, "02100000002");
        form.findViewById(R.id.mBottomTextView).performClick();
        await(form::isFinishing);
        // The new store gets id 802 and shop_id 502 from the server, and a latitude that starts
        // with 31.2317 from the picked place.
        Map<String, Object> added = RepastStoreJobsTest.row("stores", "802");
        assertEquals("502", added.get("shop_id"));
        assertEquals("家常小馆（解放路店）", added.get("title"));
        assertEquals("02100000002", added.get("phone"));
        assertTrue(String.valueOf(added.get("latitude")).startsWith("31.2317"));
        String key = String.valueOf(StubServer.table("uploads").get(0).get("key"));
        // simg ends with the key of the first upload, so the photo was uploaded before the store
        // was saved and its key went into the store's image address.
        assertTrue(String.valueOf(added.get("simg")).endsWith("/" + key));
    }

    /** The storefront preview shows the store's header, today's on-sale menu, its tables and its details. */
    @Test
    public void previewsTheStorefront() throws Exception {
        // Opens the preview for store 801 with the two other arguments empty.
        TakeOutShopHomeActivity home = start(TakeOutShopHomeActivity.class, TakeOutShopHomeActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801", "", ""));
        await(() -> "家常小馆（人民路店）".equals(text(home, R.id.mShopHomeTitleTv)));
        assertEquals("评价: 4.8", text(home, R.id.mShopHomeEvaluateTv));
        assertEquals("满50减10", text(home, R.id.mShopHomeTicket1Fb));

        // take-out opens first: the fixed all-day category is on sale every day
        await(() -> texts(home, R.id.mStickyHeaderTextView).contains("全天供应"));
        assertTrue(texts(home, R.id.mGoodsTitleTextView).contains("米饭"));
        // In the preview the cart does nothing but show this toast.
        home.findViewById(R.id.mShopCartLayout).performClick();
        assertEquals("该页面是菜单预览，无法操作功能", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.mReserveTableLayout).performClick();
        // shows polls until the reservation view exists and holds the first table choice.
        await(() -> shows(home, R.id.mReservePeopleNumFb, "1人(大厅小桌)"));

        ((ViewPager) home.findViewById(R.id.mShopHomeTabsViewPager)).setCurrentItem(1);
        // Page 1 is the info tab; shows waits until the pager has created it and the address has
        // loaded.
        await(() -> shows(home, R.id.mShopInfoAddressTv, "人民路 1 号"));
        assertEquals("配送时间：09:00-21:00", text(home, R.id.mShopInfoDeliveryTimeTv));
    }
}
