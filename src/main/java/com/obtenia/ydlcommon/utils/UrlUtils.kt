/*
 * Adds one encoded parameter to a URL, and reads a URL's query into a map, both by plain string
 * splitting around the first '?' and the first '#'.
 */
package com.obtenia.ydlcommon.utils

import android.net.Uri

object UrlUtils {
    /**
     * [url] with the query parameter [key]=[value] added (encoded), before any fragment.
     */
    @JvmStatic
    fun appendParam(url: String?, key: String, value: String?): String {
        val base = url ?: ""
        val hash = base.indexOf('#')
        val main = if (hash >= 0) base.substring(0, hash) else base
        val fragment = if (hash >= 0) base.substring(hash) else ""
        // Example: "a?x=1#top" with key k and value "b c" gives "a?x=1&k=b%20c#top", and "a" gives
        // "a?k=b%20c"; a trailing '?' or '&' needs no separator.
        val sep = if (!main.contains('?')) "?" else if (main.endsWith("?") || main.endsWith("&")) "" else "&"
        return main + sep + Uri.encode(key) + "=" + Uri.encode(value ?: "") + fragment
    }

    /** The query parameters of [url], decoded (the last value wins for repeated keys). */
    @JvmStatic
    fun parseQuery(url: String?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        if (url.isNullOrEmpty()) return map
        val q = url.indexOf('?')
        if (q < 0) return map
        var query = url.substring(q + 1)
        val hash = query.indexOf('#')
        if (hash >= 0) query = query.substring(0, hash)
        // Empty pieces from "&&" or a trailing '&' are skipped; a key without '=' maps to an empty
        // value.
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val k = Uri.decode(if (eq >= 0) pair.substring(0, eq) else pair)
            val v = if (eq >= 0) Uri.decode(pair.substring(eq + 1)) else ""
            map[k] = v
        }
        return map
    }
}
