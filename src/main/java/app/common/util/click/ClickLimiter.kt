package app.common.util.click

/**
 * Lets one action per key through in each interval, e.g. to stop a double tap opening a dialog twice.
 */
object ClickLimiter {
    private val lastTimes = HashMap<String, Long>()

    @JvmStatic
    fun isAllowed(key: String, interval: Long): Boolean {
        val now = System.currentTimeMillis()
        val last = lastTimes[key]
        if (last != null && now - last < interval) return false
        lastTimes[key] = now
        return true
    }
}
