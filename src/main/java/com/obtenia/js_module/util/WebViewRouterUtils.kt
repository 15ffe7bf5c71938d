/*
 * Tells whether a URL contains one of three custom scheme prefixes. isRouterUrl returns false for
 * empty input and matches a prefix anywhere in the string, not only at its start.
 */
package com.obtenia.js_module.util

import android.text.TextUtils

class WebViewRouterUtils {
    companion object {
        private var ydlRouterUrl = "ydl-user://"
        private var ydlRouterUrl2 = "ydl-zixun://"
        private var ydlRouterUrl3 = "ydl-test://"
        fun isRouterUrl(url: String): Boolean {
            when {
                TextUtils.isEmpty(url) -> return false
                url.contains(ydlRouterUrl) -> return true
                url.contains(ydlRouterUrl2) -> return true
                url.contains(ydlRouterUrl3) -> return true
                else -> return false
            }
        }
    }
}
