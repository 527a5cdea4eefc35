/*
 * Starts and stops a live activity on one of two backend services. StreamOpenService takes only
 * the app id and activity id, while StreamBCService also takes spId and sp_id plus constant ip and
 * platform fields. Start requests show a waiting dialog before sending and hide it in the
 * callback, then report startStreamSuccess on code 0 or show the server message otherwise. Stop
 * requests show no dialog and call stopStreamSuccess on every outcome.
 */
package com.galdeza.module.stream.frame.presenter;

import android.content.Context;

import com.galdeza.libs.base.application.AppConfig;
import com.galdeza.libs.base.logic.callback.DataCallback;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.stream.data.StreamBaseInfo;
import com.galdeza.module.stream.frame.view.VideoStreamView;
import com.galdeza.module.stream.network.ShopStreamRequest;
import com.galdeza.module.stream.network.StreamBCService;
import com.galdeza.module.stream.network.StreamOpenService;
import com.galdeza.module.stream.network.model.StreamStopInfo;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * - 直播间 presenter
 */

public class VideoStreamPresenter extends MvpBasePresenter<VideoStreamView> {

    public void startStream(Context context, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", AppConfig.getAppId());
        params.put("activityId", id);
        // The dialog is shown before the request is sent, and it is hidden only by the callback
        // when the view is still attached at that point.
        ifViewAttached(view -> view.showWaittingDialog("请稍候。。。"));
        ShopStreamRequest.service(StreamOpenService.class, service -> service.startActivity(params))
                .subscribe(context, new DataCallback<StreamBaseInfo>() {
                    @Override
                    public void callback(final int code, final String message, StreamBaseInfo data) {
                        ifViewAttached(view -> {
                            view.hideWaittingDialog();
                            if (code == 0) {
                                view.startStreamSuccess();
                            } else {
                                view.showDefaultMsg(message);
                            }
                        });
                    }
                });
    }

    /**
     * pullCode is sent as activityId, and beanId is sent under both spId and sp_id; sourceType and
     * sid are sent only by this start variant.
     */
    public void startStream(Context context, String pullCode, String beanId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", AppConfig.getAppId());
        params.put("activityId", pullCode);
        params.put("spId", beanId);
        params.put("sp_id", beanId);
        params.put("sourceType", "ugc_shop");
        params.put("sid", UserUtils.getUid());
        // ip and plantType are fixed strings in the code, not read from the device or network.
        params.put("ip", "203_0_113_10");
        params.put("plantType", "qiniu");
        ifViewAttached(view -> view.showWaittingDialog("请稍候。。。"));
        ShopStreamRequest.service(StreamBCService.class, service -> service.startActivity(params))
                .subscribe(context, new DataCallback<StreamBaseInfo>() {
                    @Override
                    public void callback(final int code, final String message, StreamBaseInfo data) {
                        ifViewAttached(view -> {
                            view.hideWaittingDialog();
                            if (code == 0) {
                                view.startStreamSuccess();
                            } else {
                                view.showDefaultMsg(message);
                            }
                        });
                    }
                });
    }

    public void stopStream(Context context, String id, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", AppConfig.getAppId());
        params.put("activityId", id);
        // The caller's msg travels as the remark field.
        params.put("remark", msg);

        ShopStreamRequest.service(StreamOpenService.class, service -> service.stopActivity(params))
                .subscribe(context, new DataCallback<StreamBaseInfo<StreamStopInfo>>() {
                    @Override
                    public void callback(final int code, final String message, StreamBaseInfo<StreamStopInfo> data) {
                        ifViewAttached(view -> {
                            if (code == 0) {
                                // The duration falls back to "" if the wrapper, its data or the
                                // duration is null.
                                view.stopStreamSuccess(data != null && data.getData() != null && data.getData().getDuration() != null ? data.getData().getDuration() : "");
                            } else {
                                // A non-zero code still calls stopStreamSuccess, with "0" as the
                                // duration, and the server message is not shown.
                                view.stopStreamSuccess("0");
                            }
                        });
                    }
                });
    }

    /**
     * Same flow as stopStream but against StreamBCService, with the same spId, sp_id and constant
     * fields as the BC start, minus sourceType and sid.
     */
    public void stopStreamBC(Context context, String id, String beanId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", AppConfig.getAppId());
        params.put("activityId", id);
        params.put("spId", beanId);
        params.put("sp_id", beanId);
        params.put("ip", "203_0_113_10");
        params.put("plantType", "qiniu");

        ShopStreamRequest.service(StreamBCService.class, service -> service.stopActivity(params))
                .subscribe(context, new DataCallback<StreamBaseInfo<StreamStopInfo>>() {
                    @Override
                    public void callback(final int code, final String message, StreamBaseInfo<StreamStopInfo> data) {
                        ifViewAttached(view -> {
                            if (code == 0) {
                                // The same null-chain fallback to "" applies here, and failure
                                // again reports "0".
                                view.stopStreamSuccess(data != null && data.getData() != null && data.getData().getDuration() != null ? data.getData().getDuration() : "");
                            } else {
                                view.stopStreamSuccess("0");
                            }
                        });
                    }
                });
    }
}
