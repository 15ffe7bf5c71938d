package com.obtenia.ydlcommon.data.http

import android.annotation.SuppressLint
import android.util.Log
import com.obtenia.ydlcommon.data.http.api.ApiService
import io.reactivex.schedulers.Schedulers

/**
 * Reports a failure (IM login, message send, HTTP error, uncaught Rx error) to the server's
 * error log. Fire and forget: a failing report is only written to logcat.
 */
object ErrorLogUploader {

    @SuppressLint("CheckResult")
    fun upLoadLog(tag: String, code: Int, message: String?) {
        val params = HashMap<String, String>()
        params["tag"] = tag
        params["code"] = code.toString()
        params["message"] = message ?: ""
        params["time"] = (System.currentTimeMillis() / 1000).toString()
        try {
            ApiService.uploadErrorLog(params)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { e -> Log.w("ErrorLogUploader", "upload failed: $e") })
        } catch (e: Exception) {
            Log.w("ErrorLogUploader", "upload not sent: $e")
        }
    }
}
