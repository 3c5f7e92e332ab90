/*
 * Signs every outgoing OkHttp request, then passes the rebuilt request down the chain. It copies
 * the configured authorization parameters and adds a fresh timestamp. It collects the request
 * parameters, from the query for GET and DELETE and from the JSON body otherwise, and buildSign
 * merges them with those parameters to compute a sign. The parameter map, now including the sign,
 * is sent as Base64-encoded JSON in the Authorization header, next to extra headers, Content-Type
 * and an optional user token.
 */
package lib.network.core.interceptor

import android.util.Base64
import app.base.data.store.sign.SignKeyBuilder
import app.core.data.local.prefs.UserPrefs as UserSession
import com.google.gson.Gson as JsonConverter
import com.valmevik.box.corelibrary.utils.md5
import network.http.config.HttpConfig as NetConfig
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class SignInterceptor : Interceptor {
    @JvmField
    val jsonConverter = JsonConverter()

    override fun intercept(chain: Interceptor.Chain): Response {
        val ruleHeaders = NetConfig.authorizationParams()
        // When authorizationParams returns null, headers stays null, so no timestamp, sign or
        // Authorization header is added.
        val headers = ruleHeaders?.toMutableMap()
        val addRules = NetConfig.extraHeaders()
        val request = chain.request()
        val builder = request.newBuilder()
        headers?.set("timestamp", System.currentTimeMillis().toString())
        val lowerHeadersBuilder = request.headers().newBuilder()

        addRules?.let {
            if (it.isNotEmpty()) {
                for ((k, v) in it) {
                    // add keeps any existing values under the same name rather than replacing
                    // them.
                    lowerHeadersBuilder.add(k, v)
                }
            }
        }

        val bodyMap = hashMapOf<String, String?>()

        // 如果是 GET 或 DELETE 请求，则从 query 中取出所有参数
        if (request.method() == "GET" || request.method() == "DELETE") {
            val httpUrl = request.url()
            val names = httpUrl.queryParameterNames()
            for (key in names) {
                bodyMap[key] = httpUrl.queryParameter(key)
            }
        } else {
            // 把 Body 中的所有参数取出来用于计算签名
            request.body()?.let {
                with(Buffer()) {
                    it.writeTo(this)
                    // Gson reads a JSON object into a Map, and each value is turned into a string,
                    // so a JSON number 1 becomes "1.0" and a null value becomes "null".
                    val params = jsonConverter.fromJson<Map<*, *>>(readByteString().utf8(), Map::class.java)
                    params?.forEach { (k, v) ->
                        bodyMap[k.toString()] = v.toString()
                    }
                }
            }
        }


        // The sign is computed before the "sign" key is set, so it never covers itself; buildSign
        // also writes the header entries into bodyMap.
        headers?.set("sign", buildSign(headers, bodyMap))

        //header 追加base64后的json
        headers?.let {
            // NO_WRAP keeps the Base64 text on one line, as a header value requires.
            lowerHeadersBuilder.set("Authorization", toBase64Json(it))
        }
        lowerHeadersBuilder.set("Content-Type", "application/json")

        val userToken = UserSession.userToken
        if (!userToken.isNullOrEmpty()) {
            lowerHeadersBuilder.add("X-User-Token", userToken)
        }

        builder.headers(lowerHeadersBuilder.build())
        // The original body is passed on unchanged; writing it into the Buffer above only copied
        // its bytes.
        builder.method(request.method(), request.body())
        val newRequest = builder.build()

        return chain.proceed(newRequest)
    }

    private fun toBase64Json(body: Map<String, String>): String {
        val json = jsonConverter.toJson(body)
        val encodeToString =
            Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        return encodeToString
    }

    private fun buildSign(
        headers: Map<String, String>,
        bodys: HashMap<String, String?>
    ): String {
        // A header entry replaces a body or query parameter that has the same key.
        for ((key, value) in headers) {
            bodys[key] = value
        }

        // Keys are sorted in natural String order, which is case-sensitive, so "B" sorts before
        // "a".
        val sortedMap = bodys.toSortedMap()

        val sb = StringBuilder()
        for ((key, value) in sortedMap) {
            with(sb) {
                append(key)
                append("=")
                append(value)
                append("&")
            }
        }
        // Drops the trailing '&', so {a=1, b=2} yields "a=1&b=2".
        val newSb = sb.toString().substring(0, sb.length - 1)
        return SignKeyBuilder.buildKey(newSb.md5()!!)
    }
}
