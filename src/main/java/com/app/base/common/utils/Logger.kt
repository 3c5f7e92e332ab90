/*
 * Sends every log, show, showToast, toast and error call to MessageUtils.show. Only log.warn
 * writes to the Android system log instead, under the tag "Logger".
 */
package com.app.base.common.utils

object Logger {
    fun log(msg: CharSequence) {
        MessageUtils.show(msg)
    }

    fun show(msg: CharSequence) = log(msg)

    fun showToast(msg: CharSequence) = log(msg)

    fun toast(msg: CharSequence) = log(msg)

    fun error(msg: String) = log(msg)

    /** Logger.log.warn(msg): a warning in the system log only. */
    val log: Warn = Warn()

    class Warn {
        fun warn(msg: String) {
            android.util.Log.w("Logger", msg)
        }
    }
}
