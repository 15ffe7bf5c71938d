package com.welreno.im.config.constant

import com.obtenia.ydlcommon.base.config.HttpConfig

/**
 * Addresses the IM module opens, built on the app's configured H5 host.
 */
object AppConfig {
    val urls: Urls = Urls

    object Urls {
        /** The expert list page. */
        val expertsUrl: String
            get() = HttpConfig.getSignKey() + "experts/"
    }
}
