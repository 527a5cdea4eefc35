/*
 * Shows a full-screen confirmation screen with a transparent status bar, carrying a title, an
 * expand value and a type passed in as Intent extras. startActivity packs the three strings and
 * plays the collection animation pair. onCreate reads the strings back and binds the title text
 * and this click handler. Tapping the title publishes a BottomControlInfo holding the three values
 * on BottomControlObservable and then closes the screen, while cancel only closes it. The
 * lifecycle overrides wrap each super call with NBS tracing hooks.
 */
package com.galdeza.libs.base.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.galdeza.libs.base.R;
import com.galdeza.libs.base.databinding.ActivityCollectionControlBinding;
import com.galdeza.libs.base.observable.control.BottomControlInfo;
import com.galdeza.libs.base.observable.control.BottomControlObservable;
import com.galdeza.libs.base.util.StatusBarUtil2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class BottomControlActivity extends AppCompatActivity implements View.OnClickListener{

    public NBSTraceUnit _nbs_trace;

    private ActivityCollectionControlBinding binding;

    private String showTitle;
    private String expand;
    private String type;

    /**
     * context must be an Activity, because it is cast in order to call startActivity and
     * overridePendingTransition; any other Context throws ClassCastException. The extra keys must
     * match the ones read in initData.
     */
    public static void startActivity(Context context, String showTitle, String expand, String type) {
        Intent intent = new Intent(context, BottomControlActivity.class);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("expand", expand);
        intent.putExtra("type", type);
        ((Activity)context).startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.collection_activity_in, R.anim.collection_activity_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collection_control);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        StatusBarUtil2.setTransparentForWindow(this);
        StatusBarUtil2.addTranslucentView(this, 0);
        // initData must run before initView, because initView writes showTitle into the text view.
        // If the order were reversed, the field would still be null and the title would show
        // empty.
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        showTitle = getIntent().getStringExtra("showTitle");
        expand = getIntent().getStringExtra("expand");
        type = getIntent().getStringExtra("type");
    }

    private void initView() {
        binding.tvShowTitle.setText(showTitle);
        // Registers this activity as the listener that the binding attaches to both tv_cancel and
        // tv_show_title.
        binding.setOnCLick(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the same animation pair on close that startActivity plays on open.
        overridePendingTransition(R.anim.collection_activity_in, R.anim.collection_activity_out);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the title id and the cancel id are handled; a click on any other view passes
        // through the enter and exit hooks and does nothing else.
        if (v.getId() == R.id.tv_show_title) {
            BottomControlInfo info = new BottomControlInfo();
            info.setShowTitle(showTitle);
            info.setExpend(expand);
            info.setType(type);
            // The selection is published before finish, carrying the exact strings the activity
            // was started with, which may be null if an extra was absent.
            BottomControlObservable.getInstance().update(info);
            finish();
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
