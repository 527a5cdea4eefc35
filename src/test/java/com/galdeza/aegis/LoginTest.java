/*
 * Walks through the phone-and-SMS login. The router opens LoginActivity, and the area code comes
 * back from ChooseCountryActivity as an activity result. The code button toasts while the phone
 * field is empty and then has the stub server store a code, and a wrong code is rejected before
 * the stored code logs user 10001 in. waitFor polls up to 200 times, 25 ms apart, idles the main
 * looper on each pass, and asserts the condition one last time.
 */
package com.galdeza.aegis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.aegis.model.CountryListDataBean;
import com.galdeza.aegis.ui.activity.ChooseCountryActivity;
import com.galdeza.aegis.ui.activity.LoginActivity;
import com.galdeza.aegis.ui.adapter.CountryListAdapter;
import com.galdeza.module.common.router.AppRouterUtils;
import com.galdeza.module.common.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Log in with phone and SMS code, opened as the screens that need a login open it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void consented() {
        ((App) RuntimeEnvironment.getApplication()).initOthers();
        // Logged out before each test, so the final uid comes from this login flow and not from a
        // session an earlier test left behind.
        UserUtils.logout();
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        AppRouterUtils.jumpToLoginActivity();
        // The router starts the activity from the application, so the intent is taken from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();

        // the area code is picked from the country list
        login.findViewById(R.id.mLoginAreaNoTextView).performClick();
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        ChooseCountryActivity countries = Robolectric.buildActivity(ChooseCountryActivity.class, pick).setup().get();
        // Idling the main looper lets the country list fill its adapter before the adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        CountryListAdapter adapter = (CountryListAdapter) ((RecyclerView) countries.findViewById(R.id.mCountryRecyclerView)).getAdapter();
        int china = -1;
        // Finds the position of the row named 中国 (China) and calls the click listener directly
        // with that position.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("中国".equals(((CountryListDataBean) adapter.getData().get(i)).getContryName())) china = i;
        }
        adapter.getOnItemClickListener().onItemClick(adapter, null, china);
        // The picker's result code and intent are handed to the login screen by hand, because the
        // two activities are built separately.
        shadowOf(login).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+86", ((TextView) login.findViewById(R.id.mLoginAreaNoTextView)).getText().toString());

        login.findViewById(R.id.mLoginGetYzmTextView).performClick();
        // The first click is made with no phone number entered, and it must show this toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.mLoginPhoneEditText)).setText("13800000001");
        login.findViewById(R.id.mLoginGetYzmTextView).performClick();
        // The stub server records each code it sends in sms_codes, and the test waits for the
        // first one and reads it back.
        List<Map<String, Object>> codes = StubServer.table("sms_codes");
        waitFor(() -> !codes.isEmpty());
        String code = (String) codes.get(0).get("code");

        EditText codeText = login.findViewById(R.id.mLoginYzmEditText);
        // Picks whichever of 000000 and 111111 differs from the real code, so the entered code is
        // wrong whatever code was sent.
        codeText.setText(code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.myCheckAgree)).setChecked(true);
        login.findViewById(R.id.mLoginTextView).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The failed attempt must leave the user logged out.
        assertFalse(UserUtils.INSTANCE.isUserLogged());

        codeText.setText(code);
        login.findViewById(R.id.mLoginTextView).performClick();
        // Success finishes the screen, and uid 10001 is the seed user with this phone number.
        waitFor(login::isFinishing);
        assertEquals("10001", UserUtils.INSTANCE.getUid());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
