package com.obtenia.ydlcommon.data.http

import com.google.gson.JsonParseException
import com.obtenia.ydlnet.client.exception.ApiException
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Error side of a subscription: turns the throwable into a message fit for the user and hands it
 * to [accept] (String).
 */
abstract class ErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        accept(messageOf(t))
    }

    /**
     * 友好的错误信息
     */
    abstract fun accept(msg: String)

    companion object {
        const val MSG_NETWORK = "网络连接失败，请检查网络"
        const val MSG_TIMEOUT = "网络连接超时，请稍后重试"
        const val MSG_PARSE = "数据解析错误"
        const val MSG_SERVER = "服务器繁忙，请稍后重试"
        const val MSG_UNKNOWN = "请求失败，请稍后重试"

        /**
         * Server and app messages (ApiThrowable, CustomThrowable, the envelope errors of
         * RxTransformers) are passed on as they are; transport failures get a fixed text.
         */
        @JvmStatic
        fun messageOf(t: Throwable?): String {
            return when (t) {
                null -> MSG_UNKNOWN
                is ApiThrowable -> t.msg ?: MSG_UNKNOWN
                is CustomThrowable -> t.message ?: MSG_UNKNOWN
                is ApiException -> t.message ?: MSG_UNKNOWN
                is SocketTimeoutException -> MSG_TIMEOUT
                is ConnectException, is UnknownHostException, is SSLException -> MSG_NETWORK
                is HttpException -> "$MSG_SERVER(${t.code()})"
                is JsonParseException -> MSG_PARSE
                else -> if (t.message.isNullOrEmpty()) MSG_UNKNOWN else t.message!!
            }
        }
    }
}
