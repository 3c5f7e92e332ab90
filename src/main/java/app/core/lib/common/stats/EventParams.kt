package app.core.lib.common.stats

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Builds the parameter map of an analytics event (Analytics.onEvent): of("key", value, ...)
 * takes keys and values in turns; the other names build the same kind of map.
 */
object EventParams {
    @JvmStatic
    fun of(vararg keysAndValues: Any?): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        for (i in 0 until keysAndValues.size - 1 step 2) {
            params[keysAndValues[i].toString()] = keysAndValues[i + 1]
        }
        return params
    }

    val instance: EventParams get() = this

    @JvmStatic
    fun build(vararg keysAndValues: Any?) = of(*keysAndValues)

    @JvmStatic
    fun create(vararg keysAndValues: Any?) = of(*keysAndValues)

    @JvmStatic
    fun params(vararg keysAndValues: Any?) = of(*keysAndValues)

    @JvmStatic
    fun empty() = of()

    @JvmStatic
    fun common() = of()

    @JvmStatic
    fun commonParams() = of()

    @JvmStatic
    fun baseParams() = of()

    @JvmStatic
    fun pageParams() = of()

    @JvmStatic
    fun shareParams(from: String, media: SHARE_MEDIA?) = of("from", from, "media", media?.toString())
}
