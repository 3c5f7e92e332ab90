/*
 * Guide overlay placed relative to a highlighted view that, once its layout is inflated, bobs the
 * arrow image up and down in a looping vertical animation. Both constructors pass straight to
 * RelativeGuide.
 */
package home.guide

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.app.hubert.guide.model.RelativeGuide
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator
import com.valmevik.home.R
import com.app.hubert.guide.core.Controller as LayoutInfo

class ArrowGuide : RelativeGuide {
    constructor(deviation: Int, direction: Int) : super(deviation, direction)
    constructor(deviation: Int, direction: Int, layoutId: Int) : super(deviation, direction, layoutId)

    override fun onLayoutInflated(layout: View?, controller: LayoutInfo?) {
        super.onLayoutInflated(layout, controller)
        // Layout may be null or lack iv_arrow, so the animation starts only when the view is
        // found. The keyframes move it from -10 through 0 to 10 and back to -10 over 1000 ms at a
        // steady pace.
        val arrow = layout?.findViewById<ImageView>(R.id.iv_arrow)
        if (arrow != null) {
            ViewAnimator.animate(arrow)
                .repeatCount(-1)
                .repeatMode(1)
                .translationY(-10f, 0f, 10f, 0f, -10f)
                .interpolator(LinearInterpolator())
                .duration(1000)
                .start()
        }
    }
}
