/*
 * Checks the seller's money screens against the stub server: the wallet balances and their sum,
 * the talent and shop transaction records filtered by month and kind, the QR receipts and their
 * detail, the collection QR code and its voice switch, and the new-order pop-up with its spoken
 * notice. The static helpers are shared with HomeJobsTest: logIn prepares routing, app config and
 * the seed goods seller, waitFor pumps the main looper until a condition holds, and texts lays a
 * list out and reads one label from each row. Most tests open a screen through the router or a
 * newIntent, have start build the activity that was launched, and read the views once waitFor sees
 * the data.
 */
package com.galdeza.aegis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.galdeza.aegis.ui.activity.MothTransactionRecordActivity;
import com.galdeza.aegis.ui.activity.QrActivity;
import com.galdeza.aegis.ui.activity.UserTransactionRecordActivity;
import com.galdeza.aegis.ui.activity.UserWalletActivity;
import com.galdeza.aegis.ui.fragment.ShopTransactionRecordFragment;
import com.galdeza.aegis.ui.fragment.TransactionRecordFragment;
import com.galdeza.aegis.utils.SharedPreferencesUtils;
import com.galdeza.client.shop.ui.activity.CheckOrderDialogActivity;
import com.galdeza.client.shop.ui.activity.order.OrderDesActivity;
import com.galdeza.client.shop.ui.activity.repast.RepastOrderDesActivity;
import com.galdeza.libs.base.util.SimpleDES;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import android.speech.tts.TextToSpeech;
import com.galdeza.aegis.utils.ImInitUtils;
import com.galdeza.module.im.Im;
import com.tencent.imsdk.TIMManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.StubServer;
import com.galdeza.aegis.model.TransactionRecordDetailItem;
import com.galdeza.aegis.ui.activity.NetPayListActivity;
import com.galdeza.aegis.ui.activity.TransactionRecordDetailActivity;
import com.galdeza.aegis.ui.adapter.TransactionDetailAdapter;
import com.galdeza.libs.base.application.AppConfig;
import com.galdeza.module.base.widgets.MyRecyclerView;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The money jobs: wallet balances, transaction records, QR collection and voice, QR receipts, new-order pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * A JUnit rule, so each test runs inside the stub server that the screens' requests reach.
     */
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void setUp() {
        // Every test starts as the goods seller, and the new-order test logs the restaurant seller
        // in over it.
        logIn();
    }

    /** The goods seller of the seed logged in, with the app started as App and LoginActivity leave it. */
    static void logIn() {
        // ARouter keeps the Application of its first init in statics, which outlive a Robolectric test
        ARouter.getInstance().destroy();
        // Initialised again with the current test's Application after the destroy above.
        ARouter.init(RuntimeEnvironment.getApplication());
        // the app registration, as App.initOthers gives it once the user has agreed to the terms
        AppConfig.init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET", 10, false,
                "", "", "", "", "", "", "", "", "", "", "", "");
        // the goods seller of the seed (uid 10001), as LoginActivity leaves it, with the talent account
        // (its im_id) that MainTabActivity stores
        UserUtils.INSTANCE.login("10001", "seed-token-10001", "", "13800000001", "好物小店店主");
        UserUtils.INSTANCE.setDarenUid("shop_501");
        // The QR screen shows this shop name as the payee.
        UserUtils.INSTANCE.setMerchantsName("好物小店");
    }

    /**
     * Up to 200 passes, each advancing the main looper's clock by 50 ms and then sleeping 50 ms. A
     * last 50 ms idle runs anything the final pass queued, and the failure message includes the
     * latest toast.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /**
     * Accepts a MyRecyclerView or a bare RecyclerView. The whole window is measured and laid out
     * at 1080×1920 so that newly bound rows get child views, and rows without the id are skipped
     * rather than added as blanks.
     */
    static List<String> texts(View root, int id) {
        RecyclerView list = root instanceof MyRecyclerView ? ((MyRecyclerView) root).getRecyclerView() : (RecyclerView) root;
        View top = list.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * Takes the next intent the application started, checks that it targets the expected class,
     * and builds that activity to resumed. The intent is taken off the queue, so each start call
     * needs its own launch.
     */
    static <T extends Activity> T start(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void qrReceiptsListThePaidRecordsNewestFirstAndOpenTheirDetail() throws Exception {
        AppRouterUtils.jumpToNetPayListActivity();
        NetPayListActivity receipts = start(NetPayListActivity.class);
        MyRecyclerView list = receipts.findViewById(R.id.mNetPayMyRecyclerView);
        waitFor(() -> list.getBaseAdapter().getData().size() == 2);
        // Two paid records, newest first: 32.00 and then 88.00.
        assertEquals("[+32.00, +88.00]", texts(list, R.id.mNetPayPriceTextView).toString());
        assertEquals("[阿芳, 小李]", texts(list, R.id.mNetPayUserNickNameTextView).toString());

        // The first row opens the detail for the 32.00 receipt.
        list.getRecyclerView().getChildAt(0).performClick();
        TransactionRecordDetailActivity detail = start(TransactionRecordDetailActivity.class);
        assertEquals("32.00", ((TextView) detail.findViewById(R.id.amount)).getText().toString());
        assertEquals("阿芳", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("收款金额", ((TextView) detail.findViewById(R.id.transaction_type)).getText().toString());
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        TransactionDetailAdapter adapter = (TransactionDetailAdapter) rows.getAdapter();
        // The detail rows arrive after the activity is built, so the test waits for them
        // separately.
        waitFor(() -> adapter.getData().size() > 0);
        List<String> messages = new ArrayList<>();
        for (TransactionRecordDetailItem item : adapter.getData()) messages.add(item.getItemMessage());
        // Rows in order: the state, the purchase line, the shop, the time, the payment method, the
        // record number and the buyer's remark.
        assertEquals("[支付成功, 阿芳在您这购买了商品, 好物小店, 2026-12-08 18:05:00, 支付宝支付, QR202612080002, 少放辣]",
                messages.toString());
    }

    /**
     * Opens the month dialog, collects all its views, and sets the first two visible NumberPickers
     * as year and month. Hidden pickers are skipped so only the shown columns are indexed, and the
     * 确定 (confirm) label is found by its text and clicked.
     */
    static void pickMonth(View opener, int year, int month) {
        opener.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(picker.getWindow().getDecorView(), views);
        List<NumberPicker> columns = new ArrayList<>();
        for (View view : views) if (view instanceof NumberPicker && view.isShown()) columns.add((NumberPicker) view);
        columns.get(0).setValue(year);
        columns.get(1).setValue(month);
        for (View view : views) if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) view.performClick();
    }

    /**
     * Depth-first, with the parent added before its children, so the list includes the root
     * itself.
     */
    private static void all(View view, List<View> into) {
        into.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all(((android.view.ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Returns the first attached fragment of the given type and fails the test when there is none.
     */
    static <T extends Fragment> T fragment(UserTransactionRecordActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void walletShowsTheTalentAndShopBalancesAndTheirSum() throws Exception {
        UserWalletActivity wallet = Robolectric.buildActivity(UserWalletActivity.class,
                UserWalletActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView total = wallet.findViewById(R.id.mWalletTotalMoneyTextView);
        // The total 1160.50 is the 200.00 talent balance plus the 960.50 shop balance.
        waitFor(() -> "1160.50".equals(total.getText().toString()));
        assertEquals("200.00", ((TextView) wallet.findViewById(R.id.mDaRenBalanceTextView)).getText().toString());
        assertEquals("960.50", ((TextView) wallet.findViewById(R.id.mElectricityBalanceTextView)).getText().toString());

        wallet.findViewById(R.id.mDaRenBalanceTextView).performClick();
        // Tapping the talent balance opens the records on tab 1; -1 would mean the extra was
        // missing.
        assertEquals(1, start(UserTransactionRecordActivity.class).getIntent().getIntExtra(UserTransactionRecordActivity.CURRENT_INDEX, -1));
    }

    @Test
    public void talentRecordsOfAMonthFilterByKindAndOpenTheMonthViewAndDetail() throws Exception {
        // Index 1 selects the talent-records tab, the same tab the wallet click opens.
        UserTransactionRecordActivity records = Robolectric.buildActivity(UserTransactionRecordActivity.class,
                UserTransactionRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        View talent = fragment(records, TransactionRecordFragment.class).getView();
        RecyclerView list = talent.findViewById(R.id.mShopTransactionRecordRecyclerView);
        // December 2026 is the month the seed records are dated in.
        pickMonth(talent.findViewById(R.id.mBottomArrowLinearLayout), 2026, 12);
        waitFor(() -> texts(list, R.id.mUserNickNameTextView).size() == 4);
        // Four records for the month; one has an empty nickname, which texts keeps because its
        // view exists.
        assertEquals("[小周, , 阿芳, 小李]", texts(list, R.id.mUserNickNameTextView).toString());
        assertEquals("支出:￥100.00　收入￥120.00", ((TextView) talent.findViewById(R.id.spend_income_text_view)).getText().toString());

        // The income filter leaves three rows, and the test reads their amounts.
        talent.findViewById(R.id.income_layout).performClick();
        waitFor(() -> texts(list, R.id.mUserNickNameTextView).size() == 3);
        assertEquals("[50.00, 32.00, 88.00]", texts(list, R.id.mPayMoneyTextView).toString());

        // After filtering, the second row is record R1002, and its bean reaches the detail as a
        // Serializable extra.
        list.getChildAt(1).performClick();
        assertEquals("R1002", ((com.galdeza.aegis.model.BalanceDetailsItemBean) start(TransactionRecordDetailActivity.class)
                .getIntent().getSerializableExtra("BalanceDetailsItemBean")).getRecordId());
        talent.findViewById(R.id.history_layout).performClick();
        // The history entry opens the month view, which shows its month layout and hides its own
        // history entry.
        MothTransactionRecordActivity month = start(MothTransactionRecordActivity.class);
        assertEquals(View.VISIBLE, month.findViewById(R.id.mMothTransactionTeCordLayout).getVisibility());
        assertEquals(View.GONE, month.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void shopRecordsListPaidOrdersAndTheSpendingFilterEmptiesThem() throws Exception {
        UserTransactionRecordActivity records = Robolectric.buildActivity(UserTransactionRecordActivity.class,
                UserTransactionRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        View shop = fragment(records, ShopTransactionRecordFragment.class).getView();
        RecyclerView list = shop.findViewById(R.id.mShopTransactionRecordRecyclerView);
        pickMonth(shop.findViewById(R.id.mBottomArrowLinearLayout), 2026, 12);
        // texts sees only laid-out rows, so the test waits for at least seven rather than an exact
        // total.
        waitFor(() -> texts(list, R.id.mTitleTextView).size() >= 7);
        assertEquals("小周", texts(list, R.id.mTitleTextView).get(0));
        assertEquals("25.00", texts(list, R.id.mMoneyTextView).get(0));
        list.getChildAt(0).performClick();
        // A shop record opens the goods order page.
        assertEquals(OrderDesActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ((com.galdeza.module.base.widgets.HeaderBar) records.findViewById(R.id.mHeaderBar)).getRightTextView().performClick();
        // The filter pop-up is read from the activity's private mPopupWindow field.
        PopupWindow filter = ReflectionHelpers.getField(records, "mPopupWindow");
        filter.getContentView().findViewById(R.id.mExpenditureFancyButton).performClick();
        // The spending filter leaves no shop records, so the list is hidden and the empty view is
        // shown.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCollectionQrCarriesTheEncryptedTalentIdAndTheVoiceSwitchTurnsOff() throws Exception {
        // Talent id 9001 is the value the QR content is expected to carry in encrypted form.
        UserUtils.INSTANCE.setDarenId("9001");
        QrActivity qr = Robolectric.buildActivity(QrActivity.class, QrActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ImageView image = qr.findViewById(R.id.iv_qr);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals("收款方：好物小店", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Reads the bitmap's ARGB pixels for ZXing, and the decoded text is parsed as JSON.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        JSONObject content = new JSONObject(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        assertEquals("qrPay", content.getString("type"));
        // The expected content is built by encrypting the same JSON, darenId 9001 with payMoney 0,
        // through SimpleDES.ebotongEncrypto with the same second argument.
        assertEquals(SimpleDES.ebotongEncrypto("{\"darenId\":\"9001\",\"payMoney\":\"0\"}", "galdezaIm"), content.getString("content"));

        qr.findViewById(R.id.rl_more).performClick();
        // The more button opens a dialog whose voice entry offers to turn reminders off while
        // isBroadcast is on by default.
        TextView voice = ShadowDialog.getLatestDialog().findViewById(R.id.voic_text);
        assertEquals("关闭语音提醒", voice.getText().toString());
        voice.performClick();
        // The preference is read with a default of true, so false shows that the click wrote it.
        assertEquals(false, SharedPreferencesUtils.get(qr, "isBroadcast", true));
        qr.findViewById(R.id.rl_more).performClick();
        // Reopened, the dialog offers to turn reminders back on.
        assertEquals("开启语音提醒", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.voic_text)).getText().toString());
    }

    @Test
    public void aNewOrderNoticeIsSpokenAndOpensThePopUpWhoseTapOpensTheOrder() throws Exception {
        // the restaurant seller on the main screen, which logs IM in and makes the synthesizer
        UserUtils.INSTANCE.login("10002", "seed-token-10002", "", "13800000002", "家常小馆老板");
        // IM is initialised before MainTabActivity is built, and the test waits until IM reports
        // shop_502 as the logged-in user.
        ImInitUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainTabActivity.class, MainTabActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup();
        waitFor(() -> "shop_502".equals(TIMManager.getInstance().getLoginUser()));
        // Activities launched by the main screen are cleared, so the next one started is the
        // pop-up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Im.deliverCustom("sys_repastPay", "shop_502", "{\"type\":3001,\"foodsGoodsOrderInfo\":{\"id\":\"9001\",\"type\":\"1\","
                + "\"username\":\"王先生\",\"price\":\"86.00\",\"detail\":[{\"title\":\"红烧肉\",\"num\":\"2\",\"ads\":\"微辣\","
                + "\"soundTitle\":\"您有新的订单\"},{\"title\":\"米饭\",\"num\":\"2\"}]}}");
        // Im.sync is called on every poll until the message has started an activity.
        waitFor(() -> { Im.sync(); return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null; });
        CheckOrderDialogActivity popUp = start(CheckOrderDialogActivity.class);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The text-to-speech init callback is fired by hand; the spoken text is the first item's
        // soundTitle followed by 多菜品 (multiple dishes).
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("您有新的订单多菜品", speech.getLastSpokenText());
        // The pop-up shows the first item's title and the order price with a ¥ prefix.
        assertEquals("红烧肉", ((TextView) popUp.findViewById(com.galdeza.client.shop.R.id.mGoodsTitleTv)).getText().toString());
        assertEquals("¥ 86.00", ((TextView) popUp.findViewById(com.galdeza.client.shop.R.id.mOrderPriceTv)).getText().toString());

        // The details button opens the restaurant order page with PARAM_ORDER_ID 9001.
        popUp.findViewById(com.galdeza.client.shop.R.id.mOrderDesBtnTv).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RepastOrderDesActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("9001", order.getStringExtra("PARAM_ORDER_ID"));
    }
}
