/*
 * Robolectric tests drive the profile screens against a StubServer and check both what the views
 * show and the rows the stub keeps in its tables. Each test starts logged in with merchant id 501,
 * opens a screen through a router call or a built intent, then clicks views and sets text. It
 * asserts on toasts, dialogs, whether a screen is finishing, the intents it starts, and table
 * values. The start, waitFor and logIn helpers come from MoneyJobsTest, and StartJobsTest supplies
 * the QQ client and sign-in steps.
 */
package com.galdeza.aegis;

import static com.galdeza.aegis.MoneyJobsTest.start;
import static com.galdeza.aegis.MoneyJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeza.StubServer;
import com.galdeza.aegis.ui.activity.BindingManagementActivity;
import com.galdeza.aegis.ui.activity.ChangeMobilePhoneNumberActivity;
import com.galdeza.aegis.ui.activity.EditProfileActivity;
import com.galdeza.aegis.ui.activity.EditSignatureNickNameActivity;
import com.galdeza.aegis.ui.activity.LinkWebViewActivity;
import com.galdeza.aegis.ui.activity.SettingActivity;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.common.router.AppRouterUtils;
import com.galdeza.module.common.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The profile jobs: the shop's name and signature, settings, the bound phone, third-party bindings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * A new StubServer is made for each test method, and assertions read its rows through the
     * static StubServer.table.
     */
    @Rule
    public StubServer server = new StubServer();

    /**
     * Runs before every test, so each screen opens for a logged-in user whose merchant id is 501.
     */
    @Before
    public void setUp() {
        MoneyJobsTest.logIn();
        UserUtils.INSTANCE.setMerchantsId("501");
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView whose whole text
     * equals the given string. Children of a ViewGroup are searched in index order, and any other
     * view gives false. The match is exact, so "138****0001" would not match a view showing "+86
     * 138****0001".
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theNewShopNameIsSavedAndAnEmptyOneRefused() throws Exception {
        AppRouterUtils.jumpToEditProfileActivity();
        EditProfileActivity profile = start(EditProfileActivity.class);
        View name = profile.findViewById(R.id.mEditProfileNickNameItemView);
        // Waits until the nickname row shows the shop name seeded in the stub, so the later edit
        // starts from known text.
        waitFor(() -> shows(name, "好物小店"));

        name.performClick();
        // The captured request intent is used twice: to build the editor, and to hand the editor's
        // result back to the profile screen.
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Robolectric records started activities but does not launch them, so the editor is built
        // by hand from the captured intent.
        EditSignatureNickNameActivity editor = org.robolectric.Robolectric.buildActivity(EditSignatureNickNameActivity.class, asked).setup().get();
        EditText field = editor.findViewById(R.id.mEditNickNameEditText);
        assertEquals("好物小店", field.getText().toString());
        HeaderBar header = editor.findViewById(R.id.mEditSignatureHeaderBar);
        // Text of only two spaces is refused the same way as empty text, with a toast.
        field.setText("  ");
        header.getRightTextView().performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("好物小店旗舰店");
        header.getRightTextView().performClick();
        // A valid name makes the editor finish, with its result set.
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between activities, so the editor's result intent is
        // delivered to the profile screen by hand. The name row then shows the new name before
        // anything is saved.
        shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(shows(name, "好物小店旗舰店"));

        ((HeaderBar) profile.findViewById(R.id.mEditProfileHeaderBar)).getRightTextView().performClick();
        // Saving goes through the header's right button, and the profile screen finishes once the
        // save completes.
        waitFor(profile::isFinishing);
        // The stub's first merchants row now holds the new title.
        assertEquals("好物小店旗舰店", StubServer.table("merchants").get(0).get("title"));
    }

    @Test
    public void theBoundPhoneChangesOnlyWithTheCodeSentToTheNewNumber() throws Exception {
        ChangeMobilePhoneNumberActivity change = Robolectric.buildActivity(ChangeMobilePhoneNumberActivity.class,
                ChangeMobilePhoneNumberActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The original number shows masked, with the country code and two spaces in front, and
        // shows needs that exact text.
        waitFor(() -> shows(change.findViewById(R.id.mOriginalMobilePhoneNumberItemView), "+86  138****0001"));
        ((EditText) change.findViewById(R.id.mNewPhoneEditText)).setText("13800000009");
        View send = change.findViewById(R.id.mLoginGetYzmTextView);
        send.performClick();
        // The send view turning unclickable is taken as the sign that the code request went
        // through.
        waitFor(() -> !send.isClickable());
        // Reads the code the stub issued, from the first sms_codes row.
        String code = (String) StubServer.table("sms_codes").get(0).get("code");
        EditText typed = change.findViewById(R.id.mLoginYzmEditText);
        // Builds a wrong code of the same length by changing only the first digit. A code starting
        // with '9' gets '0', and any other gets '9', so "123456" becomes "923456" and "912345"
        // becomes "012345".
        typed.setText(code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        change.findViewById(R.id.mNewBindingPhoneTextView).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the screen open.
        assertTrue(!change.isFinishing());

        typed.setText(code);
        change.findViewById(R.id.mNewBindingPhoneTextView).performClick();
        waitFor(change::isFinishing);
        assertEquals("13800000009", StubServer.table("users").get(0).get("mobile"));
    }

    @Test
    public void aBoundWeChatIsUnboundAfterConfirmationAndQqIsBoundBySigningIn() throws Exception {
        BindingManagementActivity bindings = Robolectric.buildActivity(BindingManagementActivity.class,
                BindingManagementActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView weChat = bindings.findViewById(R.id.mWeChatBindingStateTextView);
        // getText returns a CharSequence, so contentEquals compares it without building a String.
        waitFor(() -> "已绑定".contentEquals(weChat.getText()));
        assertEquals("未绑定", ((TextView) bindings.findViewById(R.id.mQQBindingStateTextView)).getText().toString());
        // The bindings screen shows the masked phone without the country-code prefix.
        assertEquals("138****0001", ((TextView) bindings.findViewById(R.id.mBindingManagementPhoneTv)).getText().toString());

        bindings.findViewById(R.id.mWeChatBindingClickView).performClick();
        // Confirms the unbind in the dialog through its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.mDialogRightButton).performClick();
        waitFor(() -> "未绑定".contentEquals(weChat.getText()));
        // Unbinding leaves wxUid as an empty string in the stub's user row.
        assertEquals("", StubServer.table("users").get(0).get("wxUid"));

        // QQ's sign-in hands on the user's unionid, which is bound to the account
        StartJobsTest.installClient("com.tencent.mobileqq");
        // Clicking the QQ row while signed in as the given id is expected to bind that id to the
        // account.
        StartJobsTest.clickSignedInAs("qq-union-10001", bindings.findViewById(R.id.mQQBindingClickView));
        TextView qqState = bindings.findViewById(R.id.mQQBindingStateTextView);
        waitFor(() -> "已绑定".contentEquals(qqState.getText()));
        assertEquals("qq-union-10001", StubServer.table("users").get(0).get("qqUid"));
    }

    @Test
    public void settingsShowTheMaskedPhoneClearTheCacheAndOpenTheHelpPage() throws Exception {
        // Writes 4096 bytes into the cache directory, so the cache size shown before clearing is
        // not "0K".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        AppRouterUtils.jumpToSettingActivity();
        SettingActivity settings = start(SettingActivity.class);
        waitFor(() -> shows(settings.findViewById(R.id.mUpdateMobilePhoneNumberItemView), "138****0001"));
        View cache = settings.findViewById(R.id.mClearCacheItemView);
        assertTrue(!shows(cache, "0K"));

        cache.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mDialogRightButton).performClick();
        // After the clear is confirmed, the cache row shows "0K" and the written file is gone.
        waitFor(() -> shows(cache, "0K"));
        assertTrue(!cached.exists());

        settings.findViewById(R.id.mHelpAndFeedbackItemView).performClick();
        // The help launch is read from the application's shadow, which records activities started
        // from any context of the app.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), help.getComponent().getClassName());
        // The urlType extra selects which page the web view opens.
        assertEquals("bzfk", help.getStringExtra("urlType"));
    }
}
