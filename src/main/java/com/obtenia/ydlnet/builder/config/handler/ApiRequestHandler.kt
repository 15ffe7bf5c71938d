package com.obtenia.ydlnet.builder.config.handler

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Hook of the app into every request made by a NetClient: it may change the request before it
 * goes out, and sees the reply body (as text) before the caller does.
 */
interface ApiRequestHandler {

    fun onHttpRequestBefore(chain: Interceptor.Chain?, request: Request): Request

    fun onHttpResultResponse(httpResult: String, chain: Interceptor.Chain, response: Response): Response
}
