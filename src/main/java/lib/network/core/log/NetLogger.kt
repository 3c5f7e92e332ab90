/*
 * Wraps Android Log under the single tag "NetLog". Each method emits its message only when
 * logLevel is at or above that method's level constant. LEVEL_NONE (0) therefore silences every
 * method, and any value of 5 or more, such as LEVEL_ALL, enables all of them.
 */
package lib.network.core.log

import android.util.Log
import network.http.config.HttpConfig as NetConfig

object NetLogger {

    const val TAG = "NetLog"

    /**
     * Read once when the object first loads, from NetConfig.retryCount; later changes to that
     * value are not picked up.
     */
    @JvmField
    val logLevel: Int =
        NetConfig.retryCount

    const val LEVEL_NONE = 0

    const val LEVEL_VERBOSE = 1

    const val LEVEL_DEBUG = 2

    const val LEVEL_INFO = 3

    const val LEVEL_WARN = 4

    const val LEVEL_ERROR = 5

    const val LEVEL_ALL = 10

    fun verbose(message: String?) {
        if (logLevel >= LEVEL_VERBOSE) {
            Log.v(TAG, message)
        }
    }

    fun debug(message: String?) {
        if (logLevel >= LEVEL_DEBUG) {
            Log.d(TAG, message)
        }
    }

    fun info(message: String?) {
        if (logLevel >= LEVEL_INFO) {
            Log.i(TAG, message)
        }
    }

    fun warn(tr: Throwable) {
        if (logLevel >= LEVEL_WARN) {
            Log.w(TAG, "", tr)
        }
    }

    fun warn(message: String?) {
        if (logLevel >= LEVEL_WARN) {
            Log.w(TAG, message)
        }
    }

    fun warn(message: String?, tr: Throwable) {
        // Unlike the other overloads, this one logs nothing when message is null.
        if (logLevel >= LEVEL_WARN && message != null) {
            Log.w(TAG, message, tr)
        }
    }

    fun error(tr: Throwable) {
        if (logLevel >= LEVEL_ERROR) {
            Log.e(TAG, "", tr)
        }
    }

    fun error(message: String?) {
        if (logLevel >= LEVEL_ERROR) {
            Log.e(TAG, message)
        }
    }

    fun error(message: String?, tr: Throwable) {
        if (logLevel >= LEVEL_ERROR) {
            Log.e(TAG, message, tr)
        }
    }
}
