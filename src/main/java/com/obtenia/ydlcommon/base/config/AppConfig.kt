package com.obtenia.ydlcommon.base.config

/**
 * The app's addresses as pages use them: baseUrl() is the H5 site the app's own pages
 * (experts/..., confide/...) are under.
 */
class AppConfig private constructor() {

    fun baseUrl(): String = HttpConfig.getH5Url()

    companion object {
        @JvmStatic
        val instance: AppConfig = AppConfig()
    }
}
