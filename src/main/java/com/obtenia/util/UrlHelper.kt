package com.obtenia.util

/**
 * Page addresses with the app's parameters appended.
 */
object UrlHelper {
    /** [url] with [params] ("a=1&b=2") added to its query; [url] as is when there are none. */
    @JvmStatic
    fun getSuffix(url: String, params: String?): String =
            com.obtenia.webview.NewH5Activity.withParams(url, params?.trim()?.trimStart('?', '&'))
}
