package com.obtenia.ydlcommon.base.config

/**
 * The H5 addresses pages build their links from, as HttpConfig holds them for the app's
 * environment.
 */
object ConfigUrl {
    /** The H5 site of the app's own pages (confide, orders...). */
    @JvmStatic
    fun getH5Url(): String = HttpConfig.getH5Url()

    /** The H5 site's base, for the pages under it (e.g. confideOrderList). */
    @JvmStatic
    fun getH5BaseUrl(): String = HttpConfig.getH5BaseUrl()
}
