/*
 * Lets vertical scrolling be switched off with setScrollEnabled, while layout and horizontal
 * scrolling stay as in LinearLayoutManager.
 */
package home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager : LinearLayoutManager {
    private var scrollEnabled = true

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context, orientation, reverseLayout
    ) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr : Int,defStyleRes : Int):super(context, attrs, defStyleAttr, defStyleRes){

    }

    /**
     * When disabled, this reports false even for a vertical list, so RecyclerView treats it as not
     * vertically scrollable. When enabled, the orientation decides as usual.
     */
    override fun canScrollVertically(): Boolean {
        return if (!scrollEnabled) {
            false
        } else {
            super.canScrollVertically()
        }
    }

    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }

}
