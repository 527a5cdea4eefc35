/*
 * Supplies tab titles and a line indicator to a MagicIndicator CommonNavigator and ties each tab
 * to a page of the given ViewPager. The tab count comes from the string list, and each title is
 * sized to an equal share of the screen width. Tapping a title moves the pager to that index. The
 * selected title color is the same as the indicator line color.
 */
package com.galdeza.client.shop.ui.adapter;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ComplaintCommonNavigatorAdapter extends CommonNavigatorAdapter {
    private final ViewPager viewPager;
    private final List<String> mDataList;

    public ComplaintCommonNavigatorAdapter(ViewPager viewPager, List<String> mDataList) {
        this.viewPager = viewPager;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        // Each title gets an equal share of the screen width. With a 1080 px screen and 4 titles,
        // each title is 270 px wide. Integer division drops any remainder.
        simplePagerTitleView.setWidth(PixelUtil.getScreenWidth(context) / mDataList.size());
        simplePagerTitleView.setText(mDataList.get(index));
        simplePagerTitleView.setNormalColor(Color.parseColor("#B4B4B4"));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        simplePagerTitleView.setSelectedColor(Color.parseColor("#28C1C6"));
        // index is final and captured, so each title moves the pager to its own page.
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
        // MODE_EXACTLY gives the line the fixed width set below instead of following the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are given in dp and converted to pixels for the current screen density.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 24));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        indicator.setColors(Color.parseColor("#28C1C6"));
        return indicator;
    }
}
