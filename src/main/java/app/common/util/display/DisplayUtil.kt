package app.common.util.display

import com.blankj.utilcode.util.SizeUtils

/**
 * Display-size conversions.
 */
object DisplayUtil {
    @JvmStatic
    fun dpToPx(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())
}
