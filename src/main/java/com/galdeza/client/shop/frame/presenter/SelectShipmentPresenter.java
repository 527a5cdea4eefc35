/*
 * Loads one order's detail and turns its line items into selectable shipment rows for
 * SelectShipmentView. getShipmentList requests the order, then, only while the view is attached,
 * filters the details through getList and shows either the rows or the empty layout. It then
 * passes the buyer's uid and name to the view in both cases. A failed request switches the view to
 * its failure layout.
 */
package com.galdeza.client.shop.frame.presenter;

import com.galdeza.client.shop.ext.ShopExtKt;
import com.galdeza.client.shop.frame.view.SelectShipmentView;
import com.galdeza.client.shop.model.OrderDesBean;
import com.galdeza.client.shop.model.OrderListBean;
import com.galdeza.client.shop.model.SelectShipmentBean;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectShipmentPresenter extends MvpBasePresenter<SelectShipmentView> {

    private boolean isNull = false;

    /**
     * Also serves as the retry action that the view's empty-layout refresh button calls.
     */
    public void getShipmentList(String orderId) {
        BaseExtKt.convertExecute(ShopExtKt.getShopOrderApi().orderDetail(orderId), new OnRequestListener<OrderDesBean>(null) {
            @Override
            public void onSuccess(OrderDesBean orderDesBean) {
                ifViewAttached(new ViewAction<SelectShipmentView>() {
                    @Override
                    public void run(SelectShipmentView view) {
                        // Rows are built inside the attached-view action, so no work is done once
                        // the view has gone.
                        List<SelectShipmentBean> datas = getList(orderDesBean);
                        if (datas != null && datas.size() > 0) {
                            // The order state and send flag are passed along with the rows because
                            // the view uses the state to compute quantities.
                            view.updateItems(orderDesBean.getState(), orderDesBean.is_send(), datas);
                        } else {
                            view.showEmptyLayout();
                        }
                        // User info is set whether or not rows exist, so the view's chat action
                        // can still work on an empty list.
                        view.setUserInfo(orderDesBean.getUid(),orderDesBean.getUsername());
                    }
                });
            }

            @Override
            public void onFailed(boolean isNetError, int code, String msg) {
                ifViewAttached(new ViewAction<SelectShipmentView>() {
                    @Override
                    public void run(SelectShipmentView view) {
                        // The view itself decides, by current connectivity, which failure look to
                        // show.
                        view.showFailLayout();
                    }
                });
            }
        });
    }

    /**
     * Accepts the order as OrderListBean, which the OrderDesBean passed in satisfies. Returns a
     * new list, empty when the order has no details or none qualify.
     */
    private List<SelectShipmentBean> getList(OrderListBean orderDesBean) {
        List<OrderListBean.OrderDetail> order_detail = orderDesBean.getOrder_detail();
        List<SelectShipmentBean> datas = new ArrayList<>();
        if (order_detail != null && order_detail.size() > 0) {
            for (OrderListBean.OrderDetail detail : order_detail) {
                // State "2" keeps every detail; state "3" keeps only details with send_num minus
                // refund_num above zero, e.g. 5 sent and 2 refunded gives 3 and is kept, while 2
                // and 2 gives 0 and is dropped; any other state yields no rows.
                if ("2".equals(orderDesBean.getState())
                        || ("3".equals(orderDesBean.getState())&&(StringUtil.parseInt(detail.getSend_num()) - StringUtil.parseInt(detail.getRefund_num()) > 0))) {
                    SelectShipmentBean selectShipmentBean = new SelectShipmentBean();
                    selectShipmentBean.setAds(detail.getAds());
                    selectShipmentBean.setCoupon_price(detail.getCoupon_price());
                    selectShipmentBean.setGoods_id(detail.getGoods_id());
                    selectShipmentBean.setId(detail.getId());
                    selectShipmentBean.setNum(detail.getNum());
                    selectShipmentBean.setPrice(detail.getPrice());
                    selectShipmentBean.setPrices(detail.getPrices());
                    selectShipmentBean.setSimg(detail.getSimg());
                    selectShipmentBean.setTitle(detail.getTitle());
                    selectShipmentBean.setUsername(detail.getUsername());
                    selectShipmentBean.setSend_num(detail.getSend_num());
                    selectShipmentBean.setRefund_num(detail.getRefund_num());
                    // Every row starts selected.
                    selectShipmentBean.setSelected(true);
                    datas.add(selectShipmentBean);
                }
            }
        }
        return datas;
    }
}
