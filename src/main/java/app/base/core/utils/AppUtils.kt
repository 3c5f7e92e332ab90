package app.base.core.utils

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The application context for code that has no other context at hand.
 */
object AppUtils {
    @JvmStatic
    fun getContext(): Context = Utils.getApp()
}
