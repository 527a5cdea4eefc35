/*
 * Hosts the stream creation screen. It reads a page type and an optional activity id from the
 * launching Intent and places a CreateStreamFragment built from them into R.id.container. The
 * static startActivity overloads launch it; the overload taking a list entry first converts that
 * entry into a CreateStreamPageData and stores it locally under the activity id. Activity results,
 * permission results and back presses are forwarded to the fragment once it exists. The remaining
 * lifecycle overrides only wrap the base calls with NBS tracing hooks.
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
import com.galdeza.module.stream.data.CreateStreamPageData;
import com.galdeza.module.stream.data.GoodsInfo;
import com.galdeza.module.stream.data.StreamTypeData;
import com.galdeza.module.stream.network.model.LiveGoodsInfo;
import com.galdeza.module.stream.network.model.LiveListBean;
import com.galdeza.module.stream.network.model.StreamSpInfo;
import com.galdeza.module.stream.ui.fragment.CreateStreamFragment;
import com.galdeza.module.stream.util.StreamSharedPreferencesUtil;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建推流外壳
 */
public class CreateStreamActivity extends AppCompatActivity {

    /**
     * Page type codes run 0 to 5. PAGE_TYPE_TEST (0) is also the fallback when the Intent carries
     * no pageType.
     */
    public static final int PAGE_TYPE_TEST = 0;
    public static final int PAGE_TYPE_CREATE = PAGE_TYPE_TEST + 1;
    public static final int PAGE_TYPE_UNDER_REVIEW = PAGE_TYPE_TEST + 2;
    public static final int PAGE_TYPE_REVIEW_FAILED = PAGE_TYPE_TEST + 3;
    public static final int PAGE_TYPE_HAS_NOT_START = PAGE_TYPE_TEST + 4;
    public static final int PAGE_TYPE_HAS_FINISHED = PAGE_TYPE_TEST + 5;

    public NBSTraceUnit _nbs_trace;

    /**
     * Kept so callbacks can be forwarded; it stays null until onCreate commits the fragment.
     */
    private CreateStreamFragment createStreamFragment;

    private int pageType;
    /**
     * Starts empty, but onCreate overwrites it with getStringExtra. That yields null when the
     * Intent has no activityId, as with the two-argument startActivity.
     */
    private String activityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the traced
        // span covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_stream);
        StatusBarUtil2.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setStatusBarWrite(this);
        pageType = getIntent().getIntExtra("pageType", PAGE_TYPE_TEST);
        activityId = getIntent().getStringExtra("activityId");
        // replace rather than add, so a fragment restored by the system is swapped for a new one
        // that the field points to. commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, createStreamFragment =
                CreateStreamFragment.newInstance(pageType, activityId)).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Launches without an activityId, so the fragment receives null for it.
     */
    public static void startActivity(Context context, int pageType) {
        Intent intent = new Intent(context, CreateStreamActivity.class);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    /**
     * A null list entry makes this a no-op: nothing is stored and no screen opens.
     */
    public static void startActivity(Context context, int pageType, LiveListBean.ListBean listBean) {
        if (listBean == null) {
            return;
        }
        // The entry is converted and handed to storage before startActivity is called.
        changeData(context, listBean);
        // Normalized with getEffectiveStr exactly as changeData normalizes its storage key, so the
        // Intent and the stored record carry the same id.
        String activityId = StreamStringUtil.getEffectiveStr(listBean.getActivityId());
        Intent intent = new Intent(context, CreateStreamActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the fragment once it exists; the base handler runs only when there is
        // none.
        if (createStreamFragment != null) {
            createStreamFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the fragment is null the result is dropped, and super is not called in either case.
        if (createStreamFragment != null) {
            createStreamFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling is skipped whenever the fragment exists; the fragment's
        // onBackPressed handles it instead.
        if (createStreamFragment != null) {
            createStreamFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 转换用于本地存储的数据
     */
    private static void changeData(Context context, LiveListBean.ListBean listBean) {
        if (listBean == null) {
            return;
        }
        // Each string field passes through getEffectiveStr before being copied, while the start
        // time and show flag are copied as they are.
        CreateStreamPageData createStreamPageData = new CreateStreamPageData();
        createStreamPageData.setActivityId(StreamStringUtil.getEffectiveStr(listBean.getActivityId()));
        createStreamPageData.setCoverInfo(StreamStringUtil.getEffectiveStr(listBean.getCoverImgUrl()));
        createStreamPageData.setTitle(StreamStringUtil.getEffectiveStr(listBean.getActivityName()));
        StreamSpInfo streamSpInfo = new StreamSpInfo();
        streamSpInfo.setSpId(StreamStringUtil.getEffectiveStr(listBean.getSpId()));
        streamSpInfo.setSpName(StreamStringUtil.getEffectiveStr(listBean.getSpName()));
        createStreamPageData.setSpData(streamSpInfo);
        createStreamPageData.setStartTime(listBean.getBeginTime());
        createStreamPageData.setDuration(StreamStringUtil.getEffectiveStr(listBean.getDuration()));
        // tags may hold either a JSON array or a single JSON object of StreamTypeData.
        String typeLabel = StreamStringUtil.getEffectiveStr(listBean.getTags());
        List<StreamTypeData> typeData = new ArrayList<>();
        // Parses as a list first. If Gson throws, for example when tags is a lone object, the
        // assignment never happens and the catch adds one parsed object to the empty list created
        // above. If that second parse also throws, the exception leaves changeData and the launch
        // does not happen.
        try {
            Type typeListType = (new TypeToken<List<StreamTypeData>>() {
            }).getType();
            typeData = (List<StreamTypeData>) NBSGsonInstrumentation.fromJson(new Gson(), typeLabel, typeListType);
        } catch (Exception e) {
            typeData.add((StreamTypeData) NBSGsonInstrumentation.fromJson(new Gson(), typeLabel, StreamTypeData.class));
        }
        createStreamPageData.setTypeDataList(typeData);
        createStreamPageData.setShowInStore(listBean.getShow());
        String goodsStr = StreamStringUtil.getEffectiveStr(listBean.getGoods());
        Type goodsListType = (new TypeToken<List<LiveGoodsInfo>>() {
        }).getType();
        // Goods are parsed only as a list, and a parse failure here is not caught.
        List<LiveGoodsInfo> liveGoodsInfoList = (List<LiveGoodsInfo>) NBSGsonInstrumentation.fromJson(new Gson(), goodsStr
                , goodsListType);
        // A null or empty goods list leaves the page data's goods list unset rather than set to an
        // empty list.
        if (liveGoodsInfoList != null && liveGoodsInfoList.size() > 0) {
            List<GoodsInfo> goodsInfoList = new ArrayList<>();
            // Each LiveGoodsInfo maps field for field to a GoodsInfo in the same order, with
            // shop_id going to shopid and img to simg.
            for (LiveGoodsInfo info : liveGoodsInfoList) {
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setId(StreamStringUtil.getEffectiveStr(info.getId()));
                goodsInfo.setTitle(StreamStringUtil.getEffectiveStr(info.getTitle()));
                goodsInfo.setShopid(StreamStringUtil.getEffectiveStr(info.getShop_id()));
                goodsInfo.setSimg(StreamStringUtil.getEffectiveStr(info.getImg()));
                goodsInfo.setPrice(StreamStringUtil.getEffectiveStr(info.getPrice()));
                goodsInfo.setAds(StreamStringUtil.getEffectiveStr(info.getAds()));
                goodsInfoList.add(goodsInfo);
            }
            createStreamPageData.setGoodsInfoList(goodsInfoList);
        }
        // The record is keyed by the normalized activity id, the same value placed in the launch
        // Intent.
        StreamSharedPreferencesUtil.insertCreatedStreamData(context
                , StreamStringUtil.getEffectiveStr(listBean.getActivityId())
                , createStreamPageData);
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
    public void onStart() {
        // Started and stopped events are reported to the NBS state monitor before super runs.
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
