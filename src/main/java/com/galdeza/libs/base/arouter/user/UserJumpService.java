/*
 * Declares an ARouter provider whose methods each open one destination from a Context, such as the
 * profile, favorites, orders, coupons, settings, cart, home and scan pages. Only two methods take
 * an extra argument: jumpToOrders takes an int status and jumpToClassify takes a String tag id.
 */
package com.galdeza.libs.base.arouter.user;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserJumpService extends IProvider {
    /**
     * PATH is the route string passed to ARouter build() to obtain the implementation, the same
     * way syncAccount reaches the user service.
     */
    public String PATH = "/openService/UserJumpService";
    public String NAME = "我的页面跳转接口";


    public void jumpToXiaojia(Context context);

    public void jumpToTopic(Context context);

    public void jumpToUserInfo(Context context);

    public void jumpToMyFavorites(Context context);

    public void jumpToPaidContent(Context context);

    public void jumpToGift(Context context);

    public void jumpToCoupon(Context context);

    public void jumpToUnion(Context context);

    public void jumpToMyVideos(Context context);

    public void jumpToCustomerService(Context context);

    public void jumpToAddress(Context context);

    public void jumpToSocial(Context context);

    public void jumpToActives(Context context);

    public void jumpToHealth(Context context);

    public void jumpToEvents(Context context);

    public void jumpToEventsRecord(Context context);

    public void jumpToSetting(Context context);

    public void jumpToOrders(Context context, int status);

    public void jumpToClassify(Context context, String tagId);

    public void jumpToCommunity(Context context);

    public void jumpToIntegralList(Context context);

    public void jumpToIntegralShop(Context context);

    public void jumpToBalance(Context context);

    public void jumpToShoppingCart(Context context);

    public void jumpToRouteUtil(Context context);

    public void jumpToHome(Context context);

    public void jumpToScanCode(Context context);

    public void jumpToShare(Context context);
}
