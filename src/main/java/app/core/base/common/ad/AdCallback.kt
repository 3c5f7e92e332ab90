package app.core.base.common.ad

/**
 * Result of a rewarded-video ad: loaded, then rewarded (onSuccess) or failed (onError).
 */
interface AdCallback {
    fun onSuccess()

    fun onError(message: String?)

    fun onVideoLoadSuccess()
}
