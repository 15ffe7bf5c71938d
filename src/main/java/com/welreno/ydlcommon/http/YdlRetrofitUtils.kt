/*
 * Builds one shared Retrofit on first request and keeps it until apiHost changes, and turns
 * request failures into a toast. Setting apiHost drops the cached instance, so the next
 * getRxRetrofit call builds a fresh one against the new host. Service interfaces created earlier
 * keep the old host. handleError prints the trace, then toasts the message that errorMessage
 * picks.
 */
package com.welreno.ydlcommon.http

import android.content.Context
import android.widget.Toast
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * Retrofit of the base library's API: Gson bodies, RxJava2 calls, the API host in [apiHost]
 * (the app's setting; YdlCommonOut.API_HOST is the published one), and the common error toast.
 */
object YdlRetrofitUtils {

    @JvmStatic
    var apiHost: String = "https://app2.counselapp.example/v3/"
        set(value) {
            field = value
            // Clearing the cache is what makes the new host take effect; without it, getRxRetrofit
            // would keep returning the instance built with the previous base URL.
            retrofit = null
        }

    private var retrofit: Retrofit? = null

    @JvmStatic
    @Synchronized
    fun getRxRetrofit(): Retrofit {
        // This runs under the object's lock, so concurrent first calls build only one instance,
        // which is reused afterwards.
        retrofit?.let { return it }
        val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build()
        return Retrofit.Builder()
                .baseUrl(apiHost)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .also { retrofit = it }
    }

    /** The message to show for a failed request. */
    @JvmStatic
    fun errorMessage(t: Throwable?): String = when (t) {
        is ApiThrowable, is CustomThrowable -> t.message ?: "请求失败"
        is SocketTimeoutException, is ConnectException, is UnknownHostException -> "网络错误，请检查网络后重试"
        is JsonParseException -> "数据解析错误"
        else -> "请求失败，请稍后重试"
    }

    @JvmStatic
    fun handleError(context: Context?, t: Throwable?) {
        t?.printStackTrace()
        // The stack trace is printed even without a context; only the toast needs one.
        if (context == null) return
        Toast.makeText(context, errorMessage(t), Toast.LENGTH_SHORT).show()
    }
}
