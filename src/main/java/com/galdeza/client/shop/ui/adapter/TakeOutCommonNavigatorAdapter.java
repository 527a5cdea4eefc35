/*
 * Tab adapter for the takeout menu pager that passes its pager and titles to
 * ComplaintCommonNavigatorAdapter and adds nothing of its own.
 */
package com.galdeza.client.shop.ui.adapter;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 外卖菜单(今日/明日)的 Tabs：与投诉页相同，每个 Tab 平分屏幕宽度
 */
public class TakeOutCommonNavigatorAdapter extends ComplaintCommonNavigatorAdapter {

    public TakeOutCommonNavigatorAdapter(ViewPager viewPager, List<String> titles) {
        super(viewPager, titles);
    }
}
