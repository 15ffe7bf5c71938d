package com.obtenia.ydl_router.request

import android.net.Uri
import org.json.JSONObject

/**
 * One router url taken apart: "ydl-user://confide/home?params=...&callback=cb" gives the method
 * name "confide_home" (host and path, '/' as '_'), its params and its callback.
 */
class RouterRequest(url: String) {
    /** Name of the YDLRouterImpl method that serves the url. */
    var method: String = ""
        private set

    /**
     * The url's "params" value; when the url has none, its other query values as a JSON object
     * (e.g. {"url":"https://..."} for the h5 route), or "" when it has no query.
     */
    var params: String = ""
        private set

    /** The url's "callback" value, or "" when absent. */
    var callBack: String = ""
        private set

    init {
        val uri = Uri.parse(url.trim())
        val host = uri.host ?: ""
        val path = (uri.path ?: "").trimEnd('/')
        method = (host + path.replace("/", "_")).trimEnd('"')
        if (uri.isHierarchical) {
            val names = uri.queryParameterNames
            callBack = uri.getQueryParameter("callback") ?: ""
            val given = uri.getQueryParameter("params")
            if (given != null) {
                params = given
            } else if (names.isNotEmpty()) {
                val json = JSONObject()
                for (name in names) {
                    if (name != "callback") json.put(name, uri.getQueryParameter(name))
                }
                // org.json writes "/" as "\/"; both are the same JSON, the plain form reads better in urls.
                params = if (json.length() > 0) json.toString().replace("\\/", "/") else ""
            }
        }
    }
}
