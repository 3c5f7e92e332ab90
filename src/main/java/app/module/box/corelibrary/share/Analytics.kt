package app.module.box.corelibrary.share

import android.content.Context
import cn.nt.lib.analytics.PrefsStore
import cn.nt.lib.analytics.SdkUtil
import cn.nt.lib.analytics.SessionTracker

/**
 * The app's analytics: init starts the NT analytics SDK (device id, open/back sessions); each
 * named event is kept as an event record of the SDK, which sends it with the next batch.
 * track, trackEvent, logEvent, report and reportEvent are other names of onEvent.
 */
object Analytics {
    private var channel = ""

    val instance: Analytics get() = this
    val tracker: Analytics get() = this
    val helper: Helper = Helper()

    fun init(context: Context, channel: String) {
        this.channel = channel
        if (SdkUtil.context == null) {
            SdkUtil.context = context.applicationContext
            SessionTracker.getInstance().init()
        }
    }

    fun getChannel(): String = channel

    fun getDeviceId(): String = if (SdkUtil.context == null) "" else PrefsStore.getInstance().deviceId

    fun onEvent(event: String, params: Map<String, Any?>? = null) {
        if (SdkUtil.context == null) return
        val now = System.currentTimeMillis() / 1000
        SessionTracker.getInstance().cacheEvent(SdkUtil.createEvent(event, now, now))
    }

    fun track(event: String, params: Map<String, Any?>? = null) = onEvent(event, params)

    fun trackEvent(event: String, params: Map<String, Any?>? = null) = onEvent(event, params)

    fun logEvent(event: String, params: Map<String, Any?>? = null) = onEvent(event, params)

    fun report(event: String, params: Map<String, Any?>? = null) = onEvent(event, params)

    fun reportEvent(event: String, params: Map<String, Any?>? = null) = onEvent(event, params)

    class Helper {
        val channel: String get() = getChannel()

        fun trackEvent(event: String, params: Map<String, Any?>? = null) = onEvent(event, params)
    }
}
