/*
 * Turns any failure from a request into an ApiException that carries a numeric code. HTTP errors
 * keep their status, and the other known failure types map to codes from 1000 to 1004.
 */
package com.obtenia.ydlnet.client.exception

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLException

/**
 * A failure of a request, reduced to a code and a message: the HTTP status for HTTP errors,
 * otherwise one of the codes below.
 */
class ApiException(val code: Int, message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /**
     * These codes sit above the usual HTTP status range, so callers can tell them apart from HTTP
     * statuses.
     */
    companion object {
        const val UNKNOWN = 1000
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
        const val SSL_ERROR = 1003
        const val TIMEOUT_ERROR = 1004

        @JvmStatic
        fun handleException(e: Throwable): ApiException {
            // An existing ApiException comes back unchanged, so wrapping twice is harmless. An
            // HttpException keeps its status (a 404 reply gives code 404), and the parse, timeout,
            // SSL and connection cases each get a fixed message. Anything else gets UNKNOWN with
            // the throwable's message, or its toString() when the message is null.
            return when (e) {
                is ApiException -> e
                is HttpException -> ApiException(e.code(), e.message(), e)
                is JsonParseException, is JSONException, is ParseException ->
                    ApiException(PARSE_ERROR, "解析错误", e)
                is SocketTimeoutException -> ApiException(TIMEOUT_ERROR, "连接超时", e)
                is SSLException -> ApiException(SSL_ERROR, "证书验证失败", e)
                is ConnectException, is UnknownHostException -> ApiException(NETWORK_ERROR, "连接失败", e)
                else -> ApiException(UNKNOWN, e.message ?: e.toString(), e)
            }
        }
    }
}
