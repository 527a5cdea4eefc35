/*
 * Robolectric tests cover the restaurant's order screens, logged in as the restaurant before each
 * test, with a StubServer holding the orders. The texts and collect helpers lay out a screen and
 * gather the visible text of every view with an id. The text helper reads one view, and order
 * finds a repast_orders row. The answer helper clicks a dialog button, detail opens an order's
 * detail screen, and qr draws a camera frame holding a QR code. The tests check the dashboard
 * counts, picking a day, stepping an order through its states, the timers, and verifying orders by
 * scanning codes.
 */
package com.galdeza.client.shop;

import static com.galdeza.client.shop.RepastMenuJobsTest.await;
import static com.galdeza.client.shop.RepastMenuJobsTest.pick;
import static com.galdeza.client.shop.RepastMenuJobsTest.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeza.StubServer;
import com.galdeza.client.shop.ui.activity.repast.RepastMothDayAllOrderListActivity;
import com.galdeza.client.shop.ui.activity.repast.RepastOrderDesActivity;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.client.shop.ui.activity.repast.RepastOrderListActivity;
import com.galdeza.client.shop.ui.activity.repast.RepastScanActivity;
import com.galdeza.module.common.utils.UserUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import mehdi.sakout.fancybuttons.FancyButton;

/** The restaurant's orders (seller uid 10002, store 801): dashboard, processing, verifying by scanning. */
@RunWith(RobolectricTestRunner.class)
public class RepastOrderJobsTest {
    /**
     * A new StubServer is made for each test, and the order helpers read its tables.
     */
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void loggedInAsTheRestaurant() {
        // Logs in with a user id, token, empty third argument, phone and display name before every
        // test.
        UserUtils.INSTANCE.login("10002", "seed-token-10002", "", "13800000002", "家常小馆老板");
    }

    /**
     * Depth-first walk that adds each view with the given id that is VISIBLE and isShown, which
     * also needs every ancestor visible. The walk keeps going below a match, and views are added
     * in traversal order.
     */
    static void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE && view.isShown()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /**
     * Measures and lays out the whole window at 1080 by 8000 pixels before searching, because a
     * RecyclerView only creates item views during layout. A tall frame lets many rows be bound at
     * once. Each match is cast to TextView, so a view of another type with that id throws. Every
     * call lays the window out again, so it reflects data that arrived since the last call.
     */
    static List<String> texts(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        List<View> views = new ArrayList<>();
        collect(root, id, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /**
     * FancyButton is read through its own getText. Any other view is cast to TextView.
     */
    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof FancyButton ? String.valueOf(((FancyButton) view).getText()) : ((TextView) view).getText().toString();
    }

    /**
     * Compares ids as strings, so a row id stored as a number or as text both match. Returns null
     * when no row matches.
     */
    static Map<String, Object> order(String id) throws Exception {
        for (Map<String, Object> row : StubServer.table("repast_orders")) {
            if (id.equals(String.valueOf(row.get("id")))) return row;
        }
        return null;
    }

    /**
     * Asserts the latest alert dialog is still showing, clicks the given button, then runs the
     * main looper's pending tasks so the click's handlers finish before the caller goes on.
     */
    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the order detail screen for the given order id.
     */
    static RepastOrderDesActivity detail(String id) {
        return start(RepastOrderDesActivity.class, RepastOrderDesActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), id));
    }

    /** A camera frame showing the customer's code. */
    static Bitmap qr(String text) throws Exception {
        // Encodes the text as a 200 by 200 QR matrix and copies each module to a black or white
        // pixel. The scanner view decodes the code from these pixels.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return bitmap;
    }

    /** Today's orders, the month by day, and one day's orders. */
    @Test
    public void orderDashboard() throws Exception {
        // Opens today's order list for store 801.
        RepastOrderListActivity list = start(RepastOrderListActivity.class, RepastOrderListActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801"));
        // Today has four orders, each with one customer-name row.
        await(() -> texts(list, R.id.mUserNameTextView).size() == 4);
        assertTrue(texts(list, R.id.mUserNameTextView).contains("王先生"));

        // The right-hand control switches the list to the month, with one row per day.
        list.findViewById(R.id.mRightLinearLayout).performClick();
        await(() -> texts(list, R.id.mOrdersTotalTextView).size() == 1);
        assertEquals("4", text(list, R.id.mDayMonthOrderTextView));
        assertEquals("4", texts(list, R.id.mOrdersTotalTextView).get(0));
        // One of that day's four orders is counted as settled.
        assertEquals("1", texts(list, R.id.mSettleTotalTextView).get(0));

        // Climbs from the day's total text to the row item, the direct child of the RecyclerView,
        // and clicks the whole row.
        View day = list.findViewById(R.id.mOrdersTotalTextView);
        while (!(day.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) day = (View) day.getParent();
        day.performClick();
        // The next day-detail intent is taken from the list's shadow and started by hand.
        Intent next = shadowOf(list).getNextStartedActivity();
        RepastMothDayAllOrderListActivity one = start(RepastMothDayAllOrderListActivity.class, next);
        await(() -> texts(one, R.id.mUserNameTextView).size() == 4);
        assertEquals("1", text(one, R.id.mTotalCloseOrderNumTextView));
    }

    /** Another day picked in one day's orders shows that day's orders and totals. */
    @Test
    public void pickedDayShowsItsOwnTotals() throws Exception {
        // The day is passed as the current time in seconds.
        RepastMothDayAllOrderListActivity day = start(RepastMothDayAllOrderListActivity.class, RepastMothDayAllOrderListActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), "801", String.valueOf(System.currentTimeMillis() / 1000)));
        await(() -> texts(day, R.id.mUserNameTextView).size() == 4 && "4".equals(text(day, R.id.mDayMonthOrderTextView)));
        TextView date = ((HeaderBar) day.findViewById(R.id.mHeaderBar)).getRightTextView();
        date.performClick();
        // Picks January 1 of the previous year, which has no seeded orders.
        pick(Calendar.getInstance().get(Calendar.YEAR) - 1, 1, 1);
        await(() -> texts(day, R.id.mUserNameTextView).isEmpty());
        // The header shows the picked day as month and day.
        assertEquals("01-01", date.getText().toString());
        await(() -> "0".equals(text(day, R.id.mDayMonthOrderTextView)));
        assertEquals("0", text(day, R.id.mTotalCloseOrderNumTextView));
        assertEquals("¥0", text(day, R.id.mTotalOrderPriceTextView));
    }

    /** A new take-out order is taken, gets a rider, goes out and is delivered. */
    @Test
    public void processATakeOutOrder() throws Exception {
        RepastOrderDesActivity screen = detail("9001");
        await(() -> "待接单".equals(text(screen, R.id.mOrderDesStateTv)));
        assertEquals("家常小馆（人民路店）", ((HeaderBar) screen.findViewById(R.id.mHeaderBar)).getTitleTextView().getText().toString());
        // Each row holds the button label, the confirm message it must raise, and the state text
        // after confirming. The loop clicks the first bottom button, checks the message, confirms,
        // and waits for the new state.
        String[][] steps = {{"接单", "确认接单？", "备餐中"}, {"分配骑手", "确认交给骑手配送？", "待配送"},
                {"开始配送", "确认开始配送？", "配送中"}, {"确认送达", "确认订单已送达？", "待确认"}};
        for (String[] step : steps) {
            assertEquals(step[0], text(screen, R.id.mOrderDesBottomButton1Fb));
            screen.findViewById(R.id.mOrderDesBottomButton1Fb).performClick();
            assertEquals(step[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            answer(DialogInterface.BUTTON_POSITIVE);
            await(() -> step[2].equals(text(screen, R.id.mOrderDesStateTv)));
        }
        // Once delivery is confirmed, no bottom buttons are left.
        assertEquals(View.GONE, screen.findViewById(R.id.mOrderDesBottomButtonsLayoutFl).getVisibility());
        // The stub row ends in state "9", and its user_id is still the customer's.
        assertEquals("9", order("9001").get("state"));
        assertEquals("20001", order("9001").get("user_id"));
    }

    /** The button each state shows, and the countdowns: time in the state counts up, time to pick-up counts down. */
    @Test
    public void buttonsAndCountdownsFollowTheState() throws Exception {
        RepastOrderDesActivity pickUp = detail("9002");
        await(() -> "待取餐".equals(text(pickUp, R.id.mOrderDesStateTv)));
        assertEquals("已取餐", text(pickUp, R.id.mOrderDesBottomButton1Fb));
        // Advances the main looper's clock two seconds so the timer ticks. Either 09 or 10 minutes
        // left is accepted, so the check holds on either side of a minute boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String left = text(pickUp, R.id.mOrderDesDeliveryTypeTimeTv);
        assertTrue(left, left.matches("距取餐还有00:(09|10):\\d\\d"));
        // Sixty more seconds keeps the time left under ten minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(text(pickUp, R.id.mOrderDesDeliveryTypeTimeTv).startsWith("距取餐还有00:0"));

        RepastOrderDesActivity booked = detail("9003");
        await(() -> "预定成功".equals(text(booked, R.id.mOrderDesStateTv)));
        // A booked order in this state shows no bottom buttons.
        assertEquals(View.GONE, booked.findViewById(R.id.mOrderDesBottomButtonsLayoutFl).getVisibility());

        RepastOrderDesActivity taken = detail("9001");
        await(() -> "待接单".equals(text(taken, R.id.mOrderDesStateTv)));
        // Lets the elapsed-time timer tick for three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String since = text(taken, R.id.mOrderDesStateTimeTv);
        // Turns HH:MM:SS into seconds, so "00:05:12" gives 312.
        String[] hms = since.split(":");
        long shown = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        // The expected elapsed time is now in seconds minus the row's addtime. The shown value may
        // differ from it by less than 70 seconds.
        long placed = System.currentTimeMillis() / 1000 - Long.parseLong(String.valueOf(order("9001").get("addtime")));
        assertTrue(since, Math.abs(shown - placed) < 70);
    }

    /** Scanning a customer's code verifies the order once; unknown codes and early pick-ups are asked about. */
    @Test
    public void verifyByScanning() throws Exception {
        // Grants camera and storage permissions before the scan screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RepastScanActivity scan = start(RepastScanActivity.class, RepastScanActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "801"));
        QRCodeView camera = scan.findViewById(R.id.mZBarView);
        // The verified count starts at one from the seeded data.
        await(() -> "订单数：1".equals(text(scan, R.id.mOrderQuantityTextView)));

        // Scanning order 9002's code verifies it: the count rises to two and the row's state
        // becomes "11".
        camera.decodeQRCode(qr("C9002"));
        await(() -> "订单数：2".equals(text(scan, R.id.mOrderQuantityTextView)));
        assertEquals("11", order("9002").get("state"));

        // A second scan of the same code raises a dialog instead of verifying again.
        camera.decodeQRCode(qr("C9002"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("订单不存在！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);

        // Order 9003 is scanned before its pick-up time. It stays in state "10" while the dialog
        // asks, and the negative button verifies it anyway.
        camera.decodeQRCode(qr("C9003"));
        await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("未到取餐时间"));
        assertEquals("10", order("9003").get("state"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        await(() -> "订单数：3".equals(text(scan, R.id.mOrderQuantityTextView)));
        assertEquals("11", order("9003").get("state"));
        // the sheet lists the earlier verified orders, each at its verification time
        String verifiedAt = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(String.valueOf(order("9002").get("confirm_time"))) * 1000));
        // The list of shown times is the failure message, so a mismatch shows what the sheet held.
        assertTrue(texts(scan, R.id.mOrderTimeTextView).toString(), texts(scan, R.id.mOrderTimeTextView).contains(verifiedAt));
    }
}
