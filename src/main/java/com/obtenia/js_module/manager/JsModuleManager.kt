package com.obtenia.js_module.manager

import com.obtenia.js_module.listener.JSInterfaceImpl
import com.obtenia.js_module.util.RouterParamsUrls
import com.obtenia.js_module.util.WebViewRouterUtils

/**
 * First stop of a message an H5 page sends: a router url whose command this module serves
 * (a public one-String method of JSInterfaceImpl) is run here, and handle answers true; anything
 * else is left to the next handler.
 */
class JsModuleManager {
    fun handle(params: String?): Boolean {
        if (params == null || !WebViewRouterUtils.isRouterUrl(params)) return false
        val urls = RouterParamsUrls(params)
        val served = JSInterfaceImpl::class.java.methods.any {
            it.name == urls.method && it.parameterTypes.size == 1 && it.parameterTypes[0] == String::class.java
        }
        if (!served) return false
        RouterAnalysis.instance.routerInvoke(urls)
        return true
    }
}
