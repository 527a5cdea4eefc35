/*
 * Lets the user pick goods from a paged, keyword-searchable list, starting from goods already
 * selected. The caller passes its current selection as a parcelable list. It gets the result back
 * under request code 9001. onCreate sets up the status bar and layout, prepares the view and loads
 * page 1. Every page request sends the trimmed search text, the page size and the current
 * selection to the presenter.
 */
package com.galdeza.module.stream.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.galdeza.libs.base.util.StatusBarUtil;
import com.galdeza.libs.base.util.StatusBarUtil2;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.GoodsInfo;
import com.galdeza.module.stream.databinding.ActivityStreamSelectGoodsBinding;
import com.galdeza.module.stream.frame.presenter.StreamSelectGoodsPresenter;
import com.galdeza.module.stream.frame.view.StreamSelectGoodsView;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class StreamSelectGoodsActivity
    extends MvpActivity<StreamSelectGoodsView, StreamSelectGoodsPresenter> {
  public NBSTraceUnit _nbs_trace;
  public ActivityStreamSelectGoodsBinding binding;
  /**
   * Number of goods requested per page. getNetData passes it along with every request.
   */
  public int pageSize = 20;
  public List<GoodsInfo> selectedGoodsList;
  private StreamSelectGoodsView mvpView;

  /**
   * The caller's onActivityResult will receive the result under request code 9001. A null list is
   * passed through as is and read back as null in onCreate.
   */
  public static void startActivityForResult(Activity activity,
      ArrayList<GoodsInfo> selectedGoodsList) {
    Intent intent = new Intent(activity, StreamSelectGoodsActivity.class);
    intent.putParcelableArrayListExtra("selectedGoods", selectedGoodsList);
    activity.startActivityForResult(intent, 9001);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);

    // Gives the window a white status bar, so the status-bar content must be dark to stay
    // readable.
    StatusBarUtil2.setColor(this, Color.WHITE, 0);
    StatusBarUtil.setStatusBarWrite(this);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_stream_select_goods);
    selectedGoodsList =
        getIntent().getParcelableArrayListExtra("selectedGoods");
    // Relies on mvpView already existing here. Only getMvpView builds it, so this line depends on
    // that call having run during super.onCreate.
    mvpView.initView();
    // Sets the view's page cursor to 1 before the first request, so paging continues from page 2.
    mvpView.nextPage = 1;
    getNetData(1);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override public StreamSelectGoodsView getMvpView() {
    if (mvpView == null) {
      mvpView = new StreamSelectGoodsView(this);
    }
    return mvpView;
  }

  @NonNull @Override public StreamSelectGoodsPresenter createPresenter() {
    return new StreamSelectGoodsPresenter();
  }

  /**
   * Reads the search box on each call, so changing the keyword and calling this again with page 1
   * restarts the search. For example, typing "  cup " sends the keyword "cup" with page size 20.
   */
  public void getNetData(int pageIndex) {
    String keyword = binding.searchEdit.getText().toString().trim();
    getPresenter().getGoodsList(keyword, pageIndex, pageSize, selectedGoodsList);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
