/*
 * Reports load results: plain success, video-load success, or an error message.
 */
package app.main.common.base.callback

interface LoadCallback {
    fun onSuccess()
    fun onVideoLoadSuccess()
    fun onError(error: String?)
}
