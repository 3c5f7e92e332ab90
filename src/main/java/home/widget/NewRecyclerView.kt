/*
 * Decides, on each touch event, whether the parent may intercept the gesture before RecyclerView
 * handles it. A down event blocks interception. A move past the touch slop that is more horizontal
 * than vertical keeps blocking, unless the last item is fully visible and the finger moves left;
 * then the parent may take over. Smaller or mostly vertical moves, cancel and up release the
 * parent. The event is always passed on to RecyclerView's own dispatch afterwards.
 */
package home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NewRecyclerView : RecyclerView {
    /**
     * Position of the latest ACTION_DOWN; each move is measured from here, not from the previous
     * move.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Platform distance in pixels a touch must travel before it counts as a drag.
     */
    private val touchSlop: Int

    constructor(context: Context) : super(context) {
        val configuration = ViewConfiguration.get(getContext())
        touchSlop = configuration.scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val configuration = ViewConfiguration.get(getContext())
        touchSlop = configuration.scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val configuration = ViewConfiguration.get(getContext())
        touchSlop = configuration.scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x - downX
                val moveY = ev.y - downY
                val absX = Math.abs(moveX)
                val absY = Math.abs(moveY)
                if (absX > touchSlop && absX > absY) {
                    // Needs a LinearLayoutManager; any other manager makes this cast throw.
                    val manager = layoutManager as LinearLayoutManager
                    val lastPosition = manager.findLastCompletelyVisibleItemPosition()
                    val adapter = adapter
                    // With no adapter, this move leaves the parent's intercept flag as the last
                    // event set it.
                    if (adapter != null) {
                        val count = adapter.itemCount
                        // Example: with 10 items and position 9 fully visible, a drag with moveX
                        // -30 lets the parent intercept, while moveX +30 keeps the touch in the
                        // list.
                        if (lastPosition + 1 == count) {
                            if (moveX > 0) {
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
