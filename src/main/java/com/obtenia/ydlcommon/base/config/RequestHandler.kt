/*
 * Checks each response body it is given: if the body parses as ApiResult with the configured code,
 * it shows the message as a toast and takes any appKey in the data as the signing key. The
 * response itself is always returned unchanged.
 */
package com.obtenia.ydlcommon.base.config

import com.google.gson.Gson
import com.obtenia.ydlcommon.bean.AppInfo
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.JsonHelper
import com.obtenia.ydlnet.builder.config.handler.ApiRequestHandler
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestHandler : ApiRequestHandler {

    override fun onHttpRequestBefore(chain: Interceptor.Chain?, request: Request): Request {
        return request
    }

    override fun onHttpResultResponse(httpResult: String, chain: Interceptor.Chain, response: Response): Response {
        try {
            // Parse failures are caught and logged, so malformed or non-JSON bodies leave the
            // response untouched.
            val gson: Gson = JsonHelper.getGson()
            val result = gson.fromJson(httpResult, ApiResult::class.java)
            if(result.code == HttpConfig.getSuccessCode()) {
                ToastUtils.showToast(result.msg)
                val data = result.data
                if (data != null) {
                    // The data is sent through JSON a second time so that it can be read as
                    // AppInfo.
                    val appInfo = gson.fromJson(gson.toJson(result.data), AppInfo::class.java)
                    appInfo?.appKey?.let { HttpConfig.setSignKey(it.toString()) }
                }
            }
        } catch (e:Exception){
            LogUtils.log("getRequestHandler:$e")
        }
        return response
    }
}
