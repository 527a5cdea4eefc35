/*
 * Drives the create-stream page through the attached CreateStreamView: it fetches stream types and
 * shops, caching successful results in shared preferences, submits a stream application, and
 * cancels one. Every request starts from baseParams, goes out through ShopStreamRequest, and
 * answers with a code, a message and a response, where code 0 means success. Submission runs cover
 * compression, then upload, then the create call, in that order. Each callback checks getView for
 * null, because the view can detach while a request is in flight.
 */
package com.galdeza.module.stream.frame.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galdeza.libs.base.application.AppConfig;
import com.galdeza.module.common.utils.UpFileUtils;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.stream.frame.view.CreateStreamView;
import com.galdeza.module.stream.network.ShopStreamRequest;
import com.galdeza.module.stream.network.StreamBCService;
import com.galdeza.module.stream.network.StreamCmsService;
import com.galdeza.module.stream.util.StreamSharedPreferencesUtil;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * Loads the stream types and shops of the create-stream page, sends the application (the cover
 * compressed and uploaded first) and cancels one.
 */
public class CreateStreamPresenter extends MvpBasePresenter<CreateStreamView> {

    /**
     * With showPicker the type picker opens when the answer arrives; without it the call only
     * refreshes the cache.
     */
    public void getTypeList(Context context, boolean showPicker) {
        if (showPicker && getView() != null) {
            getView().showItemLoading(CreateStreamView.LOADING_TYPE_STREAM_TYPE);
        }
        // Built fresh for each call, so the merchant id is read at request time.
        Map<String, String> map = baseParams();
        ShopStreamRequest
                .service(StreamCmsService.class, cmsService -> cmsService.getTypeList(map))
                .subscribe(context, (code, msg, response) -> {
                    // Caches only successful non-null data, keyed by merchant id, so a failed
                    // fetch leaves the earlier cache in place.
                    if (code == 0 && response.getData() != null) {
                        StreamSharedPreferencesUtil.insertStreamTypeData(context, UserUtils.getMerchantsId(), response.getData());
                    }
                    if (showPicker && getView() != null) {
                        getView().hideItemLoading();
                        // On failure the picker gets null and true. For example, a nonzero code
                        // such as 1 gives (null, true), while code 0 gives (data, false).
                        getView().showTypePicker(code == 0 ? response.getData() : null, code != 0);
                    }
                });
    }

    /**
     * Same flow as getTypeList, but for shops; this cache call takes no merchant id.
     */
    public void getSpList(Context context, boolean showPicker) {
        if (showPicker && getView() != null) {
            getView().showItemLoading(CreateStreamView.LOADING_TYPE_STREAM_SP);
        }
        Map<String, String> map = baseParams();
        ShopStreamRequest
                .service(StreamBCService.class, bcService -> bcService.getSpList(map))
                .subscribe(context, (code, msg, response) -> {
                    if (code == 0 && response.getData() != null) {
                        StreamSharedPreferencesUtil.insertStreamSpData(context, response.getData());
                    }
                    if (showPicker && getView() != null) {
                        getView().hideItemLoading();
                        getView().showSpPicker(code == 0 ? response.getData() : null, code != 0);
                    }
                });
    }

    /**
     * Compresses a local cover, uploads it and sends the application with the cover's URL; a
     * cover that is already a URL is sent as it is.
     */
    public void createActivity(Context context, String activityId, String title, String cover, String spId, String tags,
                               String startTime, String endTime, String duration, String goodsIds, String showInStore,
                               String isTest, String source) {
        // Disables submit so a second tap cannot start a parallel submission; each ending, through
        // the create callback or failed, re-enables it while the view is attached.
        if (getView() != null) {
            getView().showNetLoading("提交中");
            getView().setCreateStreamBtnEnable(false);
        }
        // An http cover skips compression and goes straight to the upload step; any other value is
        // compressed with Luban as a local path. The doOnSubscribe hook sits on the compression
        // branch only.
        Observable<String> compressed = cover.startsWith("http")
                ? Observable.just(cover)
                : Observable.<String>create(emitter -> Luban.with(context).load(cover)
                        .setCompressListener(new CompressListener(this, emitter)).launch())
                .doOnSubscribe(new DisposableConsumer(this));
        // take(1) passes on only the first path, and observeOn moves the upload start to the main
        // thread; an error from the chain ends in failed.
        compressed.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(path ->
                UpFileUtils.INSTANCE.upImage(context, path, new UpFileUtils.OnFileUploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        // Upload succeeded, and the returned url, not the local cover, becomes
                        // coverImgUrl.
                        Map<String, String> map = baseParams();
                        map.put("activityId", activityId);
                        map.put("activityName", title);
                        map.put("coverImgUrl", url);
                        map.put("spId", spId);
                        map.put("tags", tags);
                        map.put("beginTime", startTime);
                        // endTime goes through getEffectiveStr, while the other fields are put as
                        // given.
                        map.put("endTime", StreamStringUtil.getEffectiveStr(endTime));
                        map.put("duration", duration);
                        map.put("goods", goodsIds);
                        map.put("show", showInStore);
                        map.put("isTest", isTest);
                        map.put("source", source);
                        ShopStreamRequest
                                .service(StreamCmsService.class, cmsService -> cmsService.createActivity(map))
                                .subscribe(context, (code, msg, response) -> {
                                    // If the view has detached, loading and the button are left
                                    // untouched because there is nothing to update.
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().hideNetLoading();
                                    getView().setCreateStreamBtnEnable(true);
                                    if (code == 0) {
                                        getView().createStreamSuccess(response.getData());
                                    } else {
                                        getView().showDefaultToast(msg);
                                    }
                                });
                    }

                    @Override
                    public void onFail(String message) {
                        // Upload failures use the same reset as compression errors.
                        failed(message);
                    }
                }), e -> failed(e.getMessage()));
    }

    /**
     * Cancels the stream named by activityId; unlike creation, it touches no button state.
     */
    public void cancelShopLive(Context context, String activityId) {
        if (getView() != null) {
            getView().showNetLoading("");
        }
        Map<String, String> map = baseParams();
        map.put("activityId", StreamStringUtil.getEffectiveStr(activityId));
        ShopStreamRequest
                .service(StreamCmsService.class, cmsService -> cmsService.cancelShopLive(map))
                .subscribe(context, (code, msg, response) -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().hideNetLoading();
                    if (code == 0) {
                        getView().cancelStreamSuccess();
                    } else {
                        getView().showDefaultToast(msg);
                    }
                });
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones, through the
     * page's explanation dialog when showDialog is set.
     */
    public boolean checkPermissions(Activity activity, String[] permissions, int requestCode, boolean showDialog, String type) {
        // Collects only the permissions not yet granted. For example, a granted camera and a
        // missing microphone give a list of one.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing it returns true without prompting; an empty permissions array also
        // ends here.
        if (missing.isEmpty()) {
            return true;
        }
        // Falls back to the system request when no view is attached, even if showDialog is true.
        if (showDialog && getView() != null) {
            getView().showPermissionDialog(missing, type, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        // False means a prompt is pending, and its result comes later under requestCode.
        return false;
    }

    /**
     * Shared reset for a failed createActivity: hides loading, re-enables submit, and shows the
     * message, or a fixed fallback text when the message is null or empty.
     */
    private void failed(String message) {
        if (getView() != null) {
            getView().hideNetLoading();
            getView().setCreateStreamBtnEnable(true);
            getView().showDefaultToast(TextUtils.isEmpty(message) ? "创建失败" : message);
        }
    }

    /**
     * A new mutable map for each call, because callers add their own keys to it.
     */
    private static Map<String, String> baseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", AppConfig.getAppId());
        map.put("merchantsId", StreamStringUtil.getEffectiveStr(UserUtils.getMerchantsId()));
        return map;
    }
}
