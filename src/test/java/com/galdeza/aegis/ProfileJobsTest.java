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
import com.galdeza.aegis.ui.activity.EditProfileActivity;
import com.galdeza.aegis.ui.activity.EditSignatureNickNameActivity;
import com.galdeza.module.base.widgets.HeaderBar;
import com.galdeza.module.common.router.AppRouterUtils;
import com.galdeza.module.common.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile jobs: the shop's name and signature (job 12). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void setUp() {
        MoneyJobsTest.logIn();
        UserUtils.INSTANCE.setMerchantsId("501");
    }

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
        waitFor(() -> shows(name, "好物小店"));

        name.performClick();
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        EditSignatureNickNameActivity editor = org.robolectric.Robolectric.buildActivity(EditSignatureNickNameActivity.class, asked).setup().get();
        EditText field = editor.findViewById(R.id.mEditNickNameEditText);
        assertEquals("好物小店", field.getText().toString());
        HeaderBar header = editor.findViewById(R.id.mEditSignatureHeaderBar);
        field.setText("  ");
        header.getRightTextView().performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("好物小店旗舰店");
        header.getRightTextView().performClick();
        assertTrue(editor.isFinishing());
        shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(shows(name, "好物小店旗舰店"));

        ((HeaderBar) profile.findViewById(R.id.mEditProfileHeaderBar)).getRightTextView().performClick();
        waitFor(profile::isFinishing);
        assertEquals("好物小店旗舰店", StubServer.table("merchants").get(0).get("title"));
    }
}
