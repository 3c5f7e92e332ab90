/*
 * Holds the settings a toolbar row is drawn from. Callers chain Builder setters, each of which
 * stores one value and returns the same builder, then call build(), which copies the values into a
 * new ToolBarData. Zero, false and empty string are the builder defaults, and ToolBarItem reads
 * them as "not set" and falls back to its own defaults. Two fields are copied from differently
 * named builder fields: textColor goes to rightTextColor, and the builder's rightTextColor goes to
 * backgroundRes.
 */
package alvivio.f.rtyuio.tyuiop.jkfpqk

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * @ desc ToolBar Render data
 */
class ToolBarData {
    var title: String
    var rightIconRes: Int

    //右边文字
    var rightText: String

    /**
     * Filled from Builder.textColor, which textColor() and titleColorLeft() set, not from
     * Builder.rightTextColor.
     */
    var rightTextColor: Int

    var rightTextSize: Int
    var rightClickListener: View.OnClickListener?


    /**
     * 返回图标默认黑色
     */
    var backIconRes: Int

    var titleColor: Int

    var titleSize: Int


    /**
     * Filled from Builder.rightTextColor, so both rightTextColor() and setBackgroundRes() choose
     * the toolbar background; 0 means the white default.
     */
    var backgroundRes: Int
    var bold: Boolean


    /**
     * Reads every builder field once, so builder changes made after build() do not reach this
     * instance.
     */
    constructor(builder: Builder) {
        title = builder.title
        rightIconRes = builder.rightIconRes
        rightText = builder.rightText
        rightTextColor = builder.textColor
        backIconRes = builder.backIconRes
        rightTextSize = builder.textSize
        titleColor = builder.titleColor
        rightClickListener = builder.rightClickListener
        backgroundRes = builder.rightTextColor
        titleSize = builder.titleSize
        bold = builder.bold
    }

    class Builder {

        var rightIconRes: Int = 0

        var rightTextColor: Int = 0

        var textColor: Int = 0

        var textSize: Int = 0

        var titleSize: Int = 0

        var rightClickListener: View.OnClickListener? = null


        var backIconRes: Int = 0

        var titleColor: Int = 0

        var bold: Boolean = false

        var title: String = ""

        var rightText: String = ""

        fun makeBold(): Builder {
            this.bold = true
            return this
        }


        fun rightClickListener(rightClickListener: View.OnClickListener): Builder {
            this.rightClickListener = rightClickListener
            return this
        }

        fun titleSize(titleSize: Int): Builder{
            this.titleSize = titleSize
            return this
        }

        fun titleColor(@ColorRes titleColor: Int): Builder {
            this.titleColor = titleColor
            return this
        }

        fun textColor(@ColorRes textColor: Int): Builder {
            this.textColor = textColor
            return this
        }

        fun textSize(textSize: Int): Builder {
            this.textSize = textSize
            return this
        }

        fun rightTextColor(@ColorRes rightTextColor: Int): Builder {
            this.rightTextColor = rightTextColor
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun rightText(rightText: String): Builder {
            this.rightText = rightText
            return this
        }


        fun rightIconRes(@DrawableRes rightIconRes: Int): Builder {
            this.rightIconRes = rightIconRes
            return this
        }

        fun backIconRes(@DrawableRes backIconRes: Int): Builder {
            this.backIconRes = backIconRes
            return this
        }


        // Names the screens' title-bar configs use for the same fields.
        fun setTitle(title: String) = title(title)
        /**
         * Every alias below forwards to one of the setters above and returns the same builder, so
         * aliases and setters can be mixed in one chain.
         */
        fun withTitle(title: String) = title(title)
        fun setTitleSize(titleSize: Int) = titleSize(titleSize)
        fun setTitleColor(@ColorRes titleColor: Int) = titleColor(titleColor)
        fun boldTitle() = makeBold()
        fun setBackIcon(@DrawableRes backIconRes: Int) = backIconRes(backIconRes)
        fun setBackIconRes(@DrawableRes backIconRes: Int) = backIconRes(backIconRes)
        fun backIcon(@DrawableRes backIconRes: Int) = backIconRes(backIconRes)
        fun drawIcon(@DrawableRes backIconRes: Int) = backIconRes(backIconRes)
        /**
         * Returns the builder with no field changed, so the built data is the same with or without
         * it.
         */
        fun showBackIcon() = this
        fun paddingLeft(padding: Int) = this
        /**
         * Stored through rightTextColor(), which build() copies into backgroundRes.
         */
        fun setBackgroundRes(@ColorRes backgroundRes: Int) = rightTextColor(backgroundRes)
        /**
         * The "Left" aliases feed the right-side text fields: text goes to rightText, color goes
         * through textColor to rightTextColor, and size goes to rightTextSize.
         */
        fun withTitleLeft(text: String) = rightText(text)
        fun titleColorLeft(@ColorRes color: Int) = textColor(color)
        fun leftTextSize(size: Int) = textSize(size)
        fun setRightClickListener(listener: View.OnClickListener) = rightClickListener(listener)

        /**
         * Returns a new ToolBarData each call, so one builder can produce several instances.
         */
        fun build(): ToolBarData {
            return ToolBarData(this)
        }

    }
}
