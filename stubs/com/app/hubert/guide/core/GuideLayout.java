// Part of the NewbieGuide stand-in (the library is not served here): one page over the content,
// a dim layer with holes at the highlighted views, the page layout and the highlights' relative
// guides placed beside them.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

class GuideLayout extends FrameLayout {
    private static final int BACKGROUND = 0xB2000000;

    private final Controller controller;
    private final List<RectF> holes = new ArrayList<>();
    private final List<HighlightOptions> options = new ArrayList<>();
    private final List<View> targets = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, ViewGroup content, GuidePage page, Controller controller) {
        super(context);
        this.controller = controller;
        setWillNotDraw(false);
        paint.setColor(BACKGROUND);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (page.layoutRes != 0) {
            addView(inflater.inflate(page.layoutRes, this, false));
        }
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        for (int i = 0; i < page.highlights.size(); i++) {
            View target = page.highlights.get(i);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            RectF rect = new RectF(at[0] - origin[0], at[1] - origin[1],
                    at[0] - origin[0] + target.getWidth(), at[1] - origin[1] + target.getHeight());
            holes.add(rect);
            targets.add(target);
            HighlightOptions opts = page.options.get(i);
            options.add(opts);
            if (opts.relativeGuide != null) {
                addRelativeGuide(inflater, content, rect, opts.relativeGuide);
            }
        }
    }

    private void addRelativeGuide(LayoutInflater inflater, ViewGroup content, RectF rect, RelativeGuide guide) {
        View view = inflater.inflate(guide.layout, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int gravity = Gravity.getAbsoluteGravity(guide.gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if ((guide.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.bottomMargin = (int) (content.getHeight() - rect.top) + guide.padding;
            lp.leftMargin = (int) rect.left;
        } else if ((guide.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.topMargin = (int) rect.bottom + guide.padding;
            lp.leftMargin = (int) rect.left;
        } else if (gravity == Gravity.LEFT) {
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.rightMargin = (int) (content.getWidth() - rect.left) + guide.padding;
            lp.topMargin = (int) rect.top;
        } else {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = (int) rect.right + guide.padding;
            lp.topMargin = (int) rect.top;
        }
        addView(view, lp);
        guide.onLayoutInflated(view, controller);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (RectF hole : holes) {
            path.addRect(hole, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (int i = 0; i < holes.size(); i++) {
            View.OnClickListener listener = options.get(i).onClickListener;
            if (listener != null && holes.get(i).contains(event.getX(), event.getY())) {
                listener.onClick(targets.get(i));
                return true;
            }
        }
        controller.next();
        return true;
    }
}
