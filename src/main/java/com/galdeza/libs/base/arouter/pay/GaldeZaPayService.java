/*
 * ARouter provider contract for opening a payment page: callers get the implementation through
 * ARouter using PATH, then pass every page setting in one jumpToPayPage call that returns nothing.
 */
package com.galdeza.libs.base.arouter.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface GaldeZaPayService extends IProvider {
    /**
     * Route string given to ARouter's build() to find the provider registered under it.
     */
    String PATH = "/openService/GaldeZaPayService";
    /**
     * Descriptive label only; lookups go through PATH, not this value.
     */
    String NAME = "开放支付的服务接口";

    /**
     * 跳转支付页面
     */
    void jumpToPayPage(Context context,
                       String title,
                       String payType,
                       double nodeData,
                       String point,
                       Map<String, String> logParams,
                       String aid,
                       String tclsId,
                       String url,
                       String iframe,
                       String sign,
                       String partnerIdentify,
                       boolean payResult,
                       boolean login,
                       boolean close,
                       boolean isDevelop);

}
