// Stand-in for the app's own MagicIndicator indicator (the library is not served here): draws the
// given drawable under the selected title and slides it with the pager. In MODE_EXACTLY it is
// drawableWidth wide; otherwise it spans the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class CustomerPagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int drawableWidth;
    private int drawableHeight;
    private int mode = MODE_MATCH_EDGE;
    private Drawable indicatorDrawable;
    private final List<Rect> titleBounds = new ArrayList<>();
    private int position;
    private float positionOffset;
    private int scrollState;

    public CustomerPagerIndicator(Context context) {
        super(context);
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
        invalidate();
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public Drawable getIndicatorDrawable() {
        return indicatorDrawable;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager settles, onPageScrolled moves the indicator; a jump only when idle.
        if (scrollState == 0) {
            this.position = position;
            this.positionOffset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds.clear();
        this.titleBounds.addAll(titleBounds);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicatorDrawable == null || titleBounds.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(position, titleBounds.size() - 1));
        Rect current = titleBounds.get(index);
        Rect next = titleBounds.get(Math.min(index + 1, titleBounds.size() - 1));
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        float center = (left + right) / 2f;
        float width = mode == MODE_EXACTLY ? drawableWidth : right - left;
        int height = drawableHeight > 0 ? drawableHeight : indicatorDrawable.getIntrinsicHeight();
        int bottom = getHeight();
        indicatorDrawable.setBounds((int) (center - width / 2f), bottom - height,
                (int) (center + width / 2f), bottom);
        indicatorDrawable.draw(canvas);
    }
}
