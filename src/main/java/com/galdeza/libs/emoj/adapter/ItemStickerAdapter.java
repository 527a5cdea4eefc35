/*
 * Lists sticker sections from a GifDataModule; each row has a cover, a title, a description, and
 * either a download button or a progress bar. A click starts AllDownService with the section's URL
 * and the row position, records the position in viewHolders and tells the OnClick listener.
 * Results come back from outside through updateProgress, which works by position, and through
 * addItem, which matches a finished pack's themeId against the earliest queued row. Each row's
 * look is rebuilt in onBindViewHolder from the section's downloaded flag, its progress and
 * viewHolders.
 */
package com.galdeza.libs.emoj.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.DownFileInfo;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.base.down.service.AllDownService;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.libs.emoj.R;
import com.galdeza.libs.emoj.module.GifDataModule;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ItemStickerAdapter extends RecyclerView.Adapter {


    /**
     * The list returned by data.getSections(); setDownLoad and setProgess below change those same
     * beans.
     */
    private List<GifDataModule.SectionsBean> sectionsBeans;
    private Context mContext;
    /**
     * Positions of clicked rows in click order; addItem only looks at the head.
     */
    private List<Integer> viewHolders = new ArrayList<>();
    private ItemStickerAdapter.OnClick onClick;
    private  String userId;

    public ItemStickerAdapter(Context mContext, GifDataModule data,String userId) {
        this.sectionsBeans = data.getSections();
        this.mContext = mContext;
        this.userId=userId;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_stickers, null, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GifDataModule.SectionsBean data = sectionsBeans.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTvEmoticonTitle.setText(data.getTitle());//标题
        viewHolder.mTvEmoticonDesc.setText(data.getDesc());//描述
        // The local cover is sectionId/sectionId_left0.png under the user's folder; otherwise
        // coverPic is loaded through Glide.
        File file = new File(Constant.rootLocalFilePath(mContext)+"/"+userId+"/"+data.getSectionId()+"/"+data.getSectionId()+"_left0.png");
         if(file.exists()){
             viewHolder.mIvCover.setImageURI(Uri.fromFile(file));
         }else{
             Glide.with(mContext).load(data.getCoverPic()).into(viewHolder.mIvCover);
         }
        //处理进度
        if (data.isDownLoad()) {//已下载
            viewHolder.pbProgress.setProgress(100);
            viewHolder.mBtnLoad.setVisibility(View.VISIBLE);
            viewHolder.pbProgress.setVisibility(View.GONE);
            viewHolder.mBtnLoad.setBackgroundResource(R.drawable.chat_add_hover_gree);
            viewHolder.mBtnLoad.setClickable(false);
        } else if (data.getProgess() > 0 && data.getProgess() <= 100) {//进度条
            viewHolder.mBtnLoad.setVisibility(View.GONE);
            viewHolder.pbProgress.setVisibility(View.VISIBLE);
            viewHolder.pbProgress.setProgress(data.getProgess());
        } else {
            // Holders are recycled, so the button and the bar are reset here; a row whose
            // download is queued (clicked, no progress yet) keeps its bar.
            boolean queued = viewHolders.contains(position);
            viewHolder.mBtnLoad.setBackgroundResource(R.drawable.chat_add_gree);
            viewHolder.mBtnLoad.setVisibility(queued ? View.GONE : View.VISIBLE);
            viewHolder.pbProgress.setVisibility(queued ? View.VISIBLE : View.GONE);
            viewHolder.mBtnLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    boolean connectInternet = NetworkUtil.isConnectInternet(mContext);
                    if (connectInternet) {
                        // Recorded before the service starts, so that addItem and updateProgress
                        // can find this row later.
                        viewHolders.add(position);
                        viewHolder.mBtnLoad.setVisibility(View.GONE);
                        viewHolder.pbProgress.setVisibility(View.VISIBLE);
                        viewHolder.pbProgress.setMax(100);
                        // The row position travels in the DownFileInfo alongside the section's
                        // download URL.
                        DownFileInfo infos = new DownFileInfo(data.getDownloadUrl(), 0, 0, 0, position,"1",null,true);//表情下载地址
                        //启动服务
                        Intent intent = new Intent(mContext, AllDownService.class);//服务下载
                        intent.setAction("ACTION_START");
                        intent.putExtra("fileUrl", infos);
                        mContext.startService(intent);
                        if (onClick != null) {
                            onClick.onClick(data, position);
                        }
                    } else {
                        // With no network only a toast is shown and nothing is queued.
                        AlertUtil.showDeftToast(mContext, "无网络连接");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return sectionsBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover, mBtnLoad;
        TextView mTvEmoticonTitle, mTvEmoticonDesc;
        ProgressBar pbProgress;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvEmoticonTitle = itemView.findViewById(R.id.gif_title);
            mTvEmoticonDesc = itemView.findViewById(R.id.gif_desc);
            mBtnLoad = itemView.findViewById(R.id.btn_load);
            pbProgress = itemView.findViewById(R.id.pbProgress);
        }
    }

    public interface OnClick {
        void onClick(GifDataModule.SectionsBean data, int p);
    }

    /**
     * Only the head of viewHolders is compared; e.g. with viewHolders [3, 5] and a themeId equal
     * to row 5's sectionId, nothing changes.
     */
    public void addItem(GifPacketModule data) {
        if (viewHolders.size() > 0) {
            String themeId = data.getThemeId();
            String sectionId = sectionsBeans.get(viewHolders.get(0)).getSectionId();
            if (themeId.equals(sectionId)) {    //下载成功
                sectionsBeans.get(viewHolders.get(0)).setDownLoad(true);  //下载成功
                notifyItemChanged(viewHolders.get(0));
                viewHolders.remove(0);
            }
        }
    }


    /**
     * c is a row position. At 100 the row is marked downloaded, and the viewHolders entry holding
     * c is removed if present. The whole list is redrawn.
     */
    public void updateProgress(int c, int progress) {
        GifDataModule.SectionsBean data = sectionsBeans.get(c);
        data.setProgess(progress);
        // Integer.valueOf makes this remove(Object), which deletes the value c; a bare int would
        // remove the entry at index c instead.
        if (progress == 100) {
            viewHolders.remove(Integer.valueOf(c));
            data.setDownLoad(true);
        }
        notifyDataSetChanged();
    }
}
