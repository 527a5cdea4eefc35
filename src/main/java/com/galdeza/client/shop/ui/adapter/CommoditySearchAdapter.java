/*
 * Binds search-result goods into data-binding rows. Each row shows the price with a "¥ " prefix,
 * the title passed with the current keyword to StringUtil.setTextSpan, and a small image. convert
 * reads the keyword at bind time, so a keyword set through setKeyword only reaches rows bound
 * afterwards. Taps are forwarded to OnResultItemClickListener with the tapped view's id and the
 * row's bean. setState stores a state string that getState returns.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdeza.client.shop.databinding.ItemSearchResultGoodsBinding;
import com.galdeza.client.shop.model.RelevanceGoodsDataBean;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.client.shop.utils.TextViewUtils;
import com.galdeza.module.common.utils.ImageLeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CommoditySearchAdapter extends BaseQuickAdapter<RelevanceGoodsDataBean, DataBindBaseViewHolder> {
    private OnResultItemClickListener itemClickListener;
    private String keywords;
    /**
     * Overwritten on each convert, so it holds the binding of the most recently bound row, not of
     * any particular one.
     */
    private ItemSearchResultGoodsBinding binding;
    private String state;
    private String isSend;

    public CommoditySearchAdapter(int layoutResId, List<RelevanceGoodsDataBean> data) {
        super(layoutResId, data);

    }

    public void setKeyword(String keywords) {
        this.keywords = keywords;
    }

    public void setItemClickListener(OnResultItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(DataBindBaseViewHolder holder, RelevanceGoodsDataBean item) {
        // A null item returns before any binding, so a recycled row keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }
        binding = (ItemSearchResultGoodsBinding) holder.getBinding();
        TextViewUtils.setText(binding.price, "¥ ", item.getPrice());
        StringUtil.setTextSpan(binding.title, keywords, item.getTitle());
        ImageLeader.setImageSmall(item.getSimg(), binding.imageView);
        // The listener field is read when the click happens, so a listener set after binding still
        // gets taps. With none set, a tap does nothing.
        binding.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v.getId(), item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Flushes the pending binding updates now instead of waiting for the next frame.
        binding.executePendingBindings();
    }

    @Override
    protected DataBindBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    public String getState() {
        return state;
    }

    public void setState(String state, String isSend) {
        this.state = state;
        this.isSend = isSend;
    }

    public interface OnResultItemClickListener {

        /**
         * viewId is v.getId() of the view whose click handler fired.
         */
        void onItemClick(int viewId, RelevanceGoodsDataBean data);
    }

}
