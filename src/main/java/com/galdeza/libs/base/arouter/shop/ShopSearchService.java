/*
 * ARouter provider contract with three navigation methods: hot search using an app id, food
 * search, and a full-screen web page from a local URL.
 */
package com.galdeza.libs.base.arouter.shop;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShopSearchService extends IProvider {
    void jumpHotSearchActivity(Context context, int appId, String selectShowLast);

    void jumpFoodSearchActivity(Context context);

    void jumpFullScreenWebActivity(Context context, String localUrl);
}
