/*
 * Feeds a tab strip of text titles that drive a ViewPager. getCount and getTitleView create one
 * title view per string, each a fixed fraction of the screen width. Tapping a title moves the
 * pager to that title's index. getIndicator supplies a single fixed-size line drawn under the
 * selected title.
 */
package com.galdeza.client.shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galdeza.client.shop.ui.weight.ProductsSetUpColorFlipPagerTitleView;
import com.galdeza.module.common.utils.PixelUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ProductsSetUpCommonNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Titles in page order. A null list yields zero tabs, but getTitleView indexes it directly, so
     * it must be non-null whenever the count is above zero.
     */
    private final List<String> mDataList;
    private final ViewPager viewPager;

    public ProductsSetUpCommonNavigatorAdapter(ViewPager viewPager, List<String> mDataList) {
        this.viewPager = viewPager;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ProductsSetUpColorFlipPagerTitleView(context);
        // The width is the screen width divided by 4.5. For example, a 1080 px wide screen gives
        // (int)(1080 / 4.5) = 240 px per title.
        simplePagerTitleView.setWidth((int) (PixelUtil.getScreenWidth(context) / 4.5f));
        simplePagerTitleView.setText(mDataList.get(index));
        // Horizontal padding is zero dip on both sides, so the text gets the whole fixed width.
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 0), 0, UIUtil.dip2px(context, 0), 0);
        simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        simplePagerTitleView.setSelectedColor(Color.parseColor("#FF28C1C6"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The index captured when the view was made is used as the pager page, so the
                // title list and the pager pages must share one order.
                viewPager.setCurrentItem(index);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the 36 dip width set below instead of matching the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 2.0d));
        indicator.setLineWidth(UIUtil.dip2px(context, 36.0d));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.0));
        indicator.setColors(Color.parseColor("#FF28C1C6"));
        return indicator;
    }

}
