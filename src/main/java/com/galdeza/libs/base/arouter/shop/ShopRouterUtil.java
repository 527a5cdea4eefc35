/*
 * Static helper that looks up ShopGiftGivingService through ARouter and forwards a state code,
 * with the order number as the description.
 */
package com.galdeza.libs.base.arouter.shop;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShopRouterUtil {
    /**
     * 通知商城收送礼状态变化
     */
    public static void notify(Context activity, int code, String order_no) {
        // Navigation needs a context, so a null one ends the call silently.
        if(activity == null)
            return;
        ShopGiftGivingService presentExchangeResult = (ShopGiftGivingService) ARouter.getInstance().build(ShopGiftGivingService.PATH).navigation(activity);
        // ARouter returns null when no provider is registered under the path, and the notification
        // is then dropped.
        if(presentExchangeResult != null)
            presentExchangeResult.notifyGiftGivingStateChange(code, order_no);

    }
}
