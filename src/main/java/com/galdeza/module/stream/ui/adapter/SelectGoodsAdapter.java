/*
 * Shows a list of GoodsInfo rows in one of two item layouts, picked by the pageType passed to the
 * constructor. The same pageType is switched on in both onCreateViewHolder and onBindViewHolder,
 * so each holder's binding is cast to the layout that was inflated for it. In the select-goods
 * layout a click flips the row's selected flag and then tells the listener. In the create-stream
 * layout rows are numbered in reverse, and only the delete control reports clicks, and it is shown
 * only while the page is editable. selectAll and getItemByGoodsId scan the adapter's list, and
 * setupImage loads each row's picture with rounded corners.
 */
package com.galdeza.module.stream.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.GoodsInfo;
import com.galdeza.module.stream.databinding.ItemCreateStreamSelectGoodsBinding;
import com.galdeza.module.stream.databinding.ItemStreamSelectGoodsBinding;
import com.galdeza.aegis.ui.adapter.DataBindingViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.CornerTransform;

/**
 * <pre>
 *      desc: 选择商品适配器
 * </pre>
 */
public class SelectGoodsAdapter extends DataBindingAdapter<GoodsInfo> {
    /**
     * (1 << 12) + 1 is 4097 and (1 << 12) + 2 is 4098; pass one of these as the constructor's
     * pageType.
     */
    public static final int PAGE_TYPE_CREATE_STREAM = (1 << 12) + 1;
    public static final int PAGE_TYPE_SELECT_GOODS = (1 << 12) + 2;
    /**
     * Set only in the constructor, so every row of one adapter uses the same layout.
     */
    private int pageType;
    /**
     * Defaults to false and is read only by the create-stream branch, so a change shows only on
     * rows bound after it.
     */
    private boolean pageEditable;

    public SelectGoodsAdapter(Context context,int pageType) {
        super(context);
        this.pageType = pageType;
    }

    public void setPageEditable(boolean pageEditable) {
        this.pageEditable = pageEditable;
    }
    /**
     * May stay null; both click handlers check for null before calling it.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (pageType){
            default:
                break;
            case PAGE_TYPE_SELECT_GOODS:{
                ItemStreamSelectGoodsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_stream_select_goods, parent, false);
                DataBindingViewHolder holder = new DataBindingViewHolder(binding.getRoot());
                holder.setBinding(binding);
                return holder;
            }
            case PAGE_TYPE_CREATE_STREAM:{
                ItemCreateStreamSelectGoodsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_create_stream_select_goods, parent, false);
                DataBindingViewHolder holder = new DataBindingViewHolder(binding.getRoot());
                holder.setBinding(binding);
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        switch (pageType){
            default:
                break;
            case PAGE_TYPE_SELECT_GOODS:{
                ItemStreamSelectGoodsBinding binding = (ItemStreamSelectGoodsBinding) ((DataBindingViewHolder) holder).getBinding();
                binding.setData(getItem(position));
                // The radius 10 goes to CornerTransform, and the same value is used in the
                // create-stream branch.
                setupImage(getItem(position).getSimg(),10,binding.goodsIcon);
                binding.executePendingBindings();
                binding.setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changes the model in place before the listener runs, so the listener
                        // sees the new state; nothing in this handler refreshes the row, and
                        // position is the value captured when the row was bound.
                        getItem(position).setSelected(!getItem(position).isSelected());
                        if (null != itemClickListener){
                            itemClickListener.itemClick(position,getItem(position));
                        }
                    }
                });
            }
            break;
            case PAGE_TYPE_CREATE_STREAM:{
                ItemCreateStreamSelectGoodsBinding binding = (ItemCreateStreamSelectGoodsBinding) ((DataBindingViewHolder) holder).getBinding();
                binding.setData(getItem(position));
                // Numbers rows downward: with 5 items, position 0 shows 5 and position 4 shows 1.
                binding.number.setText(String.valueOf((getItemCount()-position)));
                setupImage(getItem(position).getSimg(),10,binding.goodsIcon);
                binding.goodsDelete.setVisibility(pageEditable?View.VISIBLE:View.GONE);
                binding.setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One listener is bound for the whole row layout, and only clicks whose
                        // view id is goods_delete are passed on.
                        if (v.getId() == R.id.goods_delete) {
                            if (null != itemClickListener){
                                itemClickListener.itemClick(position,getItem(position));
                            }
                        }
                    }
                });
                // Pushes the data and the click handler into the views now instead of on the next
                // frame.
                binding.executePendingBindings();
            }
            break;
        }
    }

    /**
     * <pre>
     *      desc: 列表项点击回调
     * </pre>
     */
    public interface OnItemClickListener {
        /**
         * 项点击回调
         */
        void itemClick(int position, GoodsInfo goodsInfos);
    }

    /**
     * 是否全选
     */
    public boolean selectAll() {
        // A null or empty list gives false, and so does the first unselected item found; with
        // three items where the second is unselected, the loop returns false at the second.
        if (null != getList() && getList().size() > 0){
            for (GoodsInfo goodsInfo: getList()){
                if (!goodsInfo.isSelected()){
                    return false;
                }
            }
        }else return false;
        return true;
    }

    private void setupImage(String url, float radius, ImageView imageView) {
        // Each call builds a new transform and new options: center crop, a gray placeholder while
        // loading, then rounded corners.
        CornerTransform cornerTransform = new CornerTransform(mContext, radius);
        //加载图片
        ColorDrawable imgPlaceholder = new ColorDrawable(Color.GRAY);
        RequestOptions mRequestOptions = new RequestOptions().centerCrop().placeholder(imgPlaceholder);
        mRequestOptions.transform(cornerTransform);
        Glide.with(mContext).load(url).apply(mRequestOptions).into(imageView);
    }

    /**
     * 用商品id获得商品模型
     */
    public GoodsInfo getItemByGoodsId(String goodsId) {
        // A linear scan that returns the first item whose id equals goodsId, or null when there is
        // no match or the list is null or empty.
        if (null != getList() && getList().size() > 0){
            for (GoodsInfo goodsInfo: getList()){
                if (goodsInfo.getId().equals(goodsId)) {
                    return goodsInfo;
                }
            }
        }
        return null;
    }
}
