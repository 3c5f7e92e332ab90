package network.http.config

import app.module.box.corelibrary.share.Analytics

object HttpConfig {
    const val BASE_URL_PROPERTY = "happy.api.url"

    /** The system property happy.api.url, when set, points the app at another server (tests, the start command). */
    var baseUrl: String = System.getProperty(BASE_URL_PROPERTY, "")
        private set

    var headers: Map<String, String>? = null
        private set
    /**
     * Built once on first access to HttpConfig, reading channel and device id from Analytics.
     */
    var commonParams: Map<String, String>? = mapOf(
        "version" to "1.0.0",
        "app_key" to "YOUR_APP_KEY",
        "platform" to "2",
        "channel" to Analytics.getChannel().toString(),
        "dev_id" to Analytics.getDeviceId().toString()
    )
        private set
    var retryEnabled: Boolean = true
        private set

    fun configure(
        baseUrl: String,
        headers: Map<String, String>? = null,
        commonParams: Map<String, String>? = null,
        retry: Boolean = false,
    ) {
        this.baseUrl = System.getProperty(BASE_URL_PROPERTY, baseUrl)
        if (headers != null) this.headers = headers
        if (commonParams != null) this.commonParams = commonParams
        // Always overwritten, so calling configure without retry disables retries.
        this.retryEnabled = retry
    }

    /**
     * 10 when retries are enabled, otherwise 0.
     */
    fun getRetryCount(): Int = if (retryEnabled) 10 else 0

    /**
     * A report or ad host the code names, as called: with happy.api.url set (tests, the start command)
     * the same path on that server, so no run leaves this machine.
     */
    @JvmStatic
    fun localUrl(url: String): String {
        val base = System.getProperty(BASE_URL_PROPERTY) ?: return url
        return base.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/', "")
    }

    // NetworkConfig.init(url, isDebug)
    fun init(baseUrl: String, isDebug: Boolean) = configure(baseUrl, retry = isDebug)

    // NetConfig: the signed auth params, extra headers and the retry count (the log level too).
    fun authorizationParams(): Map<String, String>? = commonParams
    fun extraHeaders(): Map<String, String>? = headers
    val retryCount: Int @JvmName("retryCountValue") get() = getRetryCount()
}
