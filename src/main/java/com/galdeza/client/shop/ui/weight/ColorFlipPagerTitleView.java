/*
 * Pager tab title whose text color snaps between mNormalColor and mSelectedColor when a swipe
 * crosses mChangePercent; the selection callbacks are empty, so in this class only onLeave and
 * onEnter set the color.
 */
package com.galdeza.client.shop.ui.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 切换进度越过一半时翻转文字颜色的PagerTitleView
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0.6 the leaving tab turns normal while the entering tab, at enterPercent
        // 0.6, turns selected, so both flip at the same point of the swipe.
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
}
