package com.obtenia.ydlcommon.data

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.UploadRequest
import com.obtenia.ydlcommon.data.http.api.ApiService
import io.reactivex.Observable

/**
 * The base library's HTTP calls, as reached through AppContext.getHttp().
 */
class AppHttp {

    /**
     * Uploads a zipped log archive.
     */
    fun uploadLog(request: UploadRequest): Observable<HttpResponse<Any>> = ApiService.uploadLog(request)
}
