// Stand-in for the ViewPager2 binding of MagicIndicator (not served here; a separate class so a
// call with two findViewById arguments is not ambiguous): feeds a ViewPager2's page events to the
// indicator.
package net.lucode.hackware.magicindicator;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2Helper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
