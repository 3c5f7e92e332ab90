package app.client.core.logging

import lib.network.core.log.NetLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request line and the answer's status through NetLogger (silent unless its level allows).
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        NetLogger.debug("--> ${request.method()} ${request.url()}")
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        NetLogger.debug("<-- ${response.code()} ${request.url()} (${System.currentTimeMillis() - start} ms)")
        return response
    }
}
