package com.valmevik.box.corelibrary.viewanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View

/**
 * Fluent property animation of one view (scale, rotation, translationY), built on an AnimatorSet
 * whose animations run together: ViewAnimator.animate(view).scale(0f, 1f).duration(300).start().
 */
class ViewAnimator private constructor(private val view: View) {
    private val animators = ArrayList<ValueAnimator>()
    private var duration = 300L
    private var repeatCount = 0
    private var repeatMode = ValueAnimator.RESTART
    private var interpolator: TimeInterpolator? = null
    private var startListener: AnimationListener.Start? = null
    private var stopListener: AnimationListener.Stop? = null
    private var animatorSet: AnimatorSet? = null

    companion object {
        @JvmStatic
        fun animate(view: View): ViewAnimator = ViewAnimator(view)

        // The rotate-animator names (RotateAnimatorBuilder) of the same builder.
        @JvmStatic
        fun of(view: View): ViewAnimator = animate(view)

        @JvmStatic
        fun with(view: View): ViewAnimator = animate(view)
    }

    private fun property(name: String, values: FloatArray): ViewAnimator {
        animators.add(ObjectAnimator.ofFloat(view, name, *values))
        return this
    }

    fun scale(vararg values: Float): ViewAnimator = property("scaleX", values).property("scaleY", values)

    fun scaleKeyframes(vararg values: Float): ViewAnimator = scale(*values)

    fun rotation(vararg values: Float): ViewAnimator = property("rotation", values)

    fun translationY(vararg values: Float): ViewAnimator = property("translationY", values)

    fun duration(duration: Long): ViewAnimator {
        this.duration = duration
        return this
    }

    fun repeatCount(count: Int): ViewAnimator {
        repeatCount = count
        return this
    }

    fun repeatMode(mode: Int): ViewAnimator {
        repeatMode = mode
        return this
    }

    fun interpolator(interpolator: TimeInterpolator): ViewAnimator {
        this.interpolator = interpolator
        return this
    }

    fun onStart(listener: AnimationListener.Start): ViewAnimator {
        startListener = listener
        return this
    }

    fun onStop(listener: AnimationListener.Stop): ViewAnimator {
        stopListener = listener
        return this
    }

    fun start(): ViewAnimator {
        animators.forEach {
            it.repeatCount = repeatCount
            it.repeatMode = repeatMode
        }
        animatorSet = AnimatorSet().apply {
            playTogether(animators.toList())
            duration = this@ViewAnimator.duration
            this@ViewAnimator.interpolator?.let { interpolator = it }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    startListener?.onStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    stopListener?.onStop()
                }
            })
            start()
        }
        return this
    }

    fun cancel() {
        animatorSet?.cancel()
    }

    fun degrees(vararg values: Float): ViewAnimator = rotation(*values)

    // The rotate-animator builder's setter names.
    fun setRepeatMode(mode: Int): ViewAnimator = repeatMode(mode)

    fun setRepeatCount(count: Int): ViewAnimator = repeatCount(count)

    fun setInterpolator(interpolator: TimeInterpolator): ViewAnimator = interpolator(interpolator)

    fun stop() = cancel()

    fun onDismissed() = cancel()
}
