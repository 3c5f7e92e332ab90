/*
 * Shows a five-step daily gift progress made of a horizontal bar, five step icons and an indicator
 * image lined up with the bar's filled end. Each constructor inflates the same layout into this
 * view and keeps references to its children. setProgressStep waits until the bar has been laid
 * out, because it needs the bar's real pixel width to place the indicator. It then stores the
 * step, fills the bar, moves the indicator with a left margin and calls setStep to swap the icons.
 * mStep is the state shared between that listener and setStep, so it must be written before
 * setStep runs.
 */
package assignment.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.valmevik.task.R

import com.blankj.utilcode.util.Utils as AppContextHolder
import com.blankj.utilcode.util.SizeUtils as DensityUtil

/**
 * 每日礼物进度
 */
class DailyGiftProgress : LinearLayout {

    private lateinit var progressBar: ProgressBar
    private lateinit var iv1: ImageView
    private lateinit var iv2: ImageView
    private lateinit var iv3: ImageView
    private lateinit var iv4: ImageView
    private lateinit var iv5: ImageView
    private lateinit var ivIndicator: ImageView
    /**
     * Pixel width of the bar, read inside the layout listener; it stays 0 until setProgressStep's
     * listener has run.
     */
    private var proWidth = 0
    /**
     * Last step applied, never negative; only setStep reads it.
     */
    private var mStep = 0

    constructor(context: Context) : super(context) {
        // Inflates with the application context from AppContextHolder, not the context passed in,
        // and attaches the layout directly to this view.
        val view = View.inflate(AppContextHolder.getApp(), R.layout.assignment_daily_gift_progress, this)
        progressBar = view.findViewById(R.id.progress)
        // Starting fill that stays visible until a setProgressStep listener overwrites it.
        progressBar.progress = 60
        iv1 = view.findViewById(R.id.iv_1)
        iv2 = view.findViewById(R.id.iv_2)
        iv3 = view.findViewById(R.id.iv_3)
        iv4 = view.findViewById(R.id.iv_4)
        iv5 = view.findViewById(R.id.iv_5)
        ivIndicator = view.findViewById(R.id.iv_indicator)
    }

    /**
     * Same inflation and lookup as the one-argument constructor, for the attribute-set path used
     * when the view comes from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = View.inflate(AppContextHolder.getApp(), R.layout.assignment_daily_gift_progress, this)
        progressBar = view.findViewById(R.id.progress)
        progressBar.progress = 60
        iv1 = view.findViewById(R.id.iv_1)
        iv2 = view.findViewById(R.id.iv_2)
        iv3 = view.findViewById(R.id.iv_3)
        iv4 = view.findViewById(R.id.iv_4)
        iv5 = view.findViewById(R.id.iv_5)
        ivIndicator = view.findViewById(R.id.iv_indicator)
    }

    /**
     * Same setup again, with a default style attribute passed to the parent.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view = View.inflate(AppContextHolder.getApp(), R.layout.assignment_daily_gift_progress, this)
        progressBar = view.findViewById(R.id.progress)
        progressBar.progress = 60
        iv1 = view.findViewById(R.id.iv_1)
        iv2 = view.findViewById(R.id.iv_2)
        iv3 = view.findViewById(R.id.iv_3)
        iv4 = view.findViewById(R.id.iv_4)
        iv5 = view.findViewById(R.id.iv_5)
        ivIndicator = view.findViewById(R.id.iv_indicator)
    }

    /**
     * 设置进度步数
     */
    fun setProgressStep(step: Int) {
        // The work is deferred because the bar's width and left are still 0 before layout; each
        // call adds its own listener, and each listener applies its own step.
        progressBar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                proWidth = progressBar.width
                // Removes itself on the first callback so later layout passes do not move the
                // indicator again.
                progressBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Negative steps are stored as 0, so setStep shows every icon as not reached.
                if (step <= 0) {
                    this@DailyGiftProgress.mStep = 0
                } else {
                    this@DailyGiftProgress.mStep = step
                }
                // Uses the raw step, not mStep, with 20 per step, so step 3 gives 60.
                progressBar.progress = step * 20
                // This cast only works if the indicator's parent in the layout is a
                // ConstraintLayout; otherwise it throws.
                val layoutParams = ivIndicator.layoutParams as ConstraintLayout.LayoutParams
                // The last step pulls the indicator back further, by 23dp instead of 11dp.
                val margin = if (step == 5) DensityUtil.dp2px(23f) else DensityUtil.dp2px(11f)
                // Left edge = bar left + width × progress/max − margin; for example, left 0, width
                // 500px, progress 60 and max 100 give 300px − dp2px(11).
                layoutParams.setMargins(
                    (progressBar.left + proWidth * (progressBar.progress * 1f / progressBar.max)).toInt() - margin,
                    0,
                    0,
                    0
                )
                // Assigning the params back is what makes the new margin take effect on the next
                // layout.
                ivIndicator.layoutParams = layoutParams;
                // Runs last because it reads the mStep value written above.
                setStep()
            }
        })
    }

    /**
     * Marks the first mStep icons as reached and the rest as not reached, using the suc and no
     * images.
     */
    private fun setStep() {
        // Steps above 5 match no branch, so the icons keep whatever images they already had.
        when (this.mStep) {
            0 -> {
                iv1.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv2.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv3.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv4.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv5.setImageResource(R.mipmap.ic_assignment_daily_step_no)
            }
            1 -> {
                iv1.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv2.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv3.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv4.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv5.setImageResource(R.mipmap.ic_assignment_daily_step_no)
            }
            2 -> {
                iv1.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv2.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv3.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv4.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv5.setImageResource(R.mipmap.ic_assignment_daily_step_no)
            }
            3 -> {
                iv1.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv2.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv3.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv4.setImageResource(R.mipmap.ic_assignment_daily_step_no)
                iv5.setImageResource(R.mipmap.ic_assignment_daily_step_no)
            }
            4 -> {
                iv1.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv2.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv3.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv4.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv5.setImageResource(R.mipmap.ic_assignment_daily_step_no)
            }
            5 -> {
                iv1.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv2.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv3.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv4.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
                iv5.setImageResource(R.mipmap.ic_assignment_daily_step_suc)
            }
        }
    }

    companion object
}
