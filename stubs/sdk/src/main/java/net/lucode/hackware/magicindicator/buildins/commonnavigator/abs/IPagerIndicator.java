// Stand-in for MagicIndicator's IPagerIndicator: the mark that follows the selected tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of every title, in the navigator's content coordinates, after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
