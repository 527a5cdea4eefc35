/*
 * Runs order actions against the shop order API: notifying an order, and refusing, confirming or
 * agreeing to refunds. Each refund action first shows a dialog from MyDialogUtil and sends its
 * request only from that dialog's confirm callback, while notifying sends at once. Every request
 * goes through BaseExtKt.convertExecute with an OnRequestListener bound to the activity. On
 * success the caller's optional OnSuccessListener is called with null, so the callback carries no
 * order data.
 */
package com.galdeza.client.shop.utils;

import com.galdeza.client.shop.event.ShopOrderListTabRefreshEvent;
import com.galdeza.client.shop.ext.ShopExtKt;
import com.galdeza.client.shop.model.BaseResultDataBean;
import com.galdeza.client.shop.model.OrderListBean;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.base.ui.activity.BaseActivity;
import com.galdeza.module.base.utils.ToastManager;
import com.galdeza.module.common.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderUtils {

    /**
     * Completion callback for an order action; every call in this class passes null as itemBean.
     */
    public interface OnSuccessListener{
        public void onSuccess(OrderListBean itemBean);
    }

    /**
     * 通知
     */
    public static void notifyOrder(BaseActivity activity, String orderId, final OnSuccessListener onSuccessListener){
        // The uid is read from the activity's application. There is no onFailed override here, so
        // failures get only OnRequestListener's own handling.
        BaseExtKt.convertExecute(ShopExtKt.getShopOrderApi().notifyOrder(orderId, UserUtils.getUid(activity.getApplication())), new OnRequestListener<BaseResultDataBean>(activity) {
            @Override
            public void onSuccess(BaseResultDataBean baseResultDataBean) {
                ToastManager.showShortToast("通知成功");
                // An open order list refreshes tabs 0, 1 and 2; a sticky event replaces the one
                // before it, and a list opened later loads every tab itself.
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(1));
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(2));
                // The listener is optional and runs after the refresh events are posted.
                if (onSuccessListener != null){
                    onSuccessListener.onSuccess(null);
                }
            }
        },activity);
    }

    /**
     * 没订单要退款 拒绝
     * @param activity
     */
    public static void submitNoOrderRefundHasDialog(final BaseActivity activity, final String id, String price, final OnSuccessListener onSuccessListener){
            // Nothing is sent until the refusal dialog is confirmed. Price is only handed to the
            // dialog, and the remark string it returns is sent with the id as the refusal.
            MyDialogUtil.showRefusedDialog(activity, price, new MyDialogUtil.OnRefusedDialogListener() {
                @Override
                public void onClickConfirm(final String remarkStr) {
                    BaseExtKt.convertExecute(ShopExtKt.getShopOrderApi().refuse(id, remarkStr), new OnRequestListener<BaseResultDataBean>(activity) {
                        @Override
                        public void onSuccess(BaseResultDataBean baseResultDataBean) {
                            // Unlike notifyOrder, no toast or tab refresh events are posted here;
                            // any refresh is left to the listener.
                            if (onSuccessListener != null) {
                                onSuccessListener.onSuccess(null);
                            }
                        }

                        @Override
                        public void onFailed(boolean isCanceled, int code, String message) {
                            // super runs first so the base listener's failure handling is kept,
                            // and then the server message is shown as a toast.
                            super.onFailed(isCanceled, code, message);
                            com.galdeza.libs.base.util.AlertUtil.showDeftToast(activity,message);
                        }
                    },activity);

                }
            });
    }

    /**
     * 没订单要退款 退款 同意
     */
    public static void submitYesOrderRefundHasDialog(final BaseActivity activity, final String id, final OnSuccessListener onSuccessListener){
        // This dialog takes no input; confirmRefund is called with the id only after the user
        // confirms.
        MyDialogUtil.showYesDialog(activity, new MyDialogUtil.OnClickConfirmListener() {
            @Override
            public void onClickConfirm() {
                BaseExtKt.convertExecute(ShopExtKt.getShopOrderApi().confirmRefund(id),  new OnRequestListener<BaseResultDataBean>(activity) {
                    @Override
                    public void onSuccess(BaseResultDataBean baseResultDataBean) {
                        if (onSuccessListener != null) {
                            onSuccessListener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(boolean isCanceled, int code, String message) {
                        // Same failure path as the refusal: default handling first, then the
                        // message as a toast.
                        super.onFailed(isCanceled, code, message);
                        com.galdeza.libs.base.util.AlertUtil.showDeftToast(activity,message);
                    }
                },activity);
            }
        });
    }

    /**
     * 有订单退款
     */
    public static void submitRebackRefundHasDialog(final BaseActivity activity, final String id, final OnSuccessListener onSuccessListener){
        // agreeRefundApply is requested only from this dialog's confirm callback. The success and
        // failure handling match the other refund actions.
        MyDialogUtil.showRebackDialog(activity, new MyDialogUtil.OnClickConfirmListener() {
            @Override
            public void onClickConfirm() {
                BaseExtKt.convertExecute(ShopExtKt.getShopOrderApi().agreeRefundApply(id), new OnRequestListener<BaseResultDataBean>(activity) {
                    @Override
                    public void onSuccess(BaseResultDataBean baseResultDataBean) {
                        if (onSuccessListener != null) {
                            onSuccessListener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(boolean isCanceled, int code, String message) {
                        super.onFailed(isCanceled, code, message);
                        com.galdeza.libs.base.util.AlertUtil.showDeftToast(activity,message);
                    }
                },activity);
            }
        });
    }

}
