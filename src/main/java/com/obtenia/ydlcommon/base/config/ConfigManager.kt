package com.obtenia.ydlcommon.base.config

/**
 * Read access to the server addresses HttpConfig loaded for the current environment.
 */
object ConfigManager {
    /** The H5 host (ends with "/"), e.g. for help pages: `getH5Host() + "help/consultation/"`. */
    @JvmStatic
    fun getH5Host(): String = HttpConfig.getH5Url()
}
