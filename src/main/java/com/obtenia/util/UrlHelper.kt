package com.obtenia.util

/**
 * Page addresses with the app's parameters appended.
 */
object UrlHelper {
    /** [url] with [params] ("a=1&b=2") added to its query; [url] as is when there are none. */
    @JvmStatic
    fun getSuffix(url: String, params: String?): String {
        val p = params?.trim()?.trimStart('?', '&')
        if (p.isNullOrEmpty()) return url
        val hashAt = url.indexOf('#')
        val base = if (hashAt >= 0) url.substring(0, hashAt) else url
        val hash = if (hashAt >= 0) url.substring(hashAt) else ""
        val sep = when {
            !base.contains('?') -> "?"
            base.endsWith("?") || base.endsWith("&") -> ""
            else -> "&"
        }
        return base + sep + p + hash
    }
}
