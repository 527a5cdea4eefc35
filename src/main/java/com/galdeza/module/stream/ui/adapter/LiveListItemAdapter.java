/*
 * Binds each live-broadcast entry to its row: cover image, title, a begin-to-end time range, and
 * state views chosen from the entry's review status, its live status and the list's
 * listIndexState. Taps are passed to two callbacks set from outside. The row and its start button
 * go to the jump listener, and the share button goes to the share listener. Each callback gets the
 * item, the tapped view's id and the position. Both listeners must be set before the rows are
 * tapped, since the click lambdas call them directly.
 */
package com.galdeza.module.stream.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.module.base.ui.activity.BaseActivity;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.base.utils.DateUtils;
import com.galdeza.module.common.utils.ImageLeader;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.network.model.LiveListBean;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LiveListItemAdapter extends BaseAdapter<LiveListBean.ListBean> {

    /**
     * Receives taps on the share button; assigned through setShareClickListener.
     */
    doShareClickListener shareListener;
    /**
     * Receives taps on both the whole row and the start button; the view id passed along tells
     * them apart.
     */
    doJumpActivityClickListener jumpListener;
    BaseActivity mActivity;
    /**
     * List mode compared against "1": in that mode the success-state badge is shown, and entries
     * with live status 0 get the start button.
     */
    private final String listIndexState;

    public LiveListItemAdapter(BaseActivity activity,String listIndexState,int itemLayoutResId, List<? extends LiveListBean.ListBean> data) {
        super(itemLayoutResId, data);
        mActivity = activity;
        this.listIndexState = listIndexState;
    }

    public void setShareClickListener(doShareClickListener shareListener){
        this.shareListener = shareListener;
    }

    public void setJumpClickListener(doJumpActivityClickListener jumpListener){
        this.jumpListener = jumpListener;
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, LiveListBean.ListBean item) {
        RoundedImageView coverImage = holder.getView(R.id.live_cover_pic);
        ImageView bottomCover = holder.getView(R.id.bottom_cover);
        TextView isShowIn = holder.getView(R.id.is_showin);

        TextView liveTitle = holder.getView(R.id.live_title);
        TextView liveTime = holder.getView(R.id.live_time);

        RelativeLayout shareLive = holder.getView(R.id.share_live);
        TextView loseState = holder.getView(R.id.lose_state);
        RelativeLayout successStateBg = holder.getView(R.id.success_state_bg);
        TextView successState = holder.getView(R.id.succes_state);


        RelativeLayout startLive = holder.getView(R.id.start_live);




        ImageLeader.setImageMiddle(item.getCoverImgUrl(),coverImage);

        // getShow controls the bottom overlay and the is_showin label together.
        bottomCover.setVisibility(item.getShow() ? View.VISIBLE : View.GONE);
        isShowIn.setVisibility(item.getShow() ? View.VISIBLE : View.GONE);
        liveTitle.setText(
                item.getActivityName());
        // The begin and end day strings are compared so an end on a later day is marked; begin
        // 20:00 and end 01:00 the next day render as the full begin date-time, "~", "次日", then
        // only the end hour and minute.
        String startDay = StreamStringUtil.toDay(item.getBeginTime());
        String endDay = StreamStringUtil.toDay(item.getEndTime());
        liveTime.setText(
                DateUtils.getYearMonthDayHourMinute(item.getBeginTime()) + "~"
                +  (startDay.equals(endDay) ? "" : "次日")
                + StreamStringUtil.Hourmin(item.getEndTime()));
        // Badge visibility depends only on the list mode and is set before the branches below,
        // which then pick its background and text.
        successStateBg.setVisibility("1".equals(listIndexState) ? View.VISIBLE : View.GONE);
        // Review status is checked before live status: values 2 and 3 each show a colored
        // lose_state label and hide both share and start, whatever the live status is.
        if (2 == item.getReviewStatus()) {
            loseState.setText("审核中");
            loseState.setTextColor(mActivity.getResources().getColor(R.color.state_ing));
            loseState.setVisibility(View.VISIBLE);
            shareLive.setVisibility(View.GONE);
            startLive.setVisibility(View.GONE);
        } else if (3 == item.getReviewStatus()) {
            loseState.setText("未通过");
            loseState.setTextColor(mActivity.getResources().getColor(R.color.state_not));
            loseState.setVisibility(View.VISIBLE);
            shareLive.setVisibility(View.GONE);
            startLive.setVisibility(View.GONE);
        } else if (item.getLiveStatus() == 0 && "1".equals(listIndexState)) {
            loseState.setVisibility(View.GONE);
            shareLive.setVisibility(View.VISIBLE);
            successStateBg.setBackgroundResource(R.drawable.not_start);
            successState.setText("未开始");
            startLive.setVisibility(View.VISIBLE);
        }  else if (1 == item.getLiveStatus()) {
            loseState.setVisibility(View.GONE);
            shareLive.setVisibility(View.VISIBLE);
            successStateBg.setBackgroundResource(R.drawable.not_start_bg);
            successState.setText("直播中");
            startLive.setVisibility(View.GONE);
        } else if (4 == item.getLiveStatus()) {
            loseState.setVisibility(View.GONE);
            shareLive.setVisibility(View.VISIBLE);
            successStateBg.setBackgroundResource(R.drawable.end_live);
            successState.setText("已结束");
            startLive.setVisibility(View.GONE);
        }

        // The row and the start button call the same listener; v.getId() lets the callee tell
        // which one was tapped.
        holder.itemView.setOnClickListener(v -> {
            jumpListener.onClickListener(item,v.getId(),position);
        });

        startLive.setOnClickListener(v -> {
            jumpListener.onClickListener(item,v.getId(),position);
        });

        shareLive.setOnClickListener(v -> {
            shareListener.onClickListener(item,v.getId(),position);
        });
    }

    /**
     * Callback for share taps, given the bound item, the tapped view's id and the adapter
     * position.
     */
    public interface doShareClickListener{
        void onClickListener(LiveListBean.ListBean item,int id, int position);
    }

    /**
     * Callback for row and start-button taps, with the same arguments as the share callback.
     */
    public interface doJumpActivityClickListener{
        void onClickListener(LiveListBean.ListBean item,int id, int position);
    }
}
