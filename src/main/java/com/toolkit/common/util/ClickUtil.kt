package com.toolkit.common.util

import android.view.View
import com.blankj.utilcode.util.ClickUtils
import java.util.WeakHashMap

/**
 * Click helpers: a repeated tap on the same view within the interval is not a valid click.
 */
object ClickUtil {
    private const val INTERVAL = 500L
    private val lastClicks = WeakHashMap<View, Long>()

    /** True unless the same view was already tapped less than [INTERVAL] ms ago. */
    @JvmStatic
    fun isValidClick(view: View): Boolean {
        val now = System.currentTimeMillis()
        val last = lastClicks[view]
        if (last != null && now - last < INTERVAL) {
            return false
        }
        lastClicks[view] = now
        return true
    }

    /** Taps closer together than [duration] ms are dropped. */
    @JvmStatic
    fun throttleClick(view: View, duration: Long, listener: View.OnClickListener) =
        ClickUtils.applySingleDebouncing(view, duration, listener)
}
