/*
 * Holds one ShopUserInfoDataBean, set when the event is built and replaceable through the setter;
 * nothing checks it, so a null bean is carried through as is.
 */
package com.galdeza.client.shop.event;

import com.galdeza.client.shop.model.ShopUserInfoDataBean;

public class RefreshDarenInfoEvent {
    private ShopUserInfoDataBean shopInfoDataBean;

    public RefreshDarenInfoEvent(ShopUserInfoDataBean shopInfoDataBean) {
        this.shopInfoDataBean = shopInfoDataBean;
    }

    public ShopUserInfoDataBean getShopInfoDataBean() {
        return shopInfoDataBean;
    }

    public void setShopInfoDataBean(ShopUserInfoDataBean shopInfoDataBean) {
        this.shopInfoDataBean = shopInfoDataBean;
    }
}
