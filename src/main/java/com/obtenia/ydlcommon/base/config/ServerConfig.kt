package com.obtenia.ydlcommon.base.config

/** The address of the app's H5 site (see HttpConfig), as the web views build their pages on it. */
class ServerConfig private constructor() {
    val baseUrl: String
        get() = HttpConfig.getH5Url()

    companion object {
        @JvmStatic
        val instance = ServerConfig()
    }
}
