package core.util.common.ext

import android.view.View
import com.blankj.utilcode.util.ClickUtils

/**
 * A click listener that ignores repeated taps in quick succession.
 */
fun View.setClickListener(listener: View.OnClickListener) = ClickUtils.applySingleDebouncing(this, listener)
