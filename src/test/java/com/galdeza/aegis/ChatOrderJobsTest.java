/*
 * Runs two chat jobs end to end against StubServer and the Im helper. In the first, a seller picks
 * one of a customer's orders in the chat and sends it as a custom order card. In the second, a
 * restaurant seller receives a paid-order notice, opens it from the order feed and takes the
 * order. The static helpers do the shared work: await polls while pumping Im, start builds an
 * activity and settles Im, one row finds a shown list row by its text, and the other finds a
 * StubServer table row by id.
 */
package com.galdeza.aegis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.aegis.ui.activity.GoodsRecentActivity;
import com.galdeza.aegis.ui.activity.RepastOrderPayValidateListActivity;
import com.galdeza.module.common.router.AppRouterUtils;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.im.Im;
import com.galdeza.module.im.uikit.ChatActivity;
import com.galdeza.module.im.uikit.MainTabActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A customer's order sent as a card in the chat, and the restaurant's order notices. */
@RunWith(RobolectricTestRunner.class)
public class ChatOrderJobsTest {
    /**
     * A JUnit rule, so each test runs inside the stub server whose tables the row(table, id)
     * lookups read.
     */
    @Rule
    public StubServer server = new StubServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls until the condition holds and fails with "timed out" after 15 seconds. Each pass calls
     * Im.idle and then sleeps 20 ms, so the condition is checked at most about 750 times.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Im.idle();
            Thread.sleep(20);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, and Im.idle runs once before
     * the activity is returned.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Im.idle();
        return activity;
    }

    /** The laid-out row of a list that shows the text in the view with this id. */
    static View row(View root, RecyclerView list, int id, String text) {
        // Im.layout lays the root out first so the list has child views. Only rows that are
        // currently laid out are searched, and the result is null when none shows the text, so
        // callers that click the result need the row on screen.
        Im.layout(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Scans the table comparing ids as strings, so numeric and string id values both match;
     * returns null when no row has the id.
     */
    static Map<String, Object> row(String table, String id) throws Exception {
        for (Map<String, Object> row : StubServer.table(table)) {
            if (id.equals(String.valueOf(row.get("id")))) return row;
        }
        return null;
    }

    /** In the chat opened from the inbox, one of the customer's orders is picked and sent as an order card. */
    @Test
    public void sendsACustomersOrderAsACard() throws Exception {
        // Seller uid 10001 is logged in with the IM account shop_501, whose conversations fill the
        // inbox.
        UserUtils.INSTANCE.login("10001", "seed-token-10001", "", "13800000001", "好物小店店主");
        Im.login("shop_501");
        MainTabActivity inbox = start(MainTabActivity.class, new Intent(app, MainTabActivity.class));
        RecyclerView conversations = ((ConversationLayout) inbox.findViewById(R.id.conversation_layout)).getConversationList();
        // Clicking the conversation titled 20001 starts ChatActivity, and its intent is taken from
        // the application's queue of started activities.
        row(inbox.getWindow().getDecorView(), conversations, R.id.conversation_title, "20001").performClick();
        ChatActivity chat = start(ChatActivity.class, shadowOf(app).getNextStartedActivity());

        chat.findViewById(R.id.mSendOrderButton).performClick();
        // The picker is started for a result, and its request intent is kept so the result can be
        // fed back to the chat later.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        GoodsRecentActivity orders = start(GoodsRecentActivity.class, pick.intent);
        RecyclerView list = orders.findViewById(R.id.rv_content);
        // the customer 20001's orders at this shop
        await(() -> list.getAdapter().getItemCount() == 4);
        // The row is found by its order-number label, and it must show the awaiting-shipment state
        // before it is sent.
        View order = row(orders.getWindow().getDecorView(), list, R.id.tv_order_code, "订单号:3002");
        assertEquals("待发货", ((TextView) order.findViewById(R.id.tv_state)).getText().toString());
        // Sending finishes the picker and leaves its result intent on the shadow for the chat to
        // receive.
        order.findViewById(R.id.send_order).performClick();
        assertTrue(orders.isFinishing());

        // The message count before the result is delivered is the index the new card will take in
        // Im.messages().
        int before = Im.messages().size();
        // Delivers the picker's result to the chat as onActivityResult would, then idles Im so the
        // send is processed.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(orders).getResultIntent());
        Im.idle();
        Map<String, Object> sent = Im.messages().get(before);
        assertEquals("20001", sent.get("to"));
        // The first element's data is JSON text; the test expects type 11006 and
        // chatShopOrderData.orderId 3002.
        JsonObject card = new Gson().fromJson((String) ((Map<?, ?>) ((List<?>) sent.get("elems")).get(0)).get("data"), JsonObject.class);
        assertEquals(11006, card.get("type").getAsInt());
        assertEquals("3002", card.getAsJsonObject("chatShopOrderData").get("orderId").getAsString());
    }

    /** The restaurant's paid-order notice is shown in the order feed and the order is taken from there. */
    @Test
    public void takesAnOrderFromItsNotice() throws Exception {
        UserUtils.INSTANCE.login("10002", "seed-token-10002", "", "13800000002", "家常小馆老板");
        Im.login("shop_502");
        // A custom message from sys_repastPay to shop_502 carries a type-3001 order with id 9001
        // and delivery 1; Im.sync is called before the feed is opened.
        Im.deliverCustom("sys_repastPay", "shop_502", "{\"type\":3001,\"foodsGoodsOrderInfo\":{\"id\":\"9001\",\"uid\":\"30001\","
                + "\"delivery\":\"1\",\"username\":\"王先生\",\"num\":\"4\",\"price\":\"80.00\",\"repast_time\":\"0\",\"select_time\":\"0\","
                + "\"detail\":[{\"title\":\"红烧肉\",\"num\":\"2\",\"price\":\"38.00\"},{\"title\":\"米饭\",\"num\":\"2\",\"price\":\"2.00\"}]}}");
        Im.sync();

        // the inbox's "网家家订单" entry
        AppRouterUtils.INSTANCE.jumpRepastOrderPayValidateListActivity("sys_repastPay", "1");
        // The router call above starts the feed from the application, so its intent is taken from
        // the application's queue.
        RepastOrderPayValidateListActivity feed = start(RepastOrderPayValidateListActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView list = feed.findViewById(R.id.mMyRecyclerView);
        View notice = row(feed.getWindow().getDecorView(), list, R.id.mUserNameTextView, "王先生");
        assertEquals("支付成功", ((TextView) notice.findViewById(R.id.mStateTextView)).getText().toString());
        // The notice's delivery value 1 is shown as the takeaway-delivery label.
        assertEquals("外卖配送", ((TextView) notice.findViewById(R.id.mLeftInfoTextView)).getText().toString());
        // The stub server holds order 9001 in state 3 before it is taken; the same table is read
        // again after taking and must show 4.
        assertEquals("3", String.valueOf(row("repast_orders", "9001").get("state")));

        notice.findViewById(R.id.mOrderReceivingFancyButton).performClick();
        // Taking the order ends in a success toast, so the test waits for that toast before it
        // reads the table.
        await(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", String.valueOf(row("repast_orders", "9001").get("state")));
    }
}
