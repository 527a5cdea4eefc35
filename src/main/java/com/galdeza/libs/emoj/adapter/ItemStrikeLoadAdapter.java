/*
 * Lists the downloaded sticker packs; each row shows the pack's theme name, a cover read from
 * root/userId/themeId/themeId_left0.png, and a delete button. The adapter only reports clicks: the
 * delete button hands the pack and its bound position to ItemClick, and removing the pack or its
 * files is left to that listener. The constructor keeps the caller's list itself, so changes the
 * caller makes to it show after a notify call.
 */
package com.galdeza.libs.emoj.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.emoj.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述: 已下载的表情包列表
 */
public class ItemStrikeLoadAdapter extends RecyclerView.Adapter {
    private ArrayList<GifPacketModule> gifPacketModules;
    private Context context;
    private ItemStrikeLoadAdapter.ItemClick itemClick;
    private String userId;

    public void setItemClick(ItemStrikeLoadAdapter.ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * userId picks the per-user folder the cover files are read from.
     */
    public ItemStrikeLoadAdapter(Context context, ArrayList<GifPacketModule> gifPacketModules, String userId) {
        this.gifPacketModules = gifPacketModules;
        this.context = context;
        this.userId=userId;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_stickers_hasload, null, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GifPacketModule gifPacketModule = gifPacketModules.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.gif_title.setText(gifPacketModule.getThemeName());//标题
        // The cover URI is set from this path without checking that the file exists.
        File file = new File(Constant.rootLocalFilePath(context)+"/"+userId+"/"+gifPacketModule.getThemeId()+"/"+gifPacketModule.getThemeId()+"_left0.png");
        viewHolder.cover_img.setImageURI(Uri.fromFile(file));
        viewHolder.btn_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener set, a click on delete does nothing.
                if (itemClick != null) {
                    // Passes the position this row had when it was last bound.
                    itemClick.onItemClick(gifPacketModule, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifPacketModules.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover_img, btn_delect;
        TextView  gif_title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover_img = itemView.findViewById(R.id.cover_img);
            gif_title = itemView.findViewById(R.id.gif_title);
            btn_delect = itemView.findViewById(R.id.btn_delect);
        }
    }

    /**
     * Called from the delete button with the pack and its row position.
     */
    public interface ItemClick {
        void onItemClick(GifPacketModule gifPacketModule, int p);
    }
}
