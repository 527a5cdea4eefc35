/*
 * Exercises how custom messages are drawn and how a text message item is built, without opening
 * any screen. draw builds a custom message from a JSON string and runs ChatLayoutHelper's
 * CustomMessageDraw on it, with a FrameLayout as the target group. It requires exactly one added
 * view, so every case, unknown types and text that is not JSON included, must yield a single card.
 * The tests search that card for texts or view ids. The last test logs in as shop_502 and checks
 * the text item's content, sender, self flag, type and timestamp in seconds.
 */
package com.galdeza.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.galdeza.StubServer;
import com.galdeza.module.im.model.MessageItemInfo;
import com.galdeza.module.im.utils.ChatLayoutHelper;
import com.galdeza.module.im.utils.MessageItemInfoUtil;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the chat rests on: which card a custom message's JSON draws, and the text message item. */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageRulesTest {
    @Rule
    public StubServer server = new StubServer();

    private static View draw(String json) {
        new StatisticActivityLifecycleCallback(RuntimeEnvironment.getApplication());
        final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The group is a method reference to addView, so whatever the draw adds ends up as a child
        // of parent.
        ICustomMessageViewGroup group = parent::addView;
        new ChatLayoutHelper(RuntimeEnvironment.getApplication()).new CustomMessageDraw()
                .onDraw(group, MessageInfoUtil.buildCustomMessage(json));
        // A case that draws nothing, or draws more than one view, fails here rather than in the
        // calling test.
        assertEquals(1, parent.getChildCount());
        return parent.getChildAt(0);
    }

    @Test
    public void eachTypeDrawsItsCard() {
        // Order type 11006 shows its orderId after a label and its count inside a phrase, as the
        // two assertions check.
        View order = draw("{\"type\":11006,\"chatShopOrderData\":{\"orderId\":\"O1\",\"title\":\"红枣\",\"count\":\"2\",\"createTime\":\"0\"}}");
        assertTrue(ChatTest.shows(order, "订单号：O1"));
        assertTrue(ChatTest.shows(order, "共2件商品"));
        View goods = draw("{\"type\":11005,\"chatShopDetailData\":{\"title\":\"红枣礼盒\",\"shopName\":\"好物小店\"}}");
        assertTrue(ChatTest.shows(goods, "好物小店"));
        // In coupon type 5008, couponDes 50 is shown as the threshold and couponType 3 as the
        // single-item label.
        View coupon = draw("{\"type\":5008,\"couponData\":{\"couponPrice\":\"5\",\"couponDes\":\"50\",\"couponType\":\"3\"}}");
        assertTrue(ChatTest.shows(coupon, "满¥50可用"));
        assertTrue(ChatTest.shows(coupon, "(单品券)"));
        // a coupon card without its data says so
        assertTrue(ChatTest.shows(draw("{\"type\":5008}"), "优惠券信息有误，请联系商家核实"));
    }

    @Test
    public void unknownTypesAndBrokenJsonDrawTheDefaultCardOnce() {
        // Both inputs still pass draw's one-child check, so each gets a card rather than nothing.
        View unknown = draw("{\"type\":9999}");
        View broken = draw("not json");
        // The fallback card lacks test_custom_message_tv and reduce, which tells it apart from the
        // typed cards.
        assertNull(unknown.findViewById(R.id.test_custom_message_tv));
        assertNull(broken.findViewById(R.id.test_custom_message_tv));
        assertNull(broken.findViewById(R.id.reduce));
    }

    @Test
    public void textMessageItemIsOwnAndTimedInSeconds() throws Exception {
        Im.login("shop_502");
        // Seconds since the epoch, taken just before the item is built.
        long now = System.currentTimeMillis() / 1000;
        MessageItemInfo item = MessageItemInfoUtil.INSTANCE.buildTextMessage("你好");
        assertEquals("你好", ((TIMTextElem) item.getTimMessage().getElement(0)).getText());
        assertTrue(item.isSelf());
        assertEquals("shop_502", item.getFromUser());
        // One second of slack covers a second boundary passed between the two reads, e.g. now read
        // at x.999 s and the item stamped at x+1.
        assertTrue(Math.abs(item.getMsgTime() - now) <= 1);
        assertEquals(MessageItemInfo.MSG_TYPE_TEXT, item.getMsgType());
    }
}
