/*
 * Receives the throwables RxJava routes to its global error handler and logs each one. It converts
 * the throwable with ApiException.handleException and uploads the resulting code and message as an
 * error log. Any exception raised during conversion or upload is caught and logged instead of
 * propagating.
 */
package com.obtenia.ydlcommon.init

import com.obtenia.ydlcommon.data.http.ErrorLogUploader
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlnet.client.exception.ApiException
import io.reactivex.functions.Consumer

object RxErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        handleError(throwable)
    }

    fun handleError(e: Throwable) {
        LogUtils.logInfo("RxJava ErrorHandler ---->: $e")
        try {
            val exception = ApiException.handleException(e)
            // A null message is replaced by an empty string before upload.
            ErrorLogUploader.upLoadLog("RxJava Error Handler ", exception.code, exception.message ?: "")
        } catch (e1: Exception) {
            LogUtils.logError("RxJava ErrorHandler UpLoad Log Error ---->: $e1")
        }
    }
}
