/*
 * Feeds a MagicIndicator CommonNavigator one title tab per string in the list, plus a line
 * indicator. Tapping a title moves the ViewPager to the page with the same index. The list and the
 * pager are kept by reference from construction, so the tab count follows the list's size each
 * time the navigator asks for it.
 */
package com.galdeza.aegis.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galdeza.client.shop.ui.weight.ColorFlipPagerTitleView;
import com.galdeza.module.common.utils.PixelUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * @Describe: 交易记录标题导航栏
 */
public class UserTransactionRecordCommonNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Tab titles in display order; title i labels pager page i.
     */
    private final List<String> mDataList;
    private final ViewPager viewPager;

    public UserTransactionRecordCommonNavigatorAdapter(ViewPager viewPager, List<String> mDataList) {
        this.viewPager = viewPager;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero tabs.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        // Tabs split the screen width evenly: 1080 px across 3 titles gives each tab 360 px.
        simplePagerTitleView.setWidth(PixelUtil.getScreenWidth(context) / mDataList.size());
        simplePagerTitleView.setText(mDataList.get(index));
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        // Each listener captures its own final index, so a tap switches to that tab's page. The
        // instrumentation enter and exit calls bracket the page change.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                viewPager.setCurrentItem(index);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed width set below instead of the title's width.
        // Every tab therefore gets a 34 dp line, 2 dp tall, with 1 dp rounded ends.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 34));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        indicator.setColors(Color.parseColor("#FF65C368"));
        return indicator;
    }
}
