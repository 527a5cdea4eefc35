/*
 * Callback contract for the result of a gift freight query: an error code and message on failure,
 * or an order id, amount, order number and flag on success.
 */
package com.galdeza.libs.base.arouter.shop;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShopGiftOpenService extends IProvider {

    /**
     * 通知查询失败
     */
    void notifyGiftUnPayFreightRequestError(int errorCode, String errorMessage);

    /**
     * 通知查询成功
     */
    void notifyGiftUnPayFreightRequestSuccess(long orderId, String amount, String orderNo, String animFlag);

}
