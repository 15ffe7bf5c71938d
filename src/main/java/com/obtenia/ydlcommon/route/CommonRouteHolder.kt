/*
 * Holds the CommonRoute implementation. initYdlCommonRoute must run before getYdlCommonRoute,
 * which otherwise throws UninitializedPropertyAccessException.
 */
package com.obtenia.ydlcommon.route

object CommonRouteHolder {
    private lateinit var ydlCommonRoute: CommonRoute

    /**
     * 获取路由操作实例
     */
    fun getYdlCommonRoute(): CommonRoute {
        return ydlCommonRoute
    }

    fun initYdlCommonRoute(ydlCommonRoute: CommonRoute) {
        this.ydlCommonRoute = ydlCommonRoute
    }
}
