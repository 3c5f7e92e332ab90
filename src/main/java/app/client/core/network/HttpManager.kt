/*
 * Builds the app's OkHttp clients and the two Retrofit instances layered on them, and builds form
 * and query requests by hand for code that bypasses Retrofit. Each client and Retrofit is created
 * lazily on first use and then reused. Both Retrofits share the 30 s client and its two
 * interceptors, while the 180 s client has none. Every client checks certificates and host names
 * with the platform defaults. A request from buildRequest runs on the calling thread through
 * execute, or asynchronously through enqueue.
 */
package app.client.core.network

import app.client.core.config.ApiConfig
import lib.network.core.interceptor.SignInterceptor as RequestInterceptor
import app.client.core.logging.LoggingInterceptor
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request as l
import okhttp3.RequestBody as m
import okhttp3.Response as n
import java.io.IOException
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpManager {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first callers get a single instance;
     * JvmName gives the JVM getter a name distinct from getGsonRetrofit().
     */
    @get:JvmName("gsonRetrofitValue") private val gsonRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(HttpManager.getHttpClient())
            .baseUrl(ApiConfig.getBaseUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun getGsonRetrofit(): Retrofit = gsonRetrofit

    @get:JvmName("stringRetrofitValue") private val stringRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(HttpManager.getHttpClient())
            .baseUrl(ApiConfig.getBaseUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(StringConverterFactory())
            .build()
    }

    fun getStringRetrofit(): Retrofit = stringRetrofit

    // Longs in ms
    const val SHORT_TIMEOUT_MS = 30_000L
    const val LONG_TIMEOUT_MS  = 180_000L  // 3 minutes

    // ──────────────────────────────────────────────────────────────────────────
    // TrustManager helper — delegates to the platform's default certificate checks
    // ──────────────────────────────────────────────────────────────────────────
    class DefaultTrustManager : X509TrustManager {
        /**
         * A TrustManagerFactory initialised with a null KeyStore uses the platform's trusted
         * roots; first() throws NoSuchElementException if it yields no X509TrustManager.
         */
        private val delegate: X509TrustManager = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }
        override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
    }

    private fun createSslSocketFactory(): SSLSocketFactory {
        val ctx = SSLContext.getInstance("SSL")
        // Null key managers mean no client certificate is offered; this DefaultTrustManager is a
        // separate instance from the one the builders pass alongside the factory, and each loads
        // its own delegate.
        ctx.init(null, arrayOf<TrustManager>(DefaultTrustManager()), SecureRandom())
        return ctx.socketFactory
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Shared HttpClient  (30 s)
    // ──────────────────────────────────────────────────────────────────────────
    @get:JvmName("httpClientValue") private val httpClient: OkHttpClient by lazy {
        val logging = LoggingInterceptor()
        // RequestInterceptor runs once per call as an application interceptor, while logging runs
        // as a network interceptor for every request actually sent, redirects included. Only the
        // connect timeout is set, so read and write timeouts keep OkHttp's defaults.
        OkHttpClient.Builder()
            .sslSocketFactory(createSslSocketFactory(), DefaultTrustManager())
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .addInterceptor(RequestInterceptor())
            .addNetworkInterceptor(logging)
            .connectTimeout(SHORT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build()
    }

    fun getHttpClient(): OkHttpClient = httpClient

    // ──────────────────────────────────────────────────────────────────────────
    // Long-timeout HttpClient  (180 s)
    // ──────────────────────────────────────────────────────────────────────────
    @get:JvmName("longHttpClientValue") private val longHttpClient: OkHttpClient by lazy {
        // Unlike the shared client, it adds no interceptors and raises both the connect and read
        // timeouts to 180 s.
        OkHttpClient.Builder()
            .sslSocketFactory(createSslSocketFactory(), DefaultTrustManager())
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .connectTimeout(LONG_TIMEOUT_MS,  TimeUnit.MILLISECONDS)
            .readTimeout(LONG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build()
    }

    fun getLongHttpClient(): OkHttpClient = longHttpClient

    // ──────────────────────────────────────────────────────────────────────────
    // Request builder
    // ──────────────────────────────────────────────────────────────────────────

    fun buildRequest(url: String, method: HttpMethod, map: Map<String, String>?): l {

        val requestBuilder = l.Builder()

        // Only GET, POST, PUT and DELETE set a URL; any other method leaves the builder without
        // one, and build() then throws IllegalStateException.
        if (HttpMethod.GET == method) {

            // A null map counts as empty, so the URL comes back unchanged.
            val finalUrl = appendQuery(url, map ?: HashMap())

            requestBuilder.url(finalUrl).get()

        } else if (HttpMethod.POST == method) {

            // MultipartBody.Builder.build() throws when no part was added, so POST and PUT need at
            // least one entry; DELETE avoids this by sending no body when the map is null or
            // empty.
            requestBuilder.url(url)

                .post(buildFormBody(map ?: HashMap()))

        } else if (HttpMethod.PUT == method) {

            requestBuilder.url(url)

                .put(buildFormBody(map ?: HashMap()))

        } else if (HttpMethod.DELETE == method) {

            if (map != null && !map.isEmpty()) {

                requestBuilder.url(url).delete(buildFormBody(map))

            } else {

                requestBuilder.url(url).delete()

            }

        }

        return requestBuilder.build()

    }

    @Throws(IOException::class)
    fun execute(request: l): n = getHttpClient().newCall(request).execute()

    fun enqueue(request: l, responseCallback: Callback) {
        // Returns at once; OkHttp runs the call on its dispatcher threads and invokes the callback
        // there.
        getHttpClient().newCall(request).enqueue(responseCallback)
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Private helpers
    // ──────────────────────────────────────────────────────────────────────────

    private fun buildFormBody(map: Map<String, String>): m {
        // Each entry becomes one form-data part in map iteration order, so the body is
        // multipart/form-data, not URL-encoded.
        val bodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        for ((key, value) in map.entries) {
            bodyBuilder.addFormDataPart(key, value)
        }
        return bodyBuilder.build()
    }

    /**
     * Example: "/a" with {x=1, y=2} gives "/a?x=1&y=2". Keys are appended as given and values
     * URL-encoded as UTF-8, in map iteration order.
     */
    private fun appendQuery(url: String, map: Map<String, String>): String {
        val sb = StringBuilder(url)
        if (map.isNotEmpty()) {
            sb.append("?")
            for ((key, value) in map.entries) {
                sb.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
            }
            // Drops the trailing "&" the loop leaves, e.g. "/a?x=1&y=2&" becomes "/a?x=1&y=2".
            sb.delete(sb.length - 1, sb.length)
        }
        return sb.toString()
    }

    // HttpClientProvider.provideCallFactory(): file downloads use the long-timeout client.
    fun provideCallFactory(): okhttp3.Call.Factory = getLongHttpClient()
}
