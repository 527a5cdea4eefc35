/*
 * Feeds a MagicIndicator CommonNavigator with one text tab per string in the list, plus a line
 * indicator under the selected tab. It also ties tab taps to a ViewPager. getCount sizes the
 * navigator from the list, and getTitleView builds the tab for an index. A tap moves the pager to
 * that same index, so the list order has to match the pager's page order.
 */
package com.galdeza.module.stream.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.galdeza.client.shop.ui.weight.ColorFlipPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LiveManagerNavigatorAdapter extends CommonNavigatorAdapter {

    private final List<String> mDataList;
    private final ViewPager viewPager;

    public LiveManagerNavigatorAdapter(ViewPager viewPager, List<String> dataList) {
        this.viewPager = viewPager;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs rather than throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // ColorFlipPagerTitleView is used through the SimplePagerTitleView type, so the normal and
        // selected colors set below apply to it.
        SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setText(mDataList.get(index));
        // Horizontal padding is 0dp on both sides, so each tab is as wide as its text.
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 0), 0, UIUtil.dip2px(context, 0), 0);
        // Unselected tabs use #999999 and the selected tab uses #333333, both at 14sp.
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14F);
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured as final, so each tab moves the pager to its own page.
                viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title text rather than the whole tab width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The line is 2dp high with a 1dp corner radius, half its height, so its ends are fully
        // rounded.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        // Different interpolators pace the line's start and end edges while it moves between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#65C368"));
        return indicator;
    }
}
