package com.welreno.ydlcommon.http

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The message to show for a failed request: the server's own message for API errors, a plain
 * sentence for network, HTTP and parse failures.
 */
object ThrowableUtil {
    @JvmStatic
    fun getMessage(throwable: Throwable?): String = when (throwable) {
        null -> "请求失败，请稍后重试"
        is ApiThrowable, is CustomThrowable -> throwable.message ?: "请求失败，请稍后重试"
        is SocketTimeoutException -> "网络连接超时，请稍后重试"
        is ConnectException, is UnknownHostException -> "网络连接失败，请检查网络"
        is HttpException -> "服务器错误（${throwable.code()}），请稍后重试"
        is JsonParseException -> "数据解析错误"
        else -> "请求失败，请稍后重试"
    }
}
