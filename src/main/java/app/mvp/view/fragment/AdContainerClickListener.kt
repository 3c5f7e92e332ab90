/*
 * Click listener whose onClick does nothing, so attached views swallow taps.
 */
package app.mvp.view.fragment

import android.view.View

object AdContainerClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
