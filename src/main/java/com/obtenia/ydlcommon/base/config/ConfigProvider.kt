package com.obtenia.ydlcommon.base.config

/**
 * Hands out the application's GlobalConfig once it is built.
 */
interface ConfigProvider {
    fun getGlobalConfig(): GlobalConfig
}
