/*
 * Shows a screen with one button that opens a file, passing the path from the launching intent's
 * path extra to FileUtils.openFile. processingLogic reads the path once and stores it, and the
 * click listener reads that field at click time. The lifecycle and key overrides only wrap the
 * base calls with tracing-agent begin and end reports.
 */
package com.galdeza.aegis.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galdeza.aegis.version.down.FileUtils;
import com.galdeza.module.common.ui.activity.MyBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class FilePreviewActivity extends MyBaseActivity{

    public NBSTraceUnit _nbs_trace;
    private TextView openBtn;
    private String path;

    /**
     * The intent built here carries no path extra, so a screen opened this way reads a null path.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        // openBtn is dereferenced immediately, so initView must already have run.
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit reports wrap the open call, so its duration falls inside the
                // traced click.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                openFileByPath(path);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initView() {
        openBtn = findViewById(com.galdeza.aegis.R.id.openBtn);
    }

    @Override
    public void loadViewLayout() {
        setContentView(com.galdeza.aegis.R.layout.activity_contact);
    }

    @Override
    public void processingLogic() {
        path = getIntent().getStringExtra("path");
    }

    public void openFileByPath(String filePath) {
        // A null path, whether the extra was absent or not yet read, makes the click do nothing.
        if (filePath == null)
            return;
        FileUtils.openFile(this, filePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base activity's setup falls inside the
        // traced create period.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int  keyCode, KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(keyCode ,getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported before super.onStop and, unlike the other hooks, has no closing end
        // report.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
