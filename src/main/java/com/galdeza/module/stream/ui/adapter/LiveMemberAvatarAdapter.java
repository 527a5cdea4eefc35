/*
 * Shows live members' avatars as circular images, using data binding and Glide. Each row is
 * inflated from item_live_member_avatar. Binding loads the member's face URL, or an empty string
 * when the member or URL is missing, so Glide falls back to the error drawable. removeItemNotRange
 * drops one entry from the backing list and signals a single-item removal.
 */
package com.galdeza.module.stream.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.LiveMemberInfo;
import com.galdeza.module.stream.databinding.ItemLiveMemberAvatarBinding;
import com.galdeza.aegis.ui.adapter.DataBindingViewHolder;
import com.galdeza.strike.moudle.base.adapter.BaseRecyclerAdapter;

public class LiveMemberAvatarAdapter extends BaseRecyclerAdapter<LiveMemberInfo> {

    public LiveMemberAvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is the context field kept by BaseRecyclerAdapter.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.mContext), R.layout.item_live_member_avatar, parent, false);
        DataBindingViewHolder viewHolder = new DataBindingViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveMemberInfo model = getItem(position);
        DataBindingViewHolder itemViewHolder = (DataBindingViewHolder) holder;
        ItemLiveMemberAvatarBinding binding = (ItemLiveMemberAvatarBinding) itemViewHolder.getBinding();
        // circleCrop crops the image to a circle, and touxiang_circle is shown when the load
        // fails, including for the empty-string case.
        Glide.with(mContext).load(model != null && !TextUtils.isEmpty(model.getFaceUrl()) ? model.getFaceUrl() : "").error(R.drawable.touxiang_circle).circleCrop().into(binding.faceImg);
    }

    @Override
    public void removeItemNotRange(int position) {
        // Removing from mItems and notifying only this position lets the rows below slide up by
        // one without rebinding the whole list.
        mItems.remove(position);
        this.notifyItemRangeRemoved(position, 1);
    }
}
