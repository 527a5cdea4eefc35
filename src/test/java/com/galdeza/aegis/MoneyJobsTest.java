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

/** The money jobs: wallet balances, balance records, QR receipts (jobs 30, 31, 33). */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void setUp() {
        logIn();
    }

    /** The goods seller of the seed logged in, with the app started as App and LoginActivity leave it. */
    static void logIn() {
        // ARouter keeps the Application of its first init in statics, which outlive a Robolectric test
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        // the app registration, as App.initOthers gives it once the user has agreed to the terms
        AppConfig.init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET", 10, false,
                "", "", "", "", "", "", "", "", "", "", "", "");
        // the goods seller of the seed (uid 10001, daren account 9001), as LoginActivity leaves it
        UserUtils.INSTANCE.login("10001", "seed-token-10001", "", "13800000001", "好物小店店主");
        UserUtils.INSTANCE.setDarenUid("9001");
        UserUtils.INSTANCE.setMerchantsName("好物小店");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    static List<String> texts(View root, int id) {
        RecyclerView list = root instanceof MyRecyclerView ? ((MyRecyclerView) root).getRecyclerView() : (RecyclerView) root;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) texts.add(view.getText().toString());
        }
        return texts;
    }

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
        assertEquals("[+32.00, +88.00]", texts(list, R.id.mNetPayPriceTextView).toString());
        assertEquals("[阿芳, 小李]", texts(list, R.id.mNetPayUserNickNameTextView).toString());

        list.getRecyclerView().getChildAt(0).performClick();
        TransactionRecordDetailActivity detail = start(TransactionRecordDetailActivity.class);
        assertEquals("32.00", ((TextView) detail.findViewById(R.id.amount)).getText().toString());
        assertEquals("收款金额", ((TextView) detail.findViewById(R.id.transaction_type)).getText().toString());
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        TransactionDetailAdapter adapter = (TransactionDetailAdapter) rows.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        List<String> messages = new ArrayList<>();
        for (TransactionRecordDetailItem item : adapter.getData()) messages.add(item.getItemMessage());
        assertEquals("[支付成功, 阿芳在您这购买了商品, 好物小店, 2026-12-08 18:05:00, 支付宝支付, QR202612080002, 少放辣]",
                messages.toString());
    }
}
