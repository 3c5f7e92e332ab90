/*
 * Draws a circular progress ring in three layers: a white circle at the view's edge, then a full
 * ring painted with a sweep gradient, then a solid arc in progressColor that covers the part not
 * yet reached. The gradient therefore shows through only for the completed share. setMax and
 * setProgress store values that onDraw reads on its next pass, and setProgress requests that pass
 * itself through postInvalidate.
 */
package com.valmevik.box.corelibrary.widget.power;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.valmevik.box.corelibrary.R;

import app.common.util.display.DisplayUtil;

public class SimpleRoundProgress extends View {

    //当前进度
    public int progress;
    //圆环颜色
    public int roundColor;
    //外环显示的宽度
    public float roundWidth;
    //进度条显示的颜色
    public int progressColor;
    //进度条显示宽度
    public float progressWidth;
    //总进度
    public int max;
    /**
     * Stroke of the outer white circle, in pixels; onDraw subtracts half of it from both radii so
     * that stroke stays inside the view.
     */
    public int strokeWidth = DisplayUtil.dpToPx(4);

    /**
     * 每个进度周期开始的位置
     */
    public int startAngle;
    public Paint paint = new Paint();

    public SimpleRoundProgress(Context context) {
        this(context, null);
    }

    public SimpleRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at 1, so with the default max of 100 the first draw sweeps (int)(360 * 0.99) =
        // 356 degrees of covering arc.
        progress = 1;
        //获取自定义属性和默认值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleRoundProgress);
        roundColor = typedArray.getColor(R.styleable.SimpleRoundProgress_srp_roundColor, 0xFFFF0000);
        // getDimension returns pixels, and the fallback 8 is a raw pixel count rather than dp;
        // progressWidth falls back to this same value.
        roundWidth = typedArray.getDimension(R.styleable.SimpleRoundProgress_srp_roundWidth, 8);
        progressColor = typedArray.getColor(R.styleable.SimpleRoundProgress_srp_progressColor, 0xFF00FF00);
        progressWidth = typedArray.getDimension(R.styleable.SimpleRoundProgress_srp_progressWidth, roundWidth);
        max = typedArray.getInteger(R.styleable.SimpleRoundProgress_srp_max, 100);
        startAngle = typedArray.getInt(R.styleable.SimpleRoundProgress_srp_startAngle, 270);
        typedArray.recycle();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆心在水平中点，x 与 y 共用同一坐标
        int centre = getWidth() / 2;
        // Radius of both arcs, pulled in by half the ring width and half the outer stroke; with
        // width 200, roundWidth 8 and strokeWidth 12 this gives 100 - 4 - 6 = 90, while the white
        // circle sits at 100 - 6 = 94.
        int radius1 = (int) (centre - roundWidth / 2 - strokeWidth / 2);
        int DrawRadius = centre - strokeWidth / 2;


        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centre, centre, DrawRadius, paint);
        canvas.save();
        // Rotating about the centre moves the gradient's seam from three o'clock to startAngle;
        // with null positions the three colours sit evenly at 0, 180 and 360 degrees of the sweep.
        canvas.rotate(startAngle, centre, centre);
        //画进度条
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF arcRedF = new RectF(centre - radius1, centre - radius1, centre + radius1, centre + radius1);
        SweepGradient sweepGradient = new SweepGradient(centre, centre, new int[]{
                Color.parseColor("#FFC92C"), Color.parseColor("#FFC92C"), Color.parseColor("#FF6C07")
        }, null);
        paint.setShader(sweepGradient);
        canvas.drawArc(arcRedF, 0, 360, false, paint);
        // The shader is cleared so the next arc is drawn in flat progressColor instead of the
        // gradient.
        paint.setShader(null);
        canvas.rotate(-startAngle, centre, centre);
        canvas.restore();
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF arcLeftF = new RectF(centre - radius1, centre - radius1, centre + radius1, centre + radius1);
        // Degrees still to cover: progress 25 of max 100 gives 270, so the gradient stays visible
        // only for the 90 degrees just before startAngle; progress equal to max gives 0 and the
        // whole gradient shows.
        int left = (int) (360 * (1 - (float) progress / max));
        canvas.drawArc(arcLeftF, startAngle, left, false, paint);
    }

    /**
     * Only stores the value, with no redraw; setProgress clamps against whatever max holds at that
     * moment, so max must be set before progress.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            // Values above max are clamped rather than rejected, so 150 with max 100 draws as
            // full.
            progress = max;
        }

        this.progress = progress;
        // postInvalidate can be called from any thread and requests a redraw on the UI thread.
        postInvalidate();
    }
}
