/*
 * When run, posts JNI event 1008 with an empty payload through Channel.
 */
package ixdevia.dialog

import com.ixdevia.jni.Channel

object PostJniEventRunnable : Runnable {
    override fun run() {
        Channel.postJniEvent(1008, "")
    }
}
