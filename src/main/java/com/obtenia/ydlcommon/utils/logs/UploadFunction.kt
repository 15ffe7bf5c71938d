/*
 * Adapts a zipped log file into the HTTP upload observable, so uploadLogs can pass this object
 * straight to flatMap; each file becomes one UploadRequest sent through AppContext.getHttp().
 */
package com.obtenia.ydlcommon.utils.logs

import com.obtenia.ydlcommon.data.AppContext
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.UploadRequest

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.File

object UploadFunction : Function<File, Observable<HttpResponse<Any>>> {
    override fun apply(file: File): Observable<HttpResponse<Any>> {
        return uploadFile(file)
    }

    private fun uploadFile(file: File): Observable<HttpResponse<Any>> {
        return AppContext.getHttp().uploadLog(UploadRequest(file))
    }
}
