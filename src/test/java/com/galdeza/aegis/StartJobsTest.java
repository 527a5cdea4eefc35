package com.galdeza.aegis;

import static com.galdeza.aegis.MoneyJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.aegis.ui.activity.BindingPhoneActivity;
import com.galdeza.aegis.ui.activity.LoginActivity;
import com.galdeza.aegis.ui.activity.LoginTipActivity;
import com.galdeza.aegis.ui.activity.LogoutAccountActivity;
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity;
import com.galdeza.module.common.router.AppRouterUtils;
import com.galdeza.module.common.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The start and account jobs: social login with phone binding (3), cancelling the account (6), sharing (10). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void socialLoginBindsAPhoneOnFirstUse() throws Exception {
        MoneyJobsTest.logIn();
        UserUtils.logout();
        installClient("com.tencent.mm");
        AppRouterUtils.jumpToLoginActivity();
        LoginActivity login = start(LoginActivity.class);

        // the ShareSDK stand-in never authorizes: the app says so
        login.findViewById(R.id.mLoginWeChatImageView).performClick();
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        // what WeChat's authorization hands on: an openid no account is bound to yet
        login.thirdLogin("3", "wx-openid-new", "微信用户");
        BindingPhoneActivity binding = start(BindingPhoneActivity.class);
        ((EditText) binding.findViewById(R.id.mBindingPhoneEditText)).setText("13800000002");
        binding.findViewById(R.id.mBindingGetYzmEditText).performClick();
        List<Map<String, Object>> codes = StubServer.table("sms_codes");
        waitFor(() -> !codes.isEmpty());
        assertEquals("86", codes.get(0).get("countryCode"));
        ((EditText) binding.findViewById(R.id.mBindingYzmEditText)).setText((String) codes.get(0).get("code"));
        binding.findViewById(R.id.mBindingPhoneTextView).performClick();

        waitFor(login::isFinishing);
        assertTrue(binding.isFinishing());
        assertEquals("10002", UserUtils.INSTANCE.getUid());
        assertEquals("wx-openid-new", row("users", "10002").get("wxUid"));
    }

    @Test
    public void cancellingTheAccountNeedsTheTermsAndLogsOut() throws Exception {
        MoneyJobsTest.logIn();
        row("merchants", "10001").put("state", "2"); // the application is under review
        RuntimeEnvironment.getApplication().startActivity(LoginTipActivity.newIntent(RuntimeEnvironment.getApplication())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        LoginTipActivity tip = start(LoginTipActivity.class);
        TextView progress = tip.findViewById(R.id.mLoginTipProgressTextView);
        waitFor(() -> "4/5".equals(progress.getText().toString()));
        tip.findViewById(R.id.user_destroy).performClick();
        LogoutAccountActivity screen = start(LogoutAccountActivity.class);

        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.bt_logout_account).performClick();
        assertEquals("请阅读,注销协议", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        Thread.sleep(600); // the screen drops a second tap within 500 ms
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.bt_logout_account).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(before, confirm);
        confirm.findViewById(R.id.btn_right).performClick();

        waitFor(screen::isFinishing);
        assertFalse(UserUtils.INSTANCE.isUserLogged());
        assertNull(row("users", "10001"));
        assertNull(row("merchants", "10001"));
    }

    @Test
    public void sharingAGoodsItemOffersItsPage() throws Exception {
        MoneyJobsTest.logIn();
        installClient("com.tencent.mm");
        RuntimeEnvironment.getApplication().startActivity(GoodsDetailActivity.newInstance(RuntimeEnvironment.getApplication(), "7001")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        GoodsDetailActivity goods = start(GoodsDetailActivity.class);

        goods.findViewById(R.id.shareButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.mPlatformIconRecyclerView);
        item(platforms, "微信").performClick();
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        goods.findViewById(R.id.shareButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        item(ShadowDialog.getLatestDialog().findViewById(R.id.mPlatformIconRecyclerView), "在浏览器打开").performClick();
        Intent browser = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://static.example/h5/share.html?type=2&id=7001", browser.getDataString());
    }

    /** The screen the app has just started (the next started activity), created and resumed. */
    static <T extends Activity> T start(Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The stand-in server's row of the user uid in a table. */
    static Map<String, Object> row(String table, String uid) throws Exception {
        for (Map<String, Object> row : StubServer.table(table)) {
            if (uid.equals(row.get("uid"))) return row;
        }
        return null;
    }

    private static void installClient(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The item of a laid-out list whose text is the given one. */
    private static View item(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ProfileJobsTest.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + text);
    }
}
