/*
 * Drives the broadcasting screen for a VideoStreamFragment: it wires the switch-camera, start and
 * stop buttons, shows the end-live confirmation, too-short and loading dialogs, and reacts to
 * streaming callbacks. A successful start records the first start time, marks the fragment live
 * and notifies the streaming-status and live-list observables. Ending goes through stopActivity
 * and then stopStreamSuccess, which stops streaming, opens StopStreamActivity with the duration
 * and finishes the host activity. The fragment's binding, flags and ids are read and written
 * directly as shared state, and most methods return early when the fragment has no activity.
 */
package com.galdeza.module.stream.frame.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.DoublePressed;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.module.base.utils.DialogBuilder;
import com.galdeza.module.common.utils.CommonDialogUtil;
import com.galdeza.module.common.utils.JumpToWebView;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.observable.StreamingStatusObservable;
import com.galdeza.module.stream.observable.UpdateLiveListObservable;
import com.galdeza.module.stream.ui.activity.StopStreamActivity;
import com.galdeza.module.stream.ui.fragment.VideoStreamFragment;
import com.galdeza.module.stream.ui.widget.StreamCustomClickableSpan;
import com.galdeza.module.stream.ui.widget.StreamLoadingDialog;
import com.galdeza.module.stream.util.CheckLiveUtil;
import com.galdeza.module.stream.util.StreamDialogUtil;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public class VideoStreamView implements MvpView{
    private Dialog stopStreamDialog;
    private StreamLoadingDialog tipDialog;
    private VideoStreamFragment fragment;
    /**
     * Wall-clock milliseconds of the first successful stream start; 0 until then and never reset,
     * so a restart keeps the original start.
     */
    private long startTime = 0;
    private Dialog stopTipDialog;

    /**
     * One listener serves all three buttons; each branch returns early when
     * DoublePressed.onDoublePressed reports true.
     */
    private View.OnClickListener btnClick = view -> {
        if (view.getId() == R.id.switch_camera) {
            if (DoublePressed.onDoublePressed()) {
                return;
            }
            // Removing any pending switch before posting leaves at most one camera switch queued,
            // which runs 100 ms later.
            fragment.binding.switchCamera.removeCallbacks(fragment.mSwitcher);
            fragment.binding.switchCamera.postDelayed(fragment.mSwitcher, 100);
        } else if (view.getId() == R.id.start_stream) {
            if (DoublePressed.onDoublePressed()) {
                return;
            }
            fragment.startQNStreaming();
        } else if (view.getId() == R.id.stop_stream) {
            if (DoublePressed.onDoublePressed()) {
                return;
            }
            backPressed();
        }
    };

    public VideoStreamView(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the host activity, or null once the fragment has none; the early returns in the
     * methods below rely on this.
     */
    private Context getContext() {
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        }
        return null;
    }

    public void initView() {
        if (getContext() == null){
            return;
        }
        initAgreementText();
        // Installed through the binding's onClick variable, so initView must run after the
        // fragment's binding exists.
        fragment.binding.setOnClick(btnClick);
    }

    /**
     * 初始化协议栏里的跳转超链接
     */
    private void initAgreementText() {
        if (getContext() == null){
            return;
        }
        String str = getContext().getString(R.string.stream_text_agree_anchor_signing_agreement);
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
        //设置点击文字的颜色
        spannableStr.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff48a7f9")),
                8, str.length(), 34);
        // The colour span and the click span both cover offset 8 to the end of the string, so the
        // first eight characters stay plain text.
        spannableStr.setSpan(
                new StreamCustomClickableSpan(getContext(), Color.parseColor("#ff48a7f9"), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpToWebView.getInstance(fragment.getActivity()).jumpToHasTitleWebView("https://agreement.example/term/anchor.html","");
                    }
                }), 8,
                str.length(), 33);
        fragment.binding.anchorSigningAgreement.setText(spannableStr);
        // LinkMovementMethod is what lets the clickable span receive taps; the transparent
        // highlight hides the press background.
        fragment.binding.anchorSigningAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        fragment.binding.anchorSigningAgreement.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 返回
     */
    public void backPressed() {
        if (getContext() == null){
            return;
        }
        if (fragment.inLive) {
            // Example: started at t and pressed at t+5000 ms gives 5000 ≤ 10999, so only the tip
            // dialog shows; at t+12000 ms the end-live confirmation appears instead.
            if (System.currentTimeMillis() - startTime <= 10999) {
                showStopTipDialog();
            } else {
                showStopStreamDialog();
            }
        } else {
            // Not live yet, so there is no stream to stop and the host activity just closes.
            if (fragment != null && fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }

    /**
     * 显示弹出框
     */
    public void showStopStreamDialog() {
        if (getContext() == null){
            return;
        }
        // Dismissing the previous instance first keeps a single dialog of this kind on screen;
        // showStopTipDialog does the same.
        if (stopStreamDialog != null) {
            stopStreamDialog.dismiss();
        }
        stopStreamDialog = CommonDialogUtil.commonGeneralDialog(fragment.getActivity(), "", "确定结束直播吗？", new CommonDialogUtil.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(DialogBuilder builder) {
                builder.dismiss();
            }

            @Override
            public void onRightOrCenterButtonClick(DialogBuilder builder) {
                // Set before stopActivity runs, so the flag is already true throughout the stop
                // flow.
                fragment.clickConfirmStopActivity = true;
                stopActivity();
                builder.dismiss();
            }
        }, "取消", "确定");
    }

    public void showStopTipDialog() {
        if (getContext() == null){
            return;
        }
        if (stopTipDialog != null) {
            stopTipDialog.dismiss();
        }
        stopTipDialog = StreamDialogUtil.showOneButtonDialog(getContext(), "我知道了", "直播时长小于10秒，不能结束直播", R.color.stream_color_38ADFF);
    }

    /**
     * 停止直播
     */
    public void stopActivity() {
        // Announces the stop first; with a presenter the fragment handles the stop request,
        // otherwise the stream ends locally with "0", which makes stopStreamSuccess compute the
        // duration from startTime.
        StreamingStatusObservable.getInstance().streamingStatus(StreamingStatusObservable.TYPE_STOP_ACTIVITY, "CreateStreamActivity");
        if (fragment.presenter != null) {
            fragment.stopActivity("");
        } else {
            stopStreamSuccess("0");
        }
    }

    /**
     * 网络断联之后显示重试布局
     */
    public void showStreamRetryLayout() {
        if (getContext() == null){
            return;
        }
        StreamingStatusObservable.getInstance().streamingStatus(StreamingStatusObservable.TYPE_STREAMING_ERROR, true);
        NetworkUtil.isConnectInternet(getContext());
        // View changes are posted to the main looper, so this method can be called from any
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.binding.errorText.setVisibility(View.VISIBLE);
                fragment.binding.errorText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (DoublePressed.onDoublePressed(false, 1000))
                            return;
                        // A retry hides the error text, reports the error as cleared, restarts
                        // streaming and clears the fragment's showErrorLayout flag.
                        fragment.binding.errorText.setVisibility(View.GONE);
                        StreamingStatusObservable.getInstance().streamingStatus(StreamingStatusObservable.TYPE_STREAMING_ERROR, false);
                        fragment.retryQNStreaming();
                        fragment.showErrorLayout = false;
                    }
                });
            }
        });
    }

    /**
     * 开始推流回调
     */
    public void startStreamSuccess() {
        if (getContext() == null){
            return;
        }
        CheckLiveUtil.startCheckLiveState(getContext(), fragment.activityId);
        // Only the first success sets startTime, so a restart after a retry changes neither the
        // reported duration nor the early-stop check.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        fragment.inLive = true;
        fragment.binding.setStartStream(fragment.inLive);
        StreamingStatusObservable.getInstance().streamingStatus(StreamingStatusObservable.TYPE_START_STREAMING, fragment.inLive);
        //更新开始直播状态
        UpdateLiveListObservable.getInstance().updateStatus(new UpdateLiveListObservable.LiveListStatus(3, fragment.activityId));

    }

    /**
     * 结束推流回调
     *
     * @param duration 直播时长（秒），"0"时按本地开始时间计算
     */
    public void stopStreamSuccess(String duration) {
        if (getContext() == null){
            return;
        }
        if ("0".equals(duration)) {
            // Example: started at 1,000,000 ms with now at 1,125,500 ms gives 125500 / 1000 = 125
            // s; integer division drops the remainder.
            duration = "" + (System.currentTimeMillis() - startTime) / 1000;
        }

        fragment.stopQNStreaming();
        //停止直播通知列表页更新状态
        UpdateLiveListObservable.getInstance().updateStatus(new UpdateLiveListObservable.LiveListStatus(4, fragment.activityId));
        StopStreamActivity.startActivity(getContext(), fragment.spId, fragment.spName, fragment.spIcon, duration, fragment.viewCount);
        fragment.getActivity().finish();

    }

    /**
     * 释放资源
     */
    public void dismiss() {
        // Only dismisses; the dialog fields stay set and are reused or replaced the next time each
        // dialog is shown.
        if (stopStreamDialog != null) {
            stopStreamDialog.dismiss();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (stopTipDialog != null) {
            stopTipDialog.dismiss();
        }
    }

    /**
     * 显示loading框
     *
     * @param msg 提示文字
     */
    public void showWaittingDialog(String msg) {
        if (getContext() == null){
            return;
        }
        // Created once and reused; back presses and outside touches cannot cancel it, so it stays
        // until hideWaittingDialog or dismiss closes it.
        if (tipDialog == null) {
            tipDialog = new StreamLoadingDialog(getContext());
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setCancelable(false);
        }
        // A null or empty msg becomes an empty label rather than keeping the previous text.
        tipDialog.setLoadingText(TextUtils.isEmpty(msg) ? "" : msg);

        tipDialog.show();
    }

    /**
     * 隐藏loading框
     */
    public void hideWaittingDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    public void showDefaultMsg(String msg) {
        if (getContext() == null){
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        AlertUtil.showDeftToast(getContext(), msg);
    }

    /**
     * 视频状态改变
     * 2-主动结束
     *
     * @param status 视频状态
     */
    public void updateLiveStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // Any status other than "2" is ignored; "2" runs the same stop path as a confirmed end.
        switch (status) {
            case "2":
                stopActivity();
                break;
            default:
                break;
        }
    }
}
