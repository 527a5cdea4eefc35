package com.galdeza.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.module.im.uikit.ChatActivity;
import com.galdeza.module.im.uikit.MainTabActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The inbox lists the conversations (system ones renamed, hidden ones left out), deletes one, opens a chat. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void inboxListsDeletesAndOpens() throws Exception {
        Im.login("shop_501");
        Im.deliverText("sys_system", "shop_501", "系统维护通知");
        // Type 3001 with an order id; per the expected titles, this system account's conversation
        // is shown under a fixed name.
        Im.deliverCustom("sys_repastPay", "shop_501", "{\"type\":3001,\"foodsGoodsOrderInfo\":{\"id\":\"7001\",\"delivery\":\"1\"}}");
        Im.deliverText("20002", "shop_501", "在吗");
        // The deliveries reach the SDK only once sync advances the main looper past its one-second
        // poll.
        Im.sync();

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Im.idle();
        RecyclerView list = ((ConversationLayout) activity.findViewById(R.id.conversation_layout)).getConversationList();
        // Layout is needed so each row has a child view whose title can be read.
        Im.layout(activity.getWindow().getDecorView());
        ConversationListAdapter adapter = (ConversationListAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.conversation_title)).getText().toString());
        }
        // Passing the list as the message shows every title read if the expected one is missing.
        assertTrue(titles.toString(), titles.contains("网家家订单"));
        assertTrue(titles.contains("20001"));
        assertTrue(titles.contains("20002"));

        // delete the customer 20002's conversation (long press, confirm)
        int row = titles.indexOf("20002");
        list.getChildAt(row).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion's queued work before the counts are checked.
        Im.idle();
        assertEquals(2, adapter.getItemCount());
        // Checks the SDK as well as the adapter, so the conversation is gone from the IM side and
        // not only hidden in the list.
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            assertFalse("20002".equals(conversation.getPeer()));
        }

        // a customer's conversation opens the chat with them
        Im.layout(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.conversation_title);
            if ("20001".equals(title.getText().toString())) list.getChildAt(i).performClick();
        }
        // Building MainTabActivity started nothing through startActivity, so the next recorded
        // Intent is the one from this click.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("20001", ((ChatInfo) started.getSerializableExtra("chatInfo")).getId());
    }
}
