/*
 * Decides where to go when the user starts a live stream: if a saved session looks resumable, it
 * asks whether to continue it or start a new one; otherwise it opens the creation screen.
 * Continuing reopens StreamActivity with the saved session fields. Starting over asks the server
 * to stop the old session, leaves and deletes its chat group, and opens the creation screen. When
 * the server accepts the stop, the saved info is marked as stopped and stored again, so later
 * calls to jumpToStream stop offering to resume it.
 */
package com.galdeza.module.stream.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galdeza.libs.base.application.AppConfig;
import com.galdeza.libs.base.logic.callback.DataCallback;
import com.galdeza.module.base.utils.DialogBuilder;
import com.galdeza.module.common.utils.CommonDialogUtil;
import com.galdeza.module.stream.data.StreamBaseInfo;
import com.galdeza.module.stream.data.StreamStartInfo;
import com.galdeza.module.stream.network.ShopStreamRequest;
import com.galdeza.module.stream.network.StreamBCService;
import com.galdeza.module.stream.network.model.StreamStopInfo;
import com.galdeza.module.stream.ui.activity.CreateStreamActivity;
import com.galdeza.module.stream.ui.activity.StreamActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CreateStreamUtil {

    /**
     * The pending stop request; an earlier one is cancelled when a new stop begins.
     */
    private static Disposable disposable;

    public static void jumpToStream(Activity context) {
        StreamStartInfo info = StreamSharedPreferencesUtil.getStreamStartInfo(context);
        // A session is resumable only if the saved info exists, has a publish URL and an activity
        // id, is not stopped, and was saved less than 5 * 60 * 1000 = 300000 ms ago. Example:
        // saved 4 minutes ago shows the dialog; saved 6 minutes ago opens the creation page.
        if (info != null && !TextUtils.isEmpty(info.getPublishUrl()) && !TextUtils.isEmpty(info.getActivityId()) && !info.isHasStop()
                && System.currentTimeMillis() - info.getCurrentTime() < 5 * 60 * 1000) {
            //弹框
            showTwoBtnDialog(context,info);
        } else {
            //开始不带id的商家确认页
            CreateStreamActivity.startActivity(context,0);
        }
    }

    /**
     * The left button starts a new stream and the right button continues the saved one.
     */
    private static void showTwoBtnDialog(final Activity context,final StreamStartInfo streamStartInfo) {
        final String cancelBtn = "开启新的直播";
        String confirmBtn = "继续直播";
        CommonDialogUtil.commonGeneralDialog((Activity) context, "", "您的上一场直播还没有结束，是否要开启新的直播", new CommonDialogUtil.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(DialogBuilder dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The stop request runs asynchronously; leaving the chat room and opening the
                // creation screen happen at once, without waiting for its result.
                stopStreamBC(context, streamStartInfo);
                quitChatRoom(StreamStringUtil.getEffectiveStr(streamStartInfo.getChatRoomId()));
                CreateStreamActivity.startActivity(context,0);
            }

            @Override
            public void onRightOrCenterButtonClick(DialogBuilder dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Each empty or null field is replaced with "" before it is passed on; the chat
                // room id is passed in two argument slots.
                StreamActivity.startStreamActivity(context,
                        TextUtils.isEmpty(streamStartInfo.getPublishUrl()) ? "" : streamStartInfo.getPublishUrl(),
                        TextUtils.isEmpty(streamStartInfo.getSpId()) ? "" : streamStartInfo.getSpId(),
                        TextUtils.isEmpty(streamStartInfo.getSpName()) ? "" : streamStartInfo.getSpName(),
                        TextUtils.isEmpty(streamStartInfo.getSpIcon()) ? "" : streamStartInfo.getSpIcon(),
                        TextUtils.isEmpty(streamStartInfo.getFansNum()) ? "" : streamStartInfo.getFansNum(),
                        TextUtils.isEmpty(streamStartInfo.getActivityId()) ? "" : streamStartInfo.getActivityId(),
                        TextUtils.isEmpty(streamStartInfo.getChatRoomId()) ? "" : streamStartInfo.getChatRoomId(),
                        TextUtils.isEmpty(streamStartInfo.getAppLiveNotice()) ? "" : streamStartInfo.getAppLiveNotice(),
                        TextUtils.isEmpty(streamStartInfo.getSpLiveNotice()) ? "" : streamStartInfo.getSpLiveNotice(),
                        TextUtils.isEmpty(streamStartInfo.getChatRoomId()) ? "" : (String) streamStartInfo.getChatRoomId(), true, false);
            }
        }, cancelBtn, confirmBtn);
    }

    /**
     * 停止直播
     */
    private static void stopStreamBC(final Context context, final StreamStartInfo info) {
        // Without both an activity id and an sp id nothing is sent, and the saved info stays
        // unstopped.
        if (info != null && !TextUtils.isEmpty(info.getActivityId()) && !TextUtils.isEmpty(info.getSpId())) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", AppConfig.getAppId());
            map.put("activityId", info.getActivityId());
            map.put("spId", info.getSpId());
            // The sp id is sent under both key spellings.
            map.put("sp_id", info.getSpId());
            map.put("ip", "203_0_113_72");
            map.put("plantType", "qiniu");
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = ShopStreamRequest
                    .service(StreamBCService.class, bcService -> bcService.stopActivity(map))
                    .subscribe(context, new DataCallback<StreamBaseInfo<StreamStopInfo>>() {
                        @Override
                        public void callback(int code, String msg, StreamBaseInfo<StreamStopInfo> response) {
                            // Only code 0 marks the session stopped and saves it; any other code
                            // leaves the saved info resumable for the next jumpToStream.
                            if (code == 0) {
                                info.setHasStop(true);
                                StreamSharedPreferencesUtil.insertStreamingStatus(context, info);
                            }
                        }
                    });
        }
    }

    /**
     * Both callbacks are empty, so the result of leaving the group is ignored, and the local
     * conversation and its messages are deleted right away whatever that result is.
     */
    public static void quitChatRoom(String groupId) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, groupId);
    }

}
