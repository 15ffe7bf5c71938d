package com.welreno.ydlcommon.router

/**
 * Holds the app's IYdlCommonRouter; the app sets it at start-up, before any library screen or
 * request uses it.
 */
object YdlCommonRouterManager {

    private var route: IYdlCommonRouter? = null

    val ydlCommonRoute: IYdlCommonRouter
        @JvmName("ydlCommonRoute") get() = route
                ?: throw IllegalStateException("YdlCommonRouterManager.initYdlCommonRoute was not called")

    fun getYdlCommonRoute(): IYdlCommonRouter = ydlCommonRoute

    @JvmStatic
    fun initYdlCommonRoute(route: IYdlCommonRouter) {
        this.route = route
    }
}
