// Stand-in for MagicIndicator's indicator contract (not served here).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in the navigator's coordinates, after every layout. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
