/*
 * Turns a route into a reflective call on one shared JSInterfaceImpl, created lazily on first use.
 * The method named by paramsUrls.method, taking one String, is called with paramsUrls.params.
 */
package com.obtenia.js_module.manager

import android.util.Log
import com.obtenia.js_module.listener.JSInterfaceImpl
import com.obtenia.js_module.util.RouterParamsUrls
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class RouterAnalysis private constructor() {
    private var mIJSInterface: JSInterfaceImpl? = null
    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { RouterAnalysis() }
    }

    fun routerInvoke(paramsUrls: RouterParamsUrls) {
        try {
            val classOfName = getJSInterface().javaClass
            // If no method has that name and a single String parameter, this throws. That, and any
            // failure inside the invoked method, is only logged below and never rethrown.
            val method = classOfName.getMethod(paramsUrls.method, String::class.java)
            method.invoke(getJSInterface(), paramsUrls.params)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("--RouterAnalysis---", e.message ?: e.toString())
        }
    }

    private fun getJSInterface(): JSInterfaceImpl {
        if (mIJSInterface == null) {
            mIJSInterface = JSInterfaceImpl()
        }
        return mIJSInterface as JSInterfaceImpl
    }
}
