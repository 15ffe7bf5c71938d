package com.obtenia.js_module.util

import android.net.Uri

/**
 * A router url sent by an H5 page, taken apart: "ydl-test://ceshi/detail?params={...}" gives the
 * method "ceshi_detail" (host and path, '/' as '_') and the "params" value ("" when absent).
 */
class RouterParamsUrls(url: String) {
    var method: String = ""
        private set
    var params: String = ""
        private set

    init {
        val uri = Uri.parse(url.trim())
        method = ((uri.host ?: "") + (uri.path ?: "").trimEnd('/').replace("/", "_")).trimEnd('"')
        if (uri.isHierarchical) {
            params = uri.getQueryParameter("params") ?: ""
        }
    }
}
