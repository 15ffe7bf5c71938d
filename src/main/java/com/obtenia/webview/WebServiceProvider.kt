package com.obtenia.webview

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Finds the web service registered with the router.
 */
object WebServiceProvider {
    val service: IWebService
        get() = ARouter.getInstance().navigation(IWebService::class.java)
}
