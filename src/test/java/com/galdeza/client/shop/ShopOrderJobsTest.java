/*
 * Runs the goods seller's order work end to end through the real screens: the order list tabs,
 * order detail, address edit, search, shipping with a scanned or typed waybill, partial shipping,
 * logistics, refunds and pickup notices. The StubServer rule backs the screens' requests, and
 * tests read its tables afterwards to check what was written. Every screen is opened through open,
 * which records it so that reset can destroy it. Helpers read started intents, pass activity
 * results back by hand and click dialog buttons by their text. RxJava work runs on the calling
 * thread, so a request has finished by the time the click that sent it returns.
 */
package com.galdeza.client.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.galdeza.client.shop.model.ExpressListDataBean;
import com.galdeza.client.shop.model.LogisticsListBean;
import com.galdeza.client.shop.ui.activity.ScanActivity;
import com.galdeza.client.shop.ui.activity.SearchActivity;
import com.galdeza.client.shop.ui.activity.SearchListActivity;
import com.galdeza.client.shop.ui.activity.order.ChoiceCompanyActivity;
import com.galdeza.client.shop.ui.activity.order.ExamineProgressActivity;
import com.galdeza.client.shop.ui.activity.order.ExpressInformationActivity;
import com.galdeza.client.shop.ui.activity.order.LogisticsDetailsActivity;
import com.galdeza.client.shop.ui.activity.order.LogisticsListActivity;
import com.galdeza.client.shop.ui.activity.order.OrderRefundDesActivity;
import com.galdeza.client.shop.ui.activity.order.SelectShipmentActivity;
import com.galdeza.module.base.widgets.HeaderBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdeza.StubServer;
import com.galdeza.client.shop.model.OrderListBean;
import com.galdeza.client.shop.ui.activity.order.OrderDesActivity;
import com.galdeza.client.shop.ui.activity.order.ShopOrderListActivity;
import com.galdeza.module.base.utils.Preference;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.base.widgets.MyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The goods seller's orders, as the app opens their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopOrderJobsTest {
    /**
     * As a JUnit rule it wraps each test, and tests query its tables through the static
     * StubServer.table.
     */
    @Rule
    public StubServer server = new StubServer();

    /**
     * The application whose shadow nextStarted reads started intents from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Static so that the static open helper can record each controller; reset empties it after
     * every test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The requests run on the test's thread, so each screen has its answer when the call returns. */
    @Before
    public void loggedInGoodsSellerWithRequestsInLine() {
        // Trampoline runs each scheduled task at once on the calling thread, for both io work and
        // main-thread work.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        UserUtils.logout();
        // The seller's uid is written after the logout call, so that call cannot undo it.
        Preference.putString("uid", "10001");
    }

    @After
    public void reset() {
        // destroyed screens leave the event bus, as when the user leaves them
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        // Cleared because the list is static and would otherwise carry destroyed controllers into
        // the next test.
        opened.clear();
        // Without this, sticky events would be delivered to screens that register in a later test.
        EventBus.getDefault().removeAllStickyEvents();
        // Resetting the plugins returns the io and main schedulers to their defaults for later
        // test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        // Robolectric's main looper holds posted work until it is idled; this runs everything that
        // is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Idling first lets a startActivity posted by a click happen before the shadow is read.
        // The shadow returns null when nothing was started, and orderWithoutAnAddressIsNotShipped
        // relies on that.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, and visible attaches its
        // window, which clicks and layout need. The controller is kept so that reset can tear it
        // down.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(screen);
        T activity = screen.get();
        // Idling lets work posted during creation finish before the caller reads any views.
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> row(String table, String id) throws Exception {
        for (Map<String, Object> row : StubServer.table(table)) {
            // String.valueOf lets a row match whatever type its id value is stored as. A missing
            // row fails the test instead of returning null.
            if (id.equals(String.valueOf(row.get("id")))) return row;
        }
        throw new AssertionError("no row " + id + " in " + table);
    }

    /** The orders a tab of the order list shows, in its order. */
    private static List<String> ids(MyRecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data rather than the views, so orders scrolled off screen count too.
        // Every item is cast to OrderListBean.
        for (Object order : list.getBaseAdapter().getData()) ids.add(((OrderListBean) order).getId());
        return ids;
    }

    /** Row position of a list, bound as the list binds it on screen. */
    @SuppressWarnings("unchecked")
    private static View rowView(MyRecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getRecyclerView().getAdapter();
        // Creating and binding a holder by hand gives a row even when the list was never laid out,
        // as in a tab that is not showing. The view is bound but not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list.getRecyclerView(), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static MyRecyclerView tab(ShopOrderListActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // false switches tabs without a smooth scroll, so no animation has to run before idling.
        pager.setCurrentItem(index, false);
        idle();
        // The tab's list is looked up in the view of the fragment that the pager adapter gives for
        // that index.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void orderListTabsShowTheOrdersOfTheirStateAndNotifyAPickupBuyer() throws Exception {
        ShopOrderListActivity activity = open(ShopOrderListActivity.class, ShopOrderListActivity.Companion.newIntent(app, 1));
        MyRecyclerView toShip = tab(activity, 1);
        // The orders in this tab come highest id first.
        assertEquals("[3009, 3007, 3004, 3003, 3002]", ids(toShip).toString());

        // Position 2 in that order is 3004, the pickup order whose row offers the notice button.
        View pickup = rowView(toShip, 2);
        assertEquals("备货中", ((TextView) pickup.findViewById(R.id.tv_order_state)).getText().toString());
        TextView notify = pickup.findViewById(R.id.tv_order_but2);
        assertEquals("通知自提", notify.getText().toString());
        notify.performClick();
        idle();
        assertEquals("通知成功", ShadowToast.getTextOfLatestToast());
        // The click must have written a notice row naming 3004, and the order's state is expected
        // to read "3" afterwards.
        assertEquals("3004", String.valueOf(StubServer.table("order_notices").get(0).get("order_id")));
        assertEquals("3", row("orders", "3004").get("state"));

        // After the notice, 3004 is expected at the head of tab 2, ahead of 3008 and 3005.
        assertEquals("[3004, 3008, 3005]", ids(tab(activity, 2)).toString());
    }

    @Test
    public void orderDetailShowsTheOrderAndItsAddressCanBeEdited() throws Exception {
        OrderDesActivity detail = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3002"));
        assertEquals("等待卖家发货", text(detail, R.id.tv_state_des));
        assertEquals("李明", text(detail, R.id.tv_address_name));
        assertEquals("快递发货", text(detail, R.id.tv_order_des_btn3));

        // The edit button starts the address form. Robolectric only records started activities, so
        // the intent is taken from the shadow and opened by hand.
        detail.findViewById(R.id.modifyinformation).performClick();
        Intent edit = nextStarted();
        com.galdeza.client.shop.ui.activity.ModifyInficationActivity form =
                open(com.galdeza.client.shop.ui.activity.ModifyInficationActivity.class, edit);
        assertEquals("浙江省杭州市西湖区文三路 100 号", ((TextView) form.findViewById(R.id.maddressEditText)).getText().toString());
        ((TextView) form.findViewById(R.id.mnameEditText)).setText(" ");
        // A name made of a single space counts as empty: the form shows the missing-name toast and
        // stays open.
        form.findViewById(R.id.suree).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((TextView) form.findViewById(R.id.mnameEditText)).setText("李明月");
        ((TextView) form.findViewById(R.id.maddressEditText)).setText("浙江省杭州市西湖区文二路 8 号");
        // Because requests run on the calling thread, the save has reached the server and the form
        // is finishing by the time the click returns.
        form.findViewById(R.id.suree).performClick();
        assertTrue(form.isFinishing());
        assertEquals("李明月", row("orders", "3002").get("address_name"));

        // A fresh detail screen reloads the order, which shows the edit was stored and not only
        // displayed.
        OrderDesActivity again = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3002"));
        assertEquals("李明月", text(again, R.id.tv_address_name));
        assertEquals("浙江省杭州市西湖区文二路 8 号", text(again, R.id.tv_address_address));
        assertNotNull(again);
    }

    @Test
    public void searchFindsOrdersByKeywordAndKeepsTheKeyword() {
        ShopOrderListActivity list = open(ShopOrderListActivity.class, ShopOrderListActivity.Companion.newIntent(app));
        ((HeaderBar) list.findViewById(R.id.mCouponsHeaderBar)).getRightImageView().performClick();
        // The header's right icon starts the search screen.
        SearchActivity search = open(SearchActivity.class, nextStarted());
        ((SearchView) search.findViewById(R.id.mSearchView)).setQuery("茶", true);
        // Submitting the query starts the results screen.
        Intent results = nextStarted();
        SearchListActivity found = open(SearchListActivity.class, results);
        // Only 3007 and 3003 match the keyword, highest id first.
        assertEquals("[3007, 3003]", ids(found.findViewById(R.id.mMyRecyclerView)).toString());

        // A new search screen lists the earlier keyword in its history, so the history outlives
        // the screen that added it.
        SearchActivity again = open(SearchActivity.class, SearchActivity.Companion.newInstance(app));
        MyRecyclerView history = again.findViewById(R.id.mRecyclerViewHistory);
        assertEquals("[茶]", history.getBaseAdapter().getData().toString());

        ((SearchView) found.findViewById(R.id.mSearchView)).setQuery("茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶茶", true);
        // Submitting the long repeated query on the results screen is refused with the
        // 40-character limit toast.
        assertEquals("订单搜索内容字数不能超过40字", ShadowToast.getTextOfLatestToast());
    }

    /** A frame of the waybill's bar code, as the camera would hand it to the scanner. */
    private static Bitmap barcode(String text) throws Exception {
        // The bitmap takes its size from the returned matrix rather than from the requested 400 by
        // 120.
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 400, 120);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            // Each set module becomes a black pixel and every other module a white one.
            for (int y = 0; y < matrix.getHeight(); y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return bitmap;
    }

    /** Starts the screen an activity asked a result of, and hands that screen's result back. */
    private static <T extends Activity> T forResult(Activity caller, Class<T> type) {
        // peek leaves the request in place, so handBack can take the same request later.
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        // Fails early if the caller asked for a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void handBack(Activity caller, Activity callee) {
        // Consumes the oldest pending request and delivers the callee's result code and data to
        // the caller, as onActivityResult would receive them. If the callee set no result, the
        // shadow's default code is passed on.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    private static void pickFirstInPicker() {
        // Idles first so that a picker shown by a posted call exists before the latest dialog is
        // read.
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without moving the picker keeps its first entry.
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    private static boolean clickText(View view, String text) {
        // performClick returns true only if a click listener ran, so a matching label without a
        // listener lets the search go on.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            // Walks the children depth-first in order, and the first handled match stops the walk.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void shipAnOrderWithAScannedWaybill() throws Exception {
        // Grants camera and storage permissions and mounts external storage before any screen
        // opens, so both are in place for the scan step later.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OrderDesActivity detail = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3002"));
        detail.findViewById(R.id.tv_order_des_btn3).performClick();
        ExpressInformationActivity form = open(ExpressInformationActivity.class, nextStarted());

        // Confirming before anything is chosen fails first on the missing courier.
        form.findViewById(R.id.mConfirmDeliveryButton).performClick();
        assertEquals("请选择发货快递公司", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.mExpressCompanyTextView).performClick();
        ChoiceCompanyActivity couriers = forResult(form, ChoiceCompanyActivity.class);
        MyRecyclerView rows = couriers.findViewById(R.id.mMyRecyclerView);
        // Position 0 of the courier list is expected to be 顺丰速运.
        rows.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        // The chosen courier comes back as an activity result, which is handed back by hand.
        handBack(form, couriers);
        assertEquals("顺丰速运", text(form, R.id.mExpressCompanyTextView));

        // With a courier chosen, the next check to fail is the missing waybill number.
        form.findViewById(R.id.mConfirmDeliveryButton).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());

        ((HeaderBar) form.findViewById(R.id.mHeaderBar)).getRightImageView().performClick();
        ScanActivity scan = forResult(form, ScanActivity.class);
        ((ZBarView) scan.findViewById(R.id.mZBarView)).decodeQRCode(barcode("SF1234567890"));
        assertTrue(scan.isFinishing());
        handBack(form, scan);
        assertEquals("SF1234567890", text(form, R.id.mInputExpressNumberEt));

        // The store is picked last, and then confirming ships the order.
        form.findViewById(R.id.mStoreTextView).performClick();
        pickFirstInPicker();
        assertEquals("好物小店（总仓）", text(form, R.id.mStoreTextView));
        form.findViewById(R.id.mConfirmDeliveryButton).performClick();
        assertEquals("发货完成", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        Map<String, Object> order = row("orders", "3002");
        // The order row now has state "3" and carries the scanned waybill.
        assertEquals("3", order.get("state"));
        assertEquals("SF1234567890", order.get("express_num"));
        OrderDesActivity shipped = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3002"));
        assertEquals("卖家已发货", text(shipped, R.id.tv_state_des));
    }

    @Test
    public void partOfAnOrderIsShippedAndTheRestStaysToShip() throws Exception {
        // startActivity launches from the application, so the intent is read back with
        // nextStarted.
        SelectShipmentActivity.startActivity(app, "3003");
        SelectShipmentActivity select = open(SelectShipmentActivity.class, nextStarted());
        HeaderBar header = select.findViewById(R.id.mCouponsHeaderBar);
        header.getRightTextView().performClick();
        RecyclerView goods = select.findViewById(R.id.recyclerView);
        idle();
        // Only the goods row at position 1 is picked.
        goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_shipment_btn).performClick();
        select.findViewById(R.id.delivery_btn).performClick();
        Intent express = nextStarted();
        // The express form receives the picked goods as JSON with one entry: id 1103, count 1.
        assertEquals("[{\"id\":\"1103\",\"num\":\"1\"}]", express.getStringExtra("goods_arr"));

        ExpressInformationActivity form = open(ExpressInformationActivity.class, express);
        form.findViewById(R.id.mExpressCompanyTextView).performClick();
        ChoiceCompanyActivity couriers = forResult(form, ChoiceCompanyActivity.class);
        ((MyRecyclerView) couriers.findViewById(R.id.mMyRecyclerView)).getRecyclerView()
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        // This time the courier at position 1 is returned.
        handBack(form, couriers);
        ((TextView) form.findViewById(R.id.mInputExpressNumberEt)).setText("ZT5550001");
        form.findViewById(R.id.mStoreTextView).performClick();
        pickFirstInPicker();
        // Confirming sends only the picked goods.
        form.findViewById(R.id.mConfirmDeliveryButton).performClick();
        assertEquals("发货完成", ShadowToast.getTextOfLatestToast());

        OrderDesActivity detail = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3003"));
        // The detail now shows the partly shipped state, and the ship button is still offered for
        // the rest.
        assertEquals("卖家部分已发货", text(detail, R.id.tv_state_des));
        assertEquals("快递发货", text(detail, R.id.tv_order_des_btn3));
        detail.findViewById(R.id.tv_order_des_btn2).performClick();
        LogisticsListActivity parcels = open(LogisticsListActivity.class, nextStarted());
        List<?> sent = ((MyRecyclerView) parcels.findViewById(R.id.goodsRecyclerView)).getBaseAdapter().getData();
        // The parcel list holds exactly one parcel, the one just sent.
        assertEquals(1, sent.size());
        assertEquals("ZT5550001", ((LogisticsListBean) sent.get(0)).getExpress_num());
        SelectShipmentActivity.startActivity(app, "3003");
        SelectShipmentActivity rest = open(SelectShipmentActivity.class, nextStarted());
        RecyclerView left = rest.findViewById(R.id.recyclerView);
        // Reopening the selection shows a single goods row still left to ship.
        assertEquals(1, left.getAdapter().getItemCount());
    }

    @Test
    public void orderWithoutAnAddressIsNotShipped() {
        // Order 3009 has no address, so shipping stops at a toast and no screen starts.
        OrderDesActivity detail = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3009"));
        detail.findViewById(R.id.tv_order_des_btn3).performClick();
        assertEquals("目前没有地址信息，暂无法发货", ShadowToast.getTextOfLatestToast());
        // nextStarted gives null here, which shows that no screen was started.
        assertEquals(null, nextStarted());
    }

    @Test
    public void logisticsShowTheParcelAndItsWaybillCanBeCorrected() throws Exception {
        OrderDesActivity detail = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3005"));
        // For 3005, the third button reads logistics details instead of offering to ship.
        assertEquals("物流详情", text(detail, R.id.tv_order_des_btn3));
        detail.findViewById(R.id.tv_order_des_btn3).performClick();
        LogisticsDetailsActivity tracking = open(LogisticsDetailsActivity.class, nextStarted());
        assertEquals("顺丰速运", text(tracking, R.id.mExpressCompanyTextView));
        assertEquals("快递单号：SF1000000001", text(tracking, R.id.mExpressNumberTextView));
        MyRecyclerView events = tracking.findViewById(R.id.mMyRecyclerView);
        ExpressListDataBean.DataBean event = (ExpressListDataBean.DataBean) events.getBaseAdapter().getData().get(1);
        // The tracking event at position 1 must mention the waybill number; the event text is the
        // failure message.
        assertTrue(event.getAcceptStation(), event.getAcceptStation().contains("SF1000000001"));

        // The selec button opens the express form prefilled with the current waybill so it can be
        // corrected.
        tracking.findViewById(R.id.selec).performClick();
        ExpressInformationActivity edit = open(ExpressInformationActivity.class, nextStarted());
        assertEquals("SF1000000001", text(edit, R.id.mInputExpressNumberEt));
        ((TextView) edit.findViewById(R.id.mInputExpressNumberEt)).setText("SF1000000002");
        edit.findViewById(R.id.mConfirmDeliveryButton).performClick();
        assertEquals("快递信息修改完成", ShadowToast.getTextOfLatestToast());
        // The correction is written to row 1 of order_parcels, not to the order.
        assertEquals("SF1000000002", row("order_parcels", "1").get("express_num"));
    }

    @Test
    public void refusingARefundNeedsAReasonAndShowsIt() throws Exception {
        // The list opens on tab 3, so that page already has its view and the tab helper is not
        // needed.
        ShopOrderListActivity activity = open(ShopOrderListActivity.class, ShopOrderListActivity.Companion.newIntent(app, 3));
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        MyRecyclerView refunds = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.mRecyclerView);
        // A bound but detached row still runs its click listener, which starts the refund detail.
        rowView(refunds, 0).performClick();
        OrderRefundDesActivity refund = open(OrderRefundDesActivity.class, nextStarted());
        assertEquals("申请退款", text(refund, R.id.mStateTextView));
        assertEquals("拒绝退款", text(refund, R.id.tv_order_des_btn2));

        refund.findViewById(R.id.tv_order_des_btn2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the refusal dialog with no reason is refused with a toast, leaving the dialog
        // open for the reason to be typed.
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入拒绝退款原因", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_reason)).setText("商品已发出，请收货后再申请");
        // With a reason, the refusal goes through and the screen redraws with the refused state
        // and the reason.
        dialog.findViewById(R.id.btn_right).performClick();
        idle();

        // The refund row's state is expected to be "3" afterwards.
        assertEquals("3", row("refunds", "7001").get("state"));
        assertEquals("拒绝退款", text(refund, R.id.mStateTextView));
        assertTrue(text(refund, R.id.mReasonTextView).endsWith("商品已发出，请收货后再申请"));
    }

    @Test
    public void confirmingAReturnedRefundRefundsTheOrder() throws Exception {
        OrderRefundDesActivity refund = open(OrderRefundDesActivity.class, OrderRefundDesActivity.Companion.newIntent(app, "7002", "1"));
        assertEquals("已同意申请", text(refund, R.id.mStateTextView));
        assertEquals("确认退款", text(refund, R.id.tv_order_des_btn3));
        refund.findViewById(R.id.tv_order_des_btn3).performClick();
        // The latest dialog is the confirm dialog, and its right button agrees.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle();
        // The latest toast is the assertion message, so a refused request shows the server's
        // answer in the test report.
        assertEquals(ShadowToast.getTextOfLatestToast(), "2", row("refunds", "7002").get("status"));
        assertEquals("退款成功", text(refund, R.id.mStateTextView));

        // The refund carries over to order 3008, whose detail then reads refunded.
        OrderDesActivity order = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3008"));
        assertEquals("已退款", text(order, R.id.tv_state_des));
    }

    @Test
    public void notifiedPickupOrderNoLongerOffersTheAddressEdit() {
        OrderDesActivity detail = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3004"));
        // Before the notice, the pickup order still offers the address edit.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.modifyinformation).getVisibility());
        assertEquals("通知自提", text(detail, R.id.tv_order_des_btn3));
        // Notifying moves the order to the stocked state and hides the edit.
        detail.findViewById(R.id.tv_order_des_btn3).performClick();
        assertEquals("备货完毕", text(detail, R.id.tv_state_des));
        assertEquals(View.GONE, detail.findViewById(R.id.modifyinformation).getVisibility());
    }

    @Test
    public void pickupProgressListsTheOrdersSteps() {
        OrderDesActivity detail = open(OrderDesActivity.class, OrderDesActivity.newIntent(app, null, "3004"));
        assertEquals("通知自提", text(detail, R.id.tv_order_des_btn3));
        detail.findViewById(R.id.tv_order_des_btn3).performClick();
        assertEquals("通知成功", ShadowToast.getTextOfLatestToast());
        assertEquals("备货完毕", text(detail, R.id.tv_state_des));
        // After notifying, the same button turns into the progress link.
        assertEquals("查看进度", text(detail, R.id.tv_order_des_btn3));
        detail.findViewById(R.id.tv_order_des_btn3).performClick();
        ExamineProgressActivity progress = open(ExamineProgressActivity.class, nextStarted());
        // Progress steps come newest first, so position 0 is the notice just sent.
        ExpressListDataBean.DataBean newest = (ExpressListDataBean.DataBean)
                ((MyRecyclerView) progress.findViewById(R.id.mMyRecyclerView)).getBaseAdapter().getData().get(0);
        assertEquals("备货完毕，已通知买家自取", newest.getAcceptStation());
    }
}
