/*
 * Binds the shipment-selection screen of SelectShipmentFragment to a SelectShipmentAdapter and
 * turns user choices into a shipping payload. The presenter fills it through updateItems,
 * showEmptyLayout, showFailLayout and setUserInfo, and the state stored there drives the quantity
 * rules used later. Clicks arrive through onClick: delivery builds a JSON list via getShips and
 * opens the express-information screen, chat opens a conversation with the stored user, and
 * select-all toggles every row. The header's right button calls startEdit, which switches getShips
 * from shipping full quantities to shipping only selected rows with their chosen counts.
 */
package com.galdeza.client.shop.frame.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdeza.client.shop.R;
import com.galdeza.client.shop.databinding.FragmentSelectShipmentBinding;
import com.galdeza.client.shop.model.SelectShipmentBean;
import com.galdeza.client.shop.model.SelectedShipmentBean;
import com.galdeza.client.shop.ui.activity.order.ExpressInformationActivity;
import com.galdeza.client.shop.ui.adapter.SelectShipmentAdapter;
import com.galdeza.client.shop.ui.fragment.SelectShipmentFragment;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.DoublePressed;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.module.common.router.IMRouterUtils;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.networkbench.com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelectShipmentView implements MvpView, View.OnClickListener {

    private SelectShipmentFragment fragment;
    private SelectShipmentAdapter adapter;

    /**
     * Kept in step from two sides: the adapter's listener reports changes made on rows, and the
     * select-all click flips it locally.
     */
    private boolean selectAll = false;
    //订单状态
    private String state;
    //发货状态
    private String isSend;

    //用户id
    private String userId;

    //用户名
    private String userName;

    //是否正在编辑中
    private boolean editable = false;

    public SelectShipmentView(SelectShipmentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Must run before updateItems, since the adapter is created here; it does nothing if the
     * fragment or its activity is gone.
     */
    public void initView() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        ((FragmentSelectShipmentBinding) fragment.binding).recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((FragmentSelectShipmentBinding) fragment.binding).recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        // Created with no data; rows arrive later through updateItems.
        adapter = new SelectShipmentAdapter(R.layout.item_select_shipment, null);
        ((FragmentSelectShipmentBinding) fragment.binding).recyclerView.setAdapter(adapter);
        // Copies the adapter's select-all result into both this field and the binding, so the
        // toggle starts from the right value on the next click.
        adapter.setListener(selectAll -> {
            this.selectAll = selectAll;
            ((FragmentSelectShipmentBinding) fragment.binding).setSelectAll(this.selectAll);
        });

        ((FragmentSelectShipmentBinding) fragment.binding).emptyView.setOnRefreshBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the same order through the fragment's presenter.
                fragment.getPresenter().getShipmentList(fragment.orderId);
            }
        });
        ((FragmentSelectShipmentBinding) fragment.binding).mCouponsHeaderBar.getRightTextView().setTextColor(Color.parseColor("#F5A623"));
        ((FragmentSelectShipmentBinding) fragment.binding).mCouponsHeaderBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode clears all selections and presets quantities; see startEdit.
                startEdit();

            }
        });
        // Routes the binding's click targets to onClick below.
        fragment.binding.setOnClick(this);
    }

    /**
     * The adapter receives the state before the new data, so the rows are rendered with it.
     */
    public void updateItems(String state, String isSend, List<SelectShipmentBean> datas) {
        adapter.setState(state, isSend);
        this.state = state;
        this.isSend = isSend;
        if (datas != null && datas.size() > 0) {
            hideEmptyLayout();
            adapter.setNewData(datas);
        }else {
            showEmptyLayout();
        }
    }

    public void hideEmptyLayout() {
        ((FragmentSelectShipmentBinding) fragment.binding).emptyView.setVisibility(View.GONE);
    }

    public void showEmptyLayout() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        ((FragmentSelectShipmentBinding) fragment.binding).emptyView.setVisibility(View.VISIBLE);
        ((FragmentSelectShipmentBinding) fragment.binding).emptyView.onSuccessNoData();
    }

    public void showFailLayout() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        ((FragmentSelectShipmentBinding) fragment.binding).emptyView.setVisibility(View.VISIBLE);
        // Connectivity is checked when the layout is shown, so a failure with the network up shows
        // the generic failure look instead of the no-network one.
        if (NetworkUtil.isConnectInternet(fragment.getActivity())) {
            ((FragmentSelectShipmentBinding) fragment.binding).emptyView.onFailedOther();
        } else {
            ((FragmentSelectShipmentBinding) fragment.binding).emptyView.onFailedNoNet();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //发货
        if (id == R.id.delivery_btn) {
            // The click is dropped when DoublePressed.onDoublePressed() returns true.
            if (DoublePressed.onDoublePressed()) {
                return;
            }
            // getShips returns null when there are no rows and an empty string when no row
            // qualifies; isEmpty catches both.
            if (TextUtils.isEmpty(getShips())) {
                AlertUtil.showDeftToast(fragment.getActivity(), "请选择发货商品");
                return;
            }
            // getShips is computed again here, so the payload reflects the selections at the
            // moment of the click.
            fragment.startActivity(ExpressInformationActivity.Companion.newIntent(fragment.getActivity(),
                    fragment.orderId, "", "", "2", "", getShips(), ""));
        //聊天
        } else if (id == R.id.chat_btn) {
            if (DoublePressed.onDoublePressed()) {
                return;
            }
            // Chat needs the uid from setUserInfo; before the order has loaded the click does
            // nothing.
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            IMRouterUtils.jumpChatActivity(userId, 1, userName);
        //全选
        } else if (id == R.id.select_all_layout) {
            // Flips the local flag first, then applies the new value to every row.
            selectAll = !selectAll;
            selectAll(selectAll);
        }
    }

    /**
     * When selecting, each row's count is set to its maximum: num in state "2", otherwise send_num
     * minus refund_num, e.g. 5 and 1 give "4". Deselecting keeps the counts, and the binding
     * changes only when rows exist.
     */
    private void selectAll(boolean selectAll) {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            for (SelectShipmentBean bean : adapter.getData()) {
                //设置商品数量
                if (selectAll) {
                    bean.setSelectedNum("2".equals(state) ? bean.getNum() : (StringUtil.parseInt(bean.getSend_num()) - StringUtil.parseInt(bean.getRefund_num()))+"");
                }
                bean.setSelected(selectAll);
            }
            fragment.binding.setSelectAll(selectAll);
        }
    }

    /**
     * Once set, editable stays true for the life of this view; only this method changes it. Every
     * row is deselected and given its maximum count, by the same rule selectAll uses.
     */
    private void startEdit() {
        editable = true;
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            for (SelectShipmentBean bean : adapter.getData()) {
                bean.setSelected(false);
                bean.setEditable(editable);
                bean.setSelectedNum("2".equals(state) ? bean.getNum() : (StringUtil.parseInt(bean.getSend_num()) - StringUtil.parseInt(bean.getRefund_num()))+"");
            }
        }
        fragment.binding.setEditable(editable);
        fragment.binding.setSelectAll(false);
    }

    /**
     * Builds the shipping list. In edit mode only selected rows count, using their chosen counts;
     * otherwise every row counts, with num in state "2" and send_num in other states, and refunds
     * are not subtracted.
     */
    private String getShips() {
        List<SelectedShipmentBean> sendDatas = new ArrayList<>();
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            for (SelectShipmentBean bean : adapter.getData()) {
                SelectedShipmentBean sendData = new SelectedShipmentBean();
                if (editable) {//编辑状态下
                    if (bean.isSelected()) {
                        sendData.setId(bean.getGoods_id());
                        sendData.setNum(bean.getSelectedNum());
                    }
                } else {
                    sendData.setId(bean.getGoods_id());
                    sendData.setNum("2".equals(state) ? bean.getNum() : bean.getSend_num());
                }
                // Rows with no goods id or a count of zero or below are skipped; an unselected row
                // in edit mode has no id, so it always falls out here.
                if (!TextUtils.isEmpty(sendData.getId()) && StringUtil.parseInt(sendData.getNum()) > 0) {
                    sendDatas.add(sendData);
                }
            }
            if (sendDatas.size() > 0) {
                // E.g. in edit mode with one selected row, goods "g1" and count "3", the result is
                // a one-element JSON array.
                return new Gson().toJson(sendDatas);
            }
            return "";
        }
        return null;
    }

    /**
     * Called by the presenter after each successful load, whether or not rows were found.
     */
    public void setUserInfo(String uid, String userName) {
        this.userId = uid;
        this.userName = userName;
    }
}
