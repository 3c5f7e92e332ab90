/*
 * Base for clickable text spans drawn in a fixed color with an optional underline; onClick here is
 * empty, so subclasses must provide the click behaviour.
 */
package com.app.base.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import app.base.core.utils.AppUtils;

public abstract class ColorClickableSpan extends ClickableSpan {

    public boolean underline = false;

    public int color;

    public ColorClickableSpan(@ColorRes int color) {
        this(color, false);
    }

    /**
     * Resolves the color resource to an int through the app context; the three-argument
     * constructor ignores the false passed in the middle.
     */
    public ColorClickableSpan(@ColorRes int color, boolean underline) {
        this(AppUtils.getContext().getResources().getColor(color), false, underline);
    }

    public ColorClickableSpan(@ColorInt int color, boolean useColorString, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {

    }

    /**
     * Super is not called, so this color and underline setting replace the default link color and
     * underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
