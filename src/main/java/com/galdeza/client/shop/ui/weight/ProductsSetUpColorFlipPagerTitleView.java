/*
 * Title view for a MagicIndicator tab strip that snaps its text color at a swipe-progress
 * threshold instead of blending, and allows titles on several lines. onSelected and onDeselected
 * are empty, so color changes come only from onEnter and onLeave.
 */
package com.galdeza.client.shop.ui.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 切换进度越过阈值时翻转文字颜色的PagerTitleView
 * 
 */
public class ProductsSetUpColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * With the default 0.5, a tab left at 0.6 turns to the normal color, and a tab entered at 0.4
     * stays in the normal color.
     */
    private float mChangePercent = 0.5f;

    public ProductsSetUpColorFlipPagerTitleView(Context context) {
        super(context);
        // Multi-line titles get 2 extra pixels between lines, with the multiplier left at 1.
        setSingleLine(false);
        setLineSpacing(2f,1.0f);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float changePercent) {
        mChangePercent = changePercent;
    }
}
