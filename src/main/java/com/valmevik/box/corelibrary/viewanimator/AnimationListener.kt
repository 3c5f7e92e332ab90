package com.valmevik.box.corelibrary.viewanimator

/**
 * Callbacks of a ViewAnimator run.
 */
interface AnimationListener {
    interface Start {
        fun onStart()
    }

    interface Stop {
        fun onStop()
    }
}
