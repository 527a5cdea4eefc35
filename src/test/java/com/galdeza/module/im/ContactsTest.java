/*
 * Drives the IM contact and chat screens under Robolectric, with the StubServer rule as the
 * backing store both tests read. The first test logs in as shop_501 and opens the contacts tab of
 * MainTabActivity. It clicks a friend row and builds FriendProfileActivity from the captured
 * Intent, then EditRemarkActivity from the next one. It checks the remark stored in the im_friends
 * table after a blank edit and after a real one. The second test follows a row of ImTestActivity's
 * plain list into ConversationActivity and reads the sent text back from the server's message
 * table. Each screen is built from the Intent the previous click started, so the steps only work
 * in this order.
 */
package com.galdeza.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.base.widgets.MyRecyclerView;
import com.galdeza.module.im.ui.activity.ConversationActivity;
import com.galdeza.module.im.uikit.EditRemarkActivity;
import com.galdeza.module.im.uikit.FriendProfileActivity;
import com.galdeza.module.im.uikit.MainTabActivity;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Contacts, a friend's profile and a new remark name (an empty one is refused). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * The rule is an instance field, so JUnit builds one per test method; remark() and
     * Im.messages() read its tables.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void contactProfileAndRemark() throws Exception {
        // Login comes first because Im.login also initialises ARouter and IM for the application
        // the activities use.
        Im.login("shop_501");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so the contact list is filled before its rows
        // are counted.
        Im.idle();
        RecyclerView contacts = ((ContactLayout) tabs.findViewById(R.id.contact_layout)).getContactListView();
        assertEquals(4, contacts.getAdapter().getItemCount()); // two fixed entries, two friends
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(2)
        // would return null.
        Im.layout(tabs.getWindow().getDecorView());
        // Child 2 is the first row after the two fixed entries; the next assertion expects it to
        // be friend 20001.
        contacts.getChildAt(2).performClick();
        // Robolectric records a started activity instead of launching it, so the Intent is taken
        // here and built by hand below.
        Intent profileIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("20001", profileIntent.getStringExtra("id"));

        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, profileIntent).setup().get();
        Im.idle();
        // The remark comes from the server's seeded row for friend 20001 of shop_501, the same one
        // remark() reads.
        assertEquals("老顾客王", ((TextView) profile.findViewById(R.id.mRemarkTv)).getText().toString());
        View editRemark = profile.findViewById(R.id.mEditRemarkButtonTv);
        assertEquals(View.VISIBLE, editRemark.getVisibility());
        editRemark.performClick();
        Intent remarkIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        EditRemarkActivity edit = Robolectric.buildActivity(EditRemarkActivity.class, remarkIntent).setup().get();
        EditText field = edit.findViewById(R.id.mRemarkContentEt);
        HeaderBar bar = edit.findViewById(R.id.mEditRemarkHeaderBar);
        // A lone space is treated as empty: after the save click the stored remark is still the
        // old one, so nothing was written.
        field.setText(" ");
        bar.getRightTextView().performClick();
        Im.idle();
        // remark() reads the server's row rather than the screen, so this proves the blank value
        // never reached the server.
        assertEquals("老顾客王", remark("20001"));
        field.setText("王先生");
        bar.getRightTextView().performClick();
        Im.idle();
        assertEquals("王先生", remark("20001"));
        // A valid save both stores the new remark and closes the editor.
        assertTrue(edit.isFinishing());
    }

    /** The IM test screen's plain list opens the legacy chat, which sends text. */
    @Test
    public void legacyListOpensAChatThatSends() throws Exception {
        Im.login("shop_501");
        ImTestActivity test = Robolectric.buildActivity(ImTestActivity.class).setup().get();
        Im.idle();
        RecyclerView list = ((MyRecyclerView) test.findViewById(R.id.mConversationListRv)).getRecyclerView();
        // Layout binds the rows; before it, getChildAt(0) has no view whose name can be read.
        Im.layout(test.getWindow().getDecorView());
        assertEquals("20001", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        ((EditText) chat.findViewById(R.id.mInputContentEt)).setText("好的");
        chat.findViewById(R.id.mInputContentSendBtn).performClick();
        Im.idle();
        // Messages are appended, so the last row of im_messages is the text just sent; its elems
        // list holds the text element at index 0.
        Map<String, Object> sent = Im.messages().get(Im.messages().size() - 1);
        assertEquals("20001", sent.get("to"));
        assertEquals("好的", ((Map<?, ?>) ((java.util.List<?>) sent.get("elems")).get(0)).get("text"));
    }

    /**
     * Returns the remark of the first im_friends row owned by shop_501 for the given friend, or
     * null when no row matches.
     */
    private static String remark(String friend) throws Exception {
        for (Map<String, Object> row : StubServer.table("im_friends")) {
            if ("shop_501".equals(row.get("owner")) && friend.equals(row.get("friend"))) return (String) row.get("remark");
        }
        return null;
    }
}
