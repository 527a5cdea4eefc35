/*
 * Supplies a MagicIndicator common navigator with one tab title for each string and a fixed-width
 * underline indicator. Tapping a title moves the given ViewPager to the same index, so the strings
 * and the pager's pages are expected to line up by position. Each title's width comes from the
 * screen width divided by the number of titles.
 */
package com.galdeza.client.shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galdeza.client.shop.ui.weight.ColorFlipPagerTitleView;
import com.galdeza.module.common.utils.PixelUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HappyChinaGiftNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Tab labels; a null list yields zero tabs in getCount.
     */
    private final List<String> mDataList;
    /**
     * Used to switch pages on click and to supply the context for reading the screen width.
     */
    private final ViewPager viewPager;

    public HappyChinaGiftNavigatorAdapter(ViewPager viewPager, List<String> mDataList) {
        this.viewPager = viewPager;
        this.mDataList = mDataList;
    }

    @Override public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        // Titles sit at the bottom center; for the width set below, a 1080 px screen with 3 titles
        // gives 0.4 * 1080 / 3 = 144 px each, and the int cast truncates any fraction.
        simplePagerTitleView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        // titles share 40% of the screen width
        simplePagerTitleView.setWidth((int) (0.4f * PixelUtil.getScreenWidth(viewPager.getContext())/mDataList.size()));
        simplePagerTitleView.setText(mDataList.get(index));
        // The 2 dp bottom padding keeps the text off the bottom edge, where the indicator line is
        // drawn.
        simplePagerTitleView.setPadding(0,0,0, PixelUtil.dip2px(context,2));
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        // This selected color is the same one given to the indicator, so the active title and the
        // line match.
        simplePagerTitleView.setSelectedColor(Color.parseColor("#D0021B"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is final and captured, so each title moves the pager to its own page.
                viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed 13 dp width set below rather than the title
        // width; it is 2 dp high with 1 dp rounded corners.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 13));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        indicator.setColors(Color.parseColor("#D0021B"));
        return indicator;
    }
}
