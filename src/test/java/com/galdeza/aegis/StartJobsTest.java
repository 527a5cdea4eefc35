/*
 * Drives the start and account screens under Robolectric against the StubServer rule, and asserts
 * both what the screens show and the rows the server tables hold afterwards. Screens the app opens
 * are picked up through start(), which consumes the intent the app started last. An intent left
 * unconsumed would therefore be taken by the next start() call in the same test. Tests change
 * server state by writing into the maps row() returns before a screen loads. The tests that build
 * LaunchActivity or run the update flow first re-initialise ARouter through routing().
 */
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
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.StubServer;
import com.galdeza.aegis.ui.activity.BindingPhoneActivity;
import com.galdeza.aegis.ui.activity.LaunchActivity;
import com.galdeza.aegis.ui.activity.LinkWebViewActivity;
import com.galdeza.aegis.ui.activity.LoginActivity;
import com.galdeza.aegis.ui.activity.LoginTipActivity;
import com.galdeza.aegis.ui.activity.LogoutAccountActivity;
import com.galdeza.aegis.utils.SharedPreferencesUtils;
import com.galdeza.aegis.version.update.DownAegisAPKService;
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity;
import com.galdeza.module.common.router.AppRouterUtils;
import com.galdeza.module.common.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/** Start and account: launch, social login with phone binding, forced logout, cancelling the account, the update, sharing. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * JUnit creates a new instance of this class for every test, so each test runs inside its own
     * StubServer rule.
     */
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void socialLoginBindsAPhoneOnFirstUse() throws Exception {
        // Logging in through the shared helper and straight out again leaves a signed-out session,
        // so the login screen opens from a known state.
        MoneyJobsTest.logIn();
        UserUtils.logout();
        // Registers that package with the package manager shadow, so the app sees the client as
        // installed before the sign-in button is tapped.
        installClient("com.tencent.mm");
        AppRouterUtils.jumpToLoginActivity();
        LoginActivity login = start(LoginActivity.class);

        // the user cancels WeChat's sign-in: the app says so
        login.findViewById(R.id.mLoginWeChatImageView).performClick();
        // The tap's result arrives asynchronously, so waitFor polls until the latest toast carries
        // the expected text.
        waitFor(() -> "取消授权".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat signs in a user no account is bound to yet
        clickSignedInAs("wx-openid-new", login.findViewById(R.id.mLoginWeChatImageView));
        BindingPhoneActivity binding = start(BindingPhoneActivity.class);
        ((EditText) binding.findViewById(R.id.mBindingPhoneEditText)).setText("13800000002");
        binding.findViewById(R.id.mBindingGetYzmEditText).performClick();
        // The table's list is fetched once and then polled, so the code request is expected to
        // appear in that same list as its first entry.
        List<Map<String, Object>> codes = StubServer.table("sms_codes");
        waitFor(() -> !codes.isEmpty());
        // The request must carry country code 86, and the code it produced is then typed back into
        // the form.
        assertEquals("86", codes.get(0).get("countryCode"));
        ((EditText) binding.findViewById(R.id.mBindingYzmEditText)).setText((String) codes.get(0).get("code"));
        binding.findViewById(R.id.mBindingPhoneTextView).performClick();

        // The login screen finishing marks the flow done, and the binding screen must have closed
        // with it.
        waitFor(login::isFinishing);
        assertTrue(binding.isFinishing());
        // 10002 is the uid given to the newly bound user, and that user's row must now hold the
        // platform id used at sign-in.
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
        // A request fills in the progress label, so the test waits for the expected 4/5 before
        // tapping the cancel-account entry.
        TextView progress = tip.findViewById(R.id.mLoginTipProgressTextView);
        waitFor(() -> "4/5".equals(progress.getText().toString()));
        tip.findViewById(R.id.user_destroy).performClick();
        LogoutAccountActivity screen = start(LogoutAccountActivity.class);

        // Keeping the latest dialog lets the next assertions prove that an unchecked terms box
        // raises only a toast and opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.bt_logout_account).performClick();
        assertEquals("请阅读,注销协议", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        Thread.sleep(600); // the screen drops a second tap within 500 ms
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.bt_logout_account).performClick();
        // With the box ticked, the tap must open a fresh confirmation dialog, and its right button
        // confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(before, confirm);
        confirm.findViewById(R.id.btn_right).performClick();

        // After confirmation the user is logged out, and the users and merchants rows for uid
        // 10001 are both gone.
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

        // The share button opens a platform sheet, and item() lays out its list so its rows exist
        // before they are searched by label.
        goods.findViewById(R.id.shareButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.mPlatformIconRecyclerView);
        item(platforms, "微信").performClick();
        // Sharing to that platform is expected to fail with a toast, after which the sheet is
        // opened again for the browser option.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        goods.findViewById(R.id.shareButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        item(ShadowDialog.getLatestDialog().findViewById(R.id.mPlatformIconRecyclerView), "在浏览器打开").performClick();
        // The browser option fires an ACTION_VIEW intent whose URL carries type=2 and the goods id
        // 7001 passed to newInstance.
        Intent browser = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://static.example/h5/share.html?type=2&id=7001", browser.getDataString());
    }

    @Test
    public void theFirstLaunchAsksForConsentShowsTheGuideAndOpensTheMainScreen() throws Exception {
        // ARouter must be re-initialised for this Application before LaunchActivity routes
        // anywhere.
        routing();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LaunchActivity.class);

        // This first build finds no stored consent and so shows the consent dialog, and this is
        // the instance that gets refused.
        LaunchActivity refused = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        Dialog consent = shownDialogWith(R.id.mDialogContentTextView);
        TextView terms = consent.findViewById(R.id.mDialogContentTextView);
        // The terms text must hold exactly two clickable spans, and the second one opens the web
        // view with urlType yszc.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(terms);
        assertEquals("yszc", start(LinkWebViewActivity.class).getIntent().getStringExtra("urlType"));
        // The left button refuses: the launch screen finishes and AEGIS_USER_TIPS stays false,
        // which is also the default passed to get().
        consent.findViewById(R.id.mDialogLeftButton).performClick();
        assertTrue(refused.isFinishing());
        assertEquals(false, SharedPreferencesUtils.get(app, "AEGIS_USER_TIPS", false));

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // Nothing was stored, so a second launch asks again, and its right button accepts and
        // stores true.
        shownDialogWith(R.id.mDialogContentTextView).findViewById(R.id.mDialogRightButton).performClick();
        assertEquals(true, SharedPreferencesUtils.get(app, "AEGIS_USER_TIPS", false));
        ViewPager guide = launch.findViewById(R.id.mLaunchSplashViewPager);
        // The guide has three pages. Jumping to index 2 without a smooth scroll and then idling
        // the looper lets the last page lay out.
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The ViewPager keeps neighbouring pages as children, and each inflates its own start
        // button, so the visible one is picked; findViewById alone could return a hidden one from
        // another page.
        View go = guide.findViewById(R.id.mLaunchImmediateStartRTextView);
        for (int i = 0; i < guide.getChildCount(); i++) {
            View button = guide.getChildAt(i).findViewById(R.id.mLaunchImmediateStartRTextView);
            if (button.getVisibility() == View.VISIBLE) go = button;
        }
        go.performClick();
        // The start button must open the main screen and close the launcher.
        start(MainTabActivity.class);
        assertTrue(launch.isFinishing());

        // the next start goes straight to the main screen
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        start(MainTabActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theGuideRecreatedBySystemStillEndsOnItsStartButton() throws Exception {
        routing();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        shownDialogWith(R.id.mDialogContentTextView).findViewById(R.id.mDialogRightButton).performClick();
        // Idling lets the guide appear after consent, before the pager is moved to its last page.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) controller.get().findViewById(R.id.mLaunchSplashViewPager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() rebuilds the activity as on a configuration change, so the pager below is a
        // new view whose adapter may only be set after later looper work, hence the wait.
        controller.recreate();
        ViewPager guide = controller.get().findViewById(R.id.mLaunchSplashViewPager);
        waitFor(() -> guide.getAdapter() != null);
        guide.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Passes if any laid-out page shows the start button, because which child holds the last
        // page depends on the pager's layout.
        boolean shown = false;
        for (int i = 0; i < guide.getChildCount(); i++) {
            shown |= guide.getChildAt(i).findViewById(R.id.mLaunchImmediateStartRTextView).getVisibility() == View.VISIBLE;
        }
        assertTrue(shown);
    }

    @Test
    public void aSellerToUseThePcSiteOrAClosedShopIsLoggedOut() throws Exception {
        MoneyJobsTest.logIn();
        // Merchant type 5 brings up the dialog with the PC-site message, and its right button logs
        // the seller out.
        row("merchants", "10001").put("type", "5");
        Robolectric.buildActivity(MainTabActivity.class, MainTabActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup();
        Dialog pcSite = shownDialogWith(R.id.mDialogContentTextView);
        assertEquals("请去PC端操作", ((TextView) pcSite.findViewById(R.id.mDialogContentTextView)).getText().toString());
        pcSite.findViewById(R.id.mDialogRightButton).performClick();
        assertFalse(UserUtils.INSTANCE.isUserLogged());
        // Consumes the main screen the logout starts, so the second case begins with no pending
        // started activity.
        start(MainTabActivity.class);

        MoneyJobsTest.logIn();
        // Type 1 with is_able 0 is the closed-shop case, and its dialog is matched by a different
        // button id.
        row("merchants", "10001").put("type", "1");
        row("merchants", "10001").put("is_able", "0");
        Robolectric.buildActivity(MainTabActivity.class, MainTabActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup();
        shownDialogWith(R.id.mDialogRightTextView).findViewById(R.id.mDialogRightTextView).performClick();
        assertFalse(UserUtils.INSTANCE.isUserLogged());
        start(MainTabActivity.class);
    }

    @Test
    public void aNewerReleaseIsOfferedAfterStartAndItsApkDownloaded() throws Exception {
        routing();
        UserUtils.logout();
        // Adds a server release row with type 2, version 2.5 and force 0 for the main screen's
        // version check to find after start.
        Map<String, Object> release = new HashMap<>();
        release.put("type", "2");
        release.put("version", "2.5");
        release.put("title", "商家版 2.5");
        release.put("desc", "新的版本");
        release.put("url", "http://download.example/download/merchant-2.5.apk");
        release.put("force", "0");
        StubServer.table("versions").add(release);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainTabActivity.class, MainTabActivity.Companion.newIntent(app)).setup();

        Dialog update = shownDialogWith(R.id.mUpdateVersionUpdateTv);
        assertEquals("商家版 2.5", ((TextView) update.findViewById(R.id.mUpdateVersionTitleTv)).getText().toString());
        update.findViewById(R.id.mUpdateVersionUpdateTv).performClick();
        // The update button starts the download service rather than an activity, and the service
        // intent's downUrl must be the release url.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("http://download.example/download/merchant-2.5.apk", download.getStringExtra("downUrl"));
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and given one start command with flags 0 and startId 1.
        Robolectric.buildService(DownAegisAPKService.class, download).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download completes asynchronously, so waitFor polls until notification 65536 carries
        // the completion text.
        waitFor(() -> shadowOf(notifications).getNotification(65536) != null
                && "下载完成".equals(shadowOf(notifications).getNotification(65536).extras.getString(Notification.EXTRA_TEXT)));
        // The saved file is opened as a zip, and its release.json entry must name version 2.5;
        // try-with-resources closes the archive.
        try (ZipFile apk = new ZipFile(new File(app.getExternalFilesDir("current"), "aegis.apk"))) {
            String named = new String(readAll(apk.getInputStream(apk.getEntry("release.json"))), StandardCharsets.UTF_8);
            assertTrue(named, named.contains("\"version\":\"2.5\""));
        }
    }

    /** The screen the app has just started (the next started activity), created and resumed. */
    static <T extends Activity> T start(Class<T> type) throws InterruptedException {
        // peek waits without consuming anything, and the intent is only taken once it exists.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the app started a different screen, naming both class names in the message.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The stand-in server's row of the user uid in a table. */
    static Map<String, Object> row(String table, String uid) throws Exception {
        // Returns the first row whose uid matches, or null when none does, and calling uid.equals
        // keeps rows without a uid from throwing.
        for (Map<String, Object> row : StubServer.table(table)) {
            if (uid.equals(row.get("uid"))) return row;
        }
        return null;
    }

    /** ARouter set up again for this test's Application (it keeps the first one in statics). */
    private static void routing() {
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** The newest shown dialog holding a view of the given id, waited for. */
    private static Dialog shownDialogWith(int id) throws InterruptedException {
        // A one-element array lets the lambda hand back the match, since a lambda can only capture
        // effectively final locals.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Searching from the end of the shown-dialog list makes the most recently shown match
            // win, and dialogs already dismissed are skipped.
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                    found[0] = dialogs.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the stream in 4096-byte chunks until read() returns -1 at its end.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Clicks a sign-in button while the ShareSDK stand-in signs in as the given platform user. */
    static void clickSignedInAs(String platformUser, View button) {
        // The property exists only around the click and is cleared in finally even if the click
        // throws, so no later test signs in as this user.
        System.setProperty("sharesdk.user", platformUser);
        try {
            button.performClick();
        } finally {
            System.clearProperty("sharesdk.user");
        }
    }

    static void installClient(String packageName) {
        // Only the package name is set on the PackageInfo before it is installed in the package
        // manager shadow.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The item of a laid-out list whose text is the given one. */
    private static View item(RecyclerView list, String text) {
        // Measuring at 1080 wide and at most 1920 high, then laying out, makes the RecyclerView
        // create its item views. Only those laid-out children are searched, and a label that is
        // not found fails the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ProfileJobsTest.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + text);
    }
}
