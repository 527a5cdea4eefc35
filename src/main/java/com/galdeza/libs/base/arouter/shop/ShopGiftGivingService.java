/*
 * ARouter provider contract that receives gift order state changes as an int state and a
 * description; ShopRouterUtil.notify looks it up and calls it.
 */
package com.galdeza.libs.base.arouter.shop;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShopGiftGivingService extends IProvider {
    String PATH = "/happy_china/ShopGiftGivingService";
    String NAME = "商城收送礼分订单状态通知";

    /**
     * 状态变化通知
     * @param state 状态值
     * @param desc 描述
     */
   public void notifyGiftGivingStateChange(int state, String desc);
}
