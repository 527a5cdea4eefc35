/*
 * Binds shipment-selection items through data binding and lets the user select items and change a
 * chosen quantity for each one. setState stores the order state and send flag that every later
 * bind and the quantity cap read, so it should be called before the list binds. Clicks on the
 * plus, minus and select controls update the item bean in place. They then report through the
 * listener whether every item is now fully selected. The cap is num when the state is "2",
 * otherwise send_num minus refund_num.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.databinding.ItemSelectShipmentBinding;
import com.galdeza.client.shop.model.SelectShipmentBean;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.client.shop.utils.TextViewUtils;
import com.galdeza.module.common.utils.ImageLeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SelectShipmentAdapter extends BaseQuickAdapter<SelectShipmentBean, DataBindBaseViewHolder> {
    /**
     * Holds only the binding of the row bound most recently; each convert overwrites it.
     */
    private ItemSelectShipmentBinding binding;
    private OnShipmentItemClickListener listener;
    /**
     * Order state set through setState. "2" makes num the quantity cap, and "3" with isSend "0"
     * shows the remaining-count text.
     */
    private String state;
    private String isSend;

    public SelectShipmentAdapter(int layoutResId, List<SelectShipmentBean> data) {
        super(layoutResId, data);
    }

    public void setListener(OnShipmentItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(DataBindBaseViewHolder helper, SelectShipmentBean item) {
        if (item == null) {
            return;
        }
        binding = (ItemSelectShipmentBinding) helper.getBinding();
        //设置数据
        binding.setData(item);
        binding.setState(state);
        // True only for state "3" together with isSend "0"; any other pair, nulls included, hides
        // the text.
        binding.setShowRemainingText("3".equals(state) && "0".equals(isSend));
        TextViewUtils.setText(binding.tvOrderDesMoney, "¥ ", item.getPrice());
        TextViewUtils.setText(binding.tvOrderDesMoneyOld, "¥ ", item.getPrices());

        ImageLeader.setImageSmall(item.getSimg(), binding.ivOrderDesIcon);
        //响应点击事件

        binding.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dispatches on the clicked view's id, so this one listener serves every clickable
                // control in the row.
                onItemClick(v.getId(), item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Applies the variables set above right away, so the row shows the new item before it is
        // drawn.
        binding.executePendingBindings();
    }

    @Override
    protected DataBindBaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return super.onCreateDefViewHolder(viewGroup, i);
    }

    private void onItemClick(int id, SelectShipmentBean data) {
        if (data == null) {
            return;
        }
        if (id == R.id.mGoodsAddCalculateImageView) {
            // Upper cap check. With a state other than "2", send_num 5 and refund_num 2 allow at
            // most 3, so a selectedNum of 3 returns unchanged.
            if (StringUtil.parseInt(data.getSelectedNum())
                    >= StringUtil.parseInt("2".equals(state) ?
                    data.getNum() : (StringUtil.parseInt(data.getSend_num()) - StringUtil.parseInt(data.getRefund_num())) + "")) {
                //已达到可选择的最大数量
                return;
            }
            data.setSelectedNum((StringUtil.parseInt(data.getSelectedNum()) + 1) + "");
            if (listener != null) {
                // The increment may have brought this item to its cap, so full selection is
                // recomputed.
                listener.selectAll(selectAll());
            }
            //选择数量-1
        } else if (id == R.id.mGoodsSubCalculateImageView) {
            //数量小于 1 数字不能在减
            if (StringUtil.parseInt(data.getSelectedNum()) <= 1) {
                // The lower bound is 1: the minus button never takes the count below one.
                return;
            }
            data.setSelectedNum((StringUtil.parseInt(data.getSelectedNum()) - 1) + "");
            if (listener != null) {
                // After a decrement it reports not-all-selected directly instead of scanning the
                // list.
                listener.selectAll(false);
            }

        } else if (id == R.id.mGoodsNumTextView) {

        } else if (id == R.id.select_shipment_btn) {
            // Toggles this item's selection, then recomputes whether every item is fully selected.
            data.setSelected(!data.isSelected());
            if (listener != null) {
                listener.selectAll(selectAll());
            }
        }
    }

    public String getState() {
        return state;
    }

    public void setState(String state, String isSend) {
        this.state = state;
        this.isSend = isSend;
    }

    /**
     * true 全选
     */
    private boolean selectAll() {
        // An empty or missing list never counts as all selected.
        if (getData() == null || getData().size() <= 0) {
            return false;
        }
        for (SelectShipmentBean bean : getData()) {
            if (!bean.isSelected()) {
                return false;
            }
            // An item counts as full only when selectedNum exactly equals num (state "2") or
            // send_num minus refund_num as a string, matching the cap on increments.
            if (!bean.getSelectedNum().equals("2".equals(state)
                    ? bean.getNum() : (StringUtil.parseInt(bean.getSend_num()) - StringUtil.parseInt(bean.getRefund_num())) + "")) {
                return false;

            }
        }
        return true;

    }

    public interface OnShipmentItemClickListener {
        void selectAll(boolean selectAll);
    }
}
