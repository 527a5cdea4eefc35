/*
 * Follows a chat with customer 20001: opening it from IMRouterUtils, sending text, sending a goods
 * card picked in SendGoodsActivity, and drawing a received card. The recorded message list is
 * indexed from its size before the first send, and the message layout's count grows by one per
 * sent or received message.
 */
package com.galdeza.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdeza.StubServer;
import com.galdeza.aegis.ui.activity.SendGoodsActivity;
import com.galdeza.client.shop.model.RelevanceGoodsDataBean;
import com.galdeza.module.common.router.IMRouterUtils;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.im.uikit.ChatActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/** A chat opened from an order's or a fan's link sends text and a picked goods card, and draws the cards it receives. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * A fresh server per test, as the chat and goods screens need it.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void chatSendsTextAndDrawsAReceivedGoodsCard() throws Exception {
        Im.login("shop_501");
        IMRouterUtils.jumpChatActivity("20001", 1, "顾客小王");
        // jumpChatActivity starts the chat from the application context, so its intent is taken
        // from the application's recorded starts.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        Im.idle();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The opened chat already shows one message before anything is sent.
        assertEquals(1, layout.getMessageLayout().getMessages().size());
        // before is the count of recorded messages prior to sending, so this test's messages are
        // read at before and before + 1.
        int before = Im.messages().size();

        // an empty message is not sent
        layout.getInputLayout().getInputText().setText("  ");
        // Text made only of spaces is not sent: the recorded count stays at before.
        layout.getInputLayout().getSendButton().performClick();
        Im.idle();
        assertEquals(before, Im.messages().size());

        layout.getInputLayout().getInputText().setText("今天下午发货");
        layout.getInputLayout().getSendButton().performClick();
        Im.idle();
        Map<String, Object> sent = Im.messages().get(before);
        assertEquals("shop_501", sent.get("from"));
        assertEquals("20001", sent.get("to"));
        assertEquals("今天下午发货", ((Map<?, ?>) ((List<?>) sent.get("elems")).get(0)).get("text"));
        // The sent text is recorded from shop_501 to 20001 as the first element's text, and the
        // layout grows to two messages.
        assertEquals(2, layout.getMessageLayout().getMessages().size());

        // a goods card: the goods picked in SendGoodsActivity come back to the chat
        chat.findViewById(R.id.mSendGoodsButton).performClick();
        // The goods button starts SendGoodsActivity for a result, and that request is taken here
        // to answer it.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SendGoodsActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The merchant id is set before building the picker screen.
        UserUtils.INSTANCE.setMerchantsId("501");
        SendGoodsActivity picker = Robolectric.buildActivity(SendGoodsActivity.class, pick.intent).setup().get();
        assertEquals("请选择您要发送的商品", ((TextView) picker.findViewById(com.galdeza.aegis.R.id.titleText)).getText().toString());
        Intent picked = new Intent().putExtra("goodsMesg",
                new RelevanceGoodsDataBean("", "1", "8", "11", "3002", "39.90", "501", "", "2", "核桃仁"));
        // The picked goods are returned as the goodsMesg extra with RESULT_OK, as the picker would
        // return them.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        Im.idle();
        JsonObject goodsCard = new Gson().fromJson((String) ((Map<?, ?>) ((List<?>) Im.messages().get(before + 1).get("elems")).get(0)).get("data"), JsonObject.class);
        // The card is sent as JSON in the element's data field with type 11005, carrying goodsId
        // 3002 from the picked goods.
        assertEquals(11005, goodsCard.get("type").getAsInt());
        assertEquals("3002", goodsCard.getAsJsonObject("chatShopDetailData").get("goodsId").getAsString());

        Im.deliverCustom("20001", "shop_501", "{\"type\":11005,\"chatShopDetailData\":{\"goodsId\":\"3001\","
                + "\"title\":\"红枣礼盒\",\"price\":\"59.00\",\"shopName\":\"好物小店\"}}");
        Im.sync();
        // Four messages: the one present on opening, the text, the sent card and the received
        // card.
        assertEquals(4, layout.getMessageLayout().getMessages().size());
        Im.layout(chat.getWindow().getDecorView());
        // The received card's title must be drawn as text somewhere in the layout, not only
        // counted.
        assertTrue(shows(layout, "红枣礼盒"));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; false when none matches.
     */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
