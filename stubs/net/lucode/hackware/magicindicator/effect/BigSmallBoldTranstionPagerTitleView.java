// Stand-in for the app's own MagicIndicator title view (the library is not served here): a
// centred title that is bigTextSize, bold and selectedColor when selected and textSize and
// normalColor otherwise, blending between the two while the pager scrolls. Sizes are in sp.
package net.lucode.hackware.magicindicator.effect;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BigSmallBoldTranstionPagerTitleView extends FrameLayout implements IPagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private final TextView textView;
    private int textSize = 14;
    private int bigTextSize = 16;
    private int normalColor = 0xFF666666;
    private int selectedColor = 0xFF333333;

    public BigSmallBoldTranstionPagerTitleView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(0f);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        show(0f);
    }

    public int getBigTextSize() {
        return bigTextSize;
    }

    public void setBigTextSize(int bigTextSize) {
        this.bigTextSize = bigTextSize;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        show(0f);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        show(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        show(0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        show(1f - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        show(enterPercent);
    }

    /** selectedness runs from 0 (normal) to 1 (selected). */
    private void show(float selectedness) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + (bigTextSize - textSize) * selectedness);
        textView.setTextColor((Integer) EVALUATOR.evaluate(selectedness, normalColor, selectedColor));
        textView.setTypeface(selectedness >= 0.5f ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
