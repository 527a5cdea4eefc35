/*
 * Checks that a coupon shared with a customer arrives as a custom message in the IM server's
 * table. The test logs in and has a system account send a text, so the picker has a conversation
 * that must be filtered out. It then routes to /im/member through ARouter with the coupon JSON as
 * the info extra and builds MemberListActivity from the captured Intent. Picking the only listed
 * conversation and confirming the dialog starts ChatActivity and finishes the picker. Building
 * ChatActivity sends the card, whose JSON data is parsed and checked for type, price, coupon type
 * and the price shown on screen.
 */
package com.galdeza.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.StubServer;
import com.galdeza.module.im.uikit.ChatActivity;
import com.galdeza.module.im.uikit.MemberListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** A coupon shared from the coupon list goes to the picked customer as a coupon card (5008). */
@RunWith(RobolectricTestRunner.class)
public class CouponToCustomerTest {
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void couponCardReachesThePickedCustomer() throws Exception {
        Im.login("shop_501");
        // A delivery reaches the SDK only after sync advances the clock past its poll, so the
        // system conversation exists before the picker is built.
        Im.deliverText("sys_receipt", "shop_501", "收款提醒");
        Im.sync();
        // A threshold of 50, a discount of 5 and an empty goods_id; the card below must carry
        // couponPrice "5" and couponType "1".
        String coupon = "{\"id\":12,\"title\":\"满50减5\",\"filled\":\"50\",\"discount\":\"5\",\"goods_id\":\"\"}";
        // Im.login re-initialised ARouter, so this route resolves; the activity it starts is
        // recorded rather than launched.
        ARouter.getInstance().build("/im/member").withString("info", coupon).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class, started).setup().get();
        Im.idle();
        ConversationLayout conversations = members.findViewById(R.id.conversation_layout);
        // Layout binds the list's rows so that child 0 exists to click.
        Im.layout(members.getWindow().getDecorView());
        // the system account's conversation cannot take a coupon
        assertEquals(1, conversations.getConversationList().getAdapter().getItemCount());

        conversations.getConversationList().getChildAt(0).performClick();
        // The click opens a confirmation dialog; its select_sure button sends the choice on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.select_sure).performClick();
        Intent chatIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertTrue(members.isFinishing());

        // Messages are appended, so the first message the chat sends lands at index before, the
        // count taken just ahead of building it.
        int before = Im.messages().size();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        Im.idle();
        Map<String, Object> sent = Im.messages().get(before);
        assertEquals("20001", sent.get("to"));
        // The element's data field is a JSON string, parsed with Gson to read the card's fields.
        JsonObject card = new Gson().fromJson((String) ((Map<?, ?>) ((List<?>) sent.get("elems")).get(0)).get("data"), JsonObject.class);
        assertEquals(5008, card.get("type").getAsInt());
        assertEquals("5", card.getAsJsonObject("couponData").get("couponPrice").getAsString());
        assertEquals("1", card.getAsJsonObject("couponData").get("couponType").getAsString());
        // The card is drawn into a list, so a layout pass is needed before its text can be found.
        Im.layout(chat.getWindow().getDecorView());
        assertTrue(ChatTest.shows(chat.getWindow().getDecorView(), "¥5"));
    }
}
