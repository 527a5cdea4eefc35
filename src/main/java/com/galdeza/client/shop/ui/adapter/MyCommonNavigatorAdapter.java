/*
 * Feeds a MagicIndicator common navigator with tab titles from a string list and with an underline
 * indicator sized to the title content. Tapping a title switches the ViewPager to the same index,
 * so titles and pages line up by position.
 */
package com.galdeza.client.shop.ui.adapter;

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

public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * May be null, which getCount reports as zero tabs.
     */
    private final List<String> mDataList;
    private final ViewPager viewPager;

    public MyCommonNavigatorAdapter(ViewPager viewPager, List<String> mDataList) {
        this.viewPager = viewPager;
        this.mDataList = mDataList;
    }

    @Override public int getCount() {
        // The navigator asks for one title per counted item, so a null list produces no titles.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setText(mDataList.get(index));
        // dip2px of 0 is 0, so titles have no horizontal padding and are sized to their text.
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 0), 0, UIUtil.dip2px(context, 0), 0);
        simplePagerTitleView.setNormalColor(Color.parseColor("#282828"));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // This selected color matches the indicator color set below.
        simplePagerTitleView.setSelectedColor(Color.parseColor("#28C1C6"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each title captures its own final index, so a tap always selects that title's
                // page.
                viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title's content width; it is 2 dp high with 1 dp
        // rounded corners.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        // The accelerate start and decelerate(2.0) end interpolators move the line's two edges at
        // different rates during a swipe, so the line stretches and then catches up.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#28C1C6"));
        return indicator;
    }
}
