/*
 * Dispatches routes by reflection: the method name from a request selects a same-named public
 * method on a handler created on first use, and that method is invoked with the request's string
 * arguments. The singleton keeps both handlers and reuses them after creation. Lookup or
 * invocation failures are logged and swallowed, including exceptions thrown by the target (wrapped
 * in InvocationTargetException), so callers get no signal.
 */
package com.obtenia.ydl_router.manager

import android.util.Log
import com.obtenia.ydl_router.listener.YDLRouterImpl
import com.obtenia.ydl_router.request.RouterRequest
import com.obtenia.ydl_router.url.ARouterNavigator
import com.obtenia.ydl_router.url.UrlParser

/**
 *  所有路由的入口点最终都将来到这里进行路由解析
 */
class YDLRouterAnalysis private constructor(){

    private var mRouterImpl: YDLRouterImpl? = null

    private var mRouterHaoShiImpl: ARouterNavigator? = null

    private val yDLRouterImpl: YDLRouterImpl
        get() {
            if (mRouterImpl == null) {
                mRouterImpl = YDLRouterImpl()
            }
            return mRouterImpl!!
        }

    private val yDLHaoShiRouterImpl: ARouterNavigator
        get() {
            if (mRouterHaoShiImpl == null) {
                mRouterHaoShiImpl = ARouterNavigator()
            }
            return mRouterHaoShiImpl!!
        }

    companion object {


        /**
         * Created once on first access; the SYNCHRONIZED lazy makes concurrent first accesses
         * share one instance.
         */
        val instance: YDLRouterAnalysis by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            YDLRouterAnalysis()
        }


    }

    // 按解析出的方法名反射调用实现类中的同名方法
    fun routerHaoShiInvoke(paramsUrls: UrlParser) {
        try {
            // getMethod finds only public methods, including inherited ones, whose parameter list
            // is exactly one String.
            val method = yDLHaoShiRouterImpl.javaClass.getMethod(paramsUrls.method, String::class.java)
            method.invoke(yDLHaoShiRouterImpl, paramsUrls.params)
        } catch (e: Exception) {
            Log.e("YDLRouterAnalysis", "好柿路由解析失败: ${paramsUrls.method}", e)
        }

    }

    fun routerInvoke(paramsUrls: RouterRequest) {
        try {
            // The target must take exactly two String parameters: params first, then callBack.
            val method = yDLRouterImpl.javaClass.getMethod(paramsUrls.method, String::class.java, String::class.java)
            method.invoke(yDLRouterImpl, paramsUrls.params,paramsUrls.callBack)
        } catch (e: Exception) {
            Log.e("YDLRouterAnalysis", "路由解析失败: ${paramsUrls.method}", e)
        }
    }


}
