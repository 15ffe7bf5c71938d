package com.obtenia.ydlcommon.data.http.api

import com.obtenia.ydlcommon.bean.AppInfo
import com.obtenia.ydlcommon.bean.PushServerInfo
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.UploadRequest
import com.obtenia.ydlnet.ApiProvider
import io.reactivex.Observable

/**
 * Calls of the base library ([CommonApi]); each call asks ApiProvider for the service, so a change
 * of the configured hosts is picked up.
 */
object ApiService {

    private fun api(): CommonApi = ApiProvider.getService(CommonApi::class.java)

    @JvmStatic
    fun getDynamicToken(): Observable<ApiResult<AppInfo>> = api().getDynamicToken()

    @JvmStatic
    fun getJavaGlobalInfo(): Observable<ApiResult<PushServerInfo>> = api().getJavaGlobalInfo()

    @JvmStatic
    fun uploadLog(request: UploadRequest): Observable<HttpResponse<Any>> = api().uploadLog(request.toPart())

    @JvmStatic
    fun uploadErrorLog(params: Map<String, String>): Observable<HttpResponse<Any>> = api().uploadErrorLog(params)
}
