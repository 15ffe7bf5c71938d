package com.obtenia.webview

/**
 * Holds the web service for callers that keep one instance; found through WebServiceProvider when
 * first asked for.
 */
class WebServiceManager private constructor() {
    val webService: IWebService by lazy { WebServiceProvider.service }

    companion object {
        @JvmStatic
        val instance: WebServiceManager by lazy { WebServiceManager() }
    }
}
