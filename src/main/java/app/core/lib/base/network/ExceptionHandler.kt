package app.core.lib.base.network

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 网络异常转提示文字
 * */
object ExceptionHandler {
    fun handleException(t: Throwable): String? = when (t) {
        is HttpException -> "网络错误(${t.code()})"
        is SocketTimeoutException -> "网络连接超时"
        is ConnectException, is UnknownHostException -> "网络连接失败"
        is JsonParseException -> "数据解析错误"
        else -> t.message
    }
}
