package com.galdeza.aegis;

import static com.galdeza.aegis.MoneyJobsTest.texts;
import static com.galdeza.aegis.MoneyJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.StubServer;
import com.galdeza.aegis.ui.activity.FastEnterActivity;
import com.galdeza.module.base.widgets.MyRecyclerView;
import com.galdeza.module.common.ui.activity.webView.FullScreenWebViewActivity;
import com.galdeza.module.common.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The dashboard jobs: onboarding status and quick apply (4), the home page (8), the workbench (9). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void setUp() {
        MoneyJobsTest.logIn();
    }

    @Test
    public void aNewUserPicksAQuickApplyChannelAndGetsItsApplicationPage() throws Exception {
        UserUtils.INSTANCE.login("10003", "token-10003", "", "13800000003", "新用户");
        FastEnterActivity channels = Robolectric.buildActivity(FastEnterActivity.class,
                FastEnterActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> channels.findViewById(R.id.mFastEnterMyRecyclerView) != null
                && texts(channels.findViewById(R.id.mFastEnterMyRecyclerView), R.id.mTitleTextView).size() == 2);
        MyRecyclerView groups = channels.findViewById(R.id.mFastEnterMyRecyclerView);
        assertEquals(Arrays.asList("商家入驻", "餐饮入驻"), texts(groups, R.id.mTitleTextView));
        RecyclerView buttons = groups.getRecyclerView().getChildAt(0).findViewById(R.id.mApplyEnterRecyclerView);
        assertEquals(Arrays.asList("个人店铺", "企业店铺"), texts(buttons, R.id.mApplyEnterIconTextView));

        buttons.getChildAt(1).performClick();
        Intent page = shadowOf(channels).getNextStartedActivity();
        assertEquals(FullScreenWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://static.example/h5/apply-company.html", page.getStringExtra("webUrl"));
    }
}
