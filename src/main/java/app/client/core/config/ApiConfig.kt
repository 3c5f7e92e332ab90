package app.client.core.config

import network.http.config.HttpConfig

/**
 * Base URL of every Retrofit service: the one set through HttpConfig (NetworkConfig.init).
 */
object ApiConfig {
    fun getBaseUrl(): String = HttpConfig.baseUrl
}
