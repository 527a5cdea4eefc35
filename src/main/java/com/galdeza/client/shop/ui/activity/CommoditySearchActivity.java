/*
 * Hosts a CommoditySearchFragment for a search type passed in the launching Intent and reloads its
 * results when the screen resumes. newIntent stores the type under the "type" extra, and onCreate
 * reads it back and places a new fragment in R.id.container. Back presses go to the fragment
 * whenever it exists. For the "Commodity" type only, onResume reruns the fragment's last keyword
 * search from page 1. The lifecycle overrides wrap their super calls with NBS tracing calls.
 */
package com.galdeza.client.shop.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.galdeza.client.shop.R;
import com.galdeza.client.shop.frame.presenter.CommoditySearchPresenter;
import com.galdeza.client.shop.model.RelevanceGoodsDataBean;
import com.galdeza.client.shop.ui.fragment.CommoditySearchFragment;
import com.galdeza.libs.base.util.StatusBarUtil;
import com.galdeza.libs.base.util.StatusBarUtil2;
import com.galdeza.module.common.utils.UserUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class CommoditySearchActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Search type from the Intent extra; it is null if the launcher set none, which also skips the
     * resume reload.
     */
    private String type;
    private CommoditySearchFragment fragment;
    private RelevanceGoodsDataBean mRelevanceGoodsDataBean;

    public static void startActivity(Activity context, String type) {
        Intent intent = newIntent(context, type);
        context.startActivity(intent);
    }

    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, CommoditySearchActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil2.setColor(this, -1, 0);
        StatusBarUtil.setStatusBarWrite(this);
        setContentView(R.layout.activity_commodity_search);
        type = getIntent().getStringExtra("type");
        // A fresh fragment replaces whatever the container holds on every onCreate, including
        // after the activity is recreated.
        initFragment(type);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initFragment(String type) {
        fragment = CommoditySearchFragment.newInstance(type);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // While a fragment exists the activity never handles back itself, so whether the screen
        // closes depends on the fragment's onBackPressed.
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if ("Commodity".equals(type)) {//添加商品的时候搜索的商品比较特殊，他需要展示上一次搜索的数据。在这里添加
            // Nothing reloads until a search has set a keyword. The page is reset so that, for
            // example, after page 3 was loaded, resuming requests page 1 again.
            if (fragment != null && fragment.keyword != null) {
                CommoditySearchPresenter presenter = fragment.getPresenter();
                String shopId = UserUtils.getMerchantsId();
                String keyword = fragment.keyword;
                fragment.page = 1;
                presenter.goodsSearch(shopId, keyword, fragment.page, "1");
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key press for tracing; the result is the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the NBS state monitor before the framework's onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the same monitor, pairing with the start report in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
