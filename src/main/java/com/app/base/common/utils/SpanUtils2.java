/*
 * Builds styled text one segment at a time: SpanBuilder setters record pending styles for the
 * current segment, and append() or build() turns them into spans that cover exactly that segment.
 * Each pending style is cleared once applied, so styles do not carry over to the next segment. The
 * last segment is added to the SpannableStringBuilder only when build() is called. of() is the
 * entry point, and the outer class cannot be instantiated.
 */
package com.app.base.common.utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.core.utils.AppUtils;

/**
 * 文字片段处理
 */
public class SpanUtils2 {

    /**
     * Starts a builder whose first segment is text; setters called next style that text.
     */
    public static SpanBuilder of(@NonNull CharSequence text) {
        return new SpanBuilder(text);
    }

    /**
     * Throws so the class is used only through its static entry point.
     */
    public SpanUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Holds the shared SpannableStringBuilder, the pending segment text and that segment's style
     * state. build() returns the internal builder itself, so later appends keep changing the
     * returned text.
     */
    public static class SpanBuilder {

        /**
         * Sentinel meaning no color has been set for foreground, background or quote; a real color
         * equal to 0x12000000 is therefore treated as unset and skipped.
         */
        public int unsetColor = 0x12000000;

        /**
         * text is the pending segment not yet added; builder holds every segment already flushed.
         */
        public CharSequence text;
        public SpannableStringBuilder builder;

        public boolean bold;

        public boolean italic;

        public boolean boldItalic;

        public boolean subscript;//下标

        public boolean superscript;//上标

        public boolean strikethrough;//删除线

        public boolean underline;//下划线

        public String url;//链接

        @ColorInt
        public int foregroundColor;//前景色

        @ColorInt
        public int backgroundColor;//背景色

        public boolean hasBitmap;//位图

        public Bitmap bitmap;

        public boolean hasDrawable;//图

        public Drawable drawable;

        public boolean hasUri;//uri地址

        public Uri uri;

        public boolean hasResId;//res id

        @DrawableRes
        public int drawableResId;

        /**
         * -1 marks relative size and horizontal scale as unset, so a requested value of -1 is
         * skipped.
         */
        public float relativeSize;//相对大小

        public float scaleX;// 水平拉伸几倍

        public ClickableSpan clickSpan;

        /**
         * Span flags for the current segment only; they return to SPAN_EXCLUSIVE_EXCLUSIVE after
         * each flush.
         */
        public int flags;

        public Layout.Alignment alignment;//对齐

        public boolean hasLeadingMargin;//行首缩进

        public boolean hasBullet;

        public int firstLineIndent;

        public int restLineIndent;

        public int bulletColor;

        public int bulletGapWidth;

        /**
         * 0 means no absolute size; sizeInDip chooses dip instead of pixels.
         */
        public int size;

        public boolean sizeInDip;

        public boolean hasBlur;//模糊

        public float blurRadius;

        public BlurMaskFilter.Blur blurStyle;

        public String fontFamily;//字体具体名称例如："monospace"

        @ColorInt
        public int quoteColor;

        /**
         * The builder starts empty with every sentinel and default flag set; the first text waits
         * until append() or build().
         */
        public SpanBuilder(@NonNull CharSequence text) {
            this.text = text;
            this.flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.foregroundColor = unsetColor;
            this.backgroundColor = unsetColor;
            this.quoteColor = unsetColor;
            this.relativeSize = -1;
            this.scaleX = -1;
            this.builder = new SpannableStringBuilder();
        }

        /**
         * Flushes the current segment with its pending styles, then makes text the new pending
         * segment, so setters called after this style the new text.
         */
        public SpanBuilder append(@NonNull CharSequence text) {
            applyStyles();
            this.text = text;
            return this;
        }

        /**
         * Appends the pending text and covers the range [start, end) it occupies with one span per
         * pending style. Example: if builder already holds 5 characters and text is "abc", start
         * is 5 and end is 8, so a pending bold marks only those three characters.
         */
        private void applyStyles() {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();

            // Each block resets its own state after use, so the next segment starts unstyled.
            if (foregroundColor != unsetColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flags);
                foregroundColor = unsetColor;
            }
            if (backgroundColor != unsetColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flags);
                backgroundColor = unsetColor;
            }
            if (hasLeadingMargin) {
                builder.setSpan(new LeadingMarginSpan.Standard(firstLineIndent, restLineIndent),
                        start, end, flags);
                hasLeadingMargin = false;
            }
            // Quote and bullet spans are set with flag value 0, not with the chosen flags.
            if (quoteColor != unsetColor) {
                builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = unsetColor;
            }
            if (hasBullet) {
                builder.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }
            if (relativeSize != -1) {
                builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, flags);
                relativeSize = -1;
            }
            if (scaleX != -1) {
                builder.setSpan(new ScaleXSpan(scaleX), start, end, flags);
                scaleX = -1;
            }
            if (strikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, flags);
                strikethrough = false;
            }
            if (underline) {
                builder.setSpan(new UnderlineSpan(), start, end, flags);
                underline = false;
            }
            if (superscript) {
                builder.setSpan(new SuperscriptSpan(), start, end, flags);
                superscript = false;
            }
            if (subscript) {
                builder.setSpan(new SubscriptSpan(), start, end, flags);
                subscript = false;
            }
            // bold, italic and boldItalic each add their own StyleSpan, so setting bold and italic
            // together gives two overlapping spans.
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
                bold = false;
            }
            if (italic) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
                italic = false;
            }
            if (boldItalic) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, flags);
                boldItalic = false;
            }
            if (fontFamily != null) {
                builder.setSpan(new TypefaceSpan(fontFamily), start, end, flags);
                fontFamily = null;
            }
            if (alignment != null) {
                builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, flags);
                alignment = null;
            }
            // Only one image span is added per segment, chosen in the order bitmap, drawable, uri,
            // resource id. The image replaces the segment's text when drawn, so that text acts as
            // a placeholder. Lower-priority image flags that were also set stay set and apply to
            // the next segment.
            if (hasBitmap || hasDrawable || hasUri || hasResId) {
                if (hasBitmap) {
                    // Bitmap, uri and resource-id images need a Context, taken from
                    // AppUtils.getContext().
                    builder.setSpan(new ImageSpan(AppUtils.getContext(), bitmap), start, end, flags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    builder.setSpan(new ImageSpan(drawable), start, end, flags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    builder.setSpan(new ImageSpan(AppUtils.getContext(), uri), start, end, flags);
                    uri = null;
                    hasUri = false;
                } else {
                    builder.setSpan(new ImageSpan(AppUtils.getContext(), drawableResId), start, end, flags);
                    drawableResId = 0;
                    hasResId = false;
                }
            }
            // The caller's ClickableSpan instance is attached directly; setting one span object
            // again moves it, so reusing it on a later segment removes it from the earlier one.
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, flags);
                clickSpan = null;
            }
            if (url != null) {
                builder.setSpan(new URLSpan(url), start, end, flags);
                url = null;
            }
            if (hasBlur) {
                builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, flags);
                hasBlur = false;
            }
            // Both size and the dip flag are reset, so a later setSize(int) uses pixels unless dip
            // is asked for again.
            if (size != 0) {
                builder.setSpan(new AbsoluteSizeSpan(size, sizeInDip), start, end, flags);
                size = 0;
                sizeInDip = false;
            }
            // Flags also return to the default after every flush, so setFlags affects only one
            // segment.
            flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        public SpanBuilder setBold() {
            bold = true;
            return this;
        }

        public SpanBuilder setItalic() {
            italic = true;
            return this;
        }

        public SpanBuilder setBoldItalic() {
            boldItalic = true;
            return this;
        }

        /**
         * Passing null cancels a pending font family for this segment.
         */
        public SpanBuilder setFontFamily(@Nullable String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public SpanBuilder setSuperscript() {
            superscript = true;
            return this;
        }

        public SpanBuilder setSubscript() {
            subscript = true;
            return this;
        }

        public SpanBuilder setStrikethrough() {
            strikethrough = true;
            return this;
        }


        public SpanBuilder setUnderline() {
            underline = true;
            return this;
        }

        public SpanBuilder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public SpanBuilder setForegroundColor(@ColorInt int color) {
            foregroundColor = color;
            return this;
        }

        public SpanBuilder setBackgroundColor(@ColorInt int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * gapWidth is the gap in pixels between the bullet and the text.
         */
        public SpanBuilder setBullet(int gapWidth, int color) {
            bulletGapWidth = gapWidth;
            bulletColor = color;
            hasBullet = true;
            return this;
        }

        /**
         * Indents in pixels for the first line and for the remaining lines of the paragraph.
         */
        public SpanBuilder setLeadingMargin(int first, int rest) {
            firstLineIndent = first;
            restLineIndent = rest;
            hasLeadingMargin = true;
            return this;
        }

        public SpanBuilder setQuoteColor(@ColorInt int color) {
            quoteColor = color;
            return this;
        }

        /**
         * Passing null cancels a pending alignment.
         */
        public SpanBuilder setAlignment(@Nullable Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public SpanBuilder setBitmap(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
            hasBitmap = true;
            return this;
        }

        public SpanBuilder setDrawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            hasDrawable = true;
            return this;
        }

        public SpanBuilder setUri(@NonNull Uri uri) {
            this.uri = uri;
            hasUri = true;
            return this;
        }

        public SpanBuilder setDrawableResId(@DrawableRes int resId) {
            this.drawableResId = resId;
            hasResId = true;
            return this;
        }

        /**
         * Leaves any earlier sizeInDip choice for this segment unchanged; otherwise the size is in
         * pixels.
         */
        public SpanBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        public SpanBuilder setSize(int size, boolean sizeInDip) {
            this.size = size;
            this.sizeInDip = sizeInDip;
            return this;
        }

        /**
         * The factor multiplies the current text size: 1.5 draws the segment at one and a half
         * times that size, and -1 has no effect because it is the unset marker.
         */
        public SpanBuilder setRelativeSize(float relativeSize) {
            this.relativeSize = relativeSize;
            return this;
        }

        public SpanBuilder setScaleX(float scaleX) {
            this.scaleX = scaleX;
            return this;
        }

        public SpanBuilder setClickSpan(@NonNull ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public SpanBuilder setBlur(float radius, BlurMaskFilter.Blur style) {
            blurRadius = radius;
            blurStyle = style;
            hasBlur = true;
            return this;
        }

        /**
         * Sets flags for the current segment only; quote and bullet spans do not use them.
         */
        public SpanBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Flushes the last pending segment and returns the live builder, not a copy.
         */
        public SpannableStringBuilder build() {
            applyStyles();
            return builder;
        }
    }

}
