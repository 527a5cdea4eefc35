/*
 * Shows the end-of-stream screen. startActivity packs five strings into the Intent; onCreate
 * normalizes them with getEffectiveStr in initData and hands them to a new StopStreamFragment
 * placed in R.id.container. The remaining overrides only wrap base lifecycle calls with NBS
 * tracing hooks.
 */
package com.galdeza.module.stream.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.galdeza.libs.base.util.StatusBarUtil;
import com.galdeza.libs.base.util.StatusBarUtil2;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.ui.fragment.StopStreamFragment;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class StopStreamActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    private String spId;
    private String spName;
    private String spIcon;
    private String duration;
    private String count;

    /**
     * The Intent keys here must match those read in initData. All five values are strings,
     * including duration and count.
     */
    public static void startActivity(Context context, String spId, String spName, String spIcon, String duration, String count) {
        Intent intent = new Intent(context, StopStreamActivity.class);
        intent.putExtra("spId", spId);
        intent.putExtra("spName", spName);
        intent.putExtra("spIcon", spIcon);
        intent.putExtra("duration", duration);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_stream);
        StatusBarUtil2.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setStatusBarWrite(this);
        // initData must run before the fragment is built, because newInstance reads the fields it
        // fills; otherwise all five would still be null.
        initData(getIntent());
        // replace with commitAllowingStateLoss: a recreated activity swaps any restored fragment
        // for a fresh one built from the Intent. The commit is not rejected if state was already
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                StopStreamFragment.newInstance(spId, spName, spIcon, duration, count)).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData(Intent intent) {
        // getEffectiveStr is applied to every extra, so a missing key, which getStringExtra
        // returns as null, goes through the same normalization as a present one.
        spId = StreamStringUtil.getEffectiveStr(intent.getStringExtra("spId"));
        spName = StreamStringUtil.getEffectiveStr(intent.getStringExtra("spName"));
        spIcon = StreamStringUtil.getEffectiveStr(intent.getStringExtra("spIcon"));
        duration = StreamStringUtil.getEffectiveStr(intent.getStringExtra("duration"));
        count = StreamStringUtil.getEffectiveStr(intent.getStringExtra("count"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are logged to NBS before normal handling, and the return value is the base
        // class's.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Started and stopped events go to the NBS state monitor before super runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
