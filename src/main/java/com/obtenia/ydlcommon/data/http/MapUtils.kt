package com.obtenia.ydlcommon.data.http

import com.google.gson.JsonElement

/**
 * Turns a command/param bean into the form fields of a request.
 */
object MapUtils {

    /**
     * Every non-null field of the bean (names as Gson writes them, so @SerializedName counts),
     * primitives as their text and nested objects/arrays as JSON. Null fields are left out.
     */
    @JvmStatic
    fun bean2Map(bean: Any?): HashMap<String, String> {
        val map = HashMap<String, String>()
        if (bean == null) return map
        if (bean is Map<*, *>) {
            for ((k, v) in bean) {
                if (k != null && v != null) map[k.toString()] = v.toString()
            }
            return map
        }
        val tree: JsonElement = JsonHelper.getGson().toJsonTree(bean)
        if (!tree.isJsonObject) return map
        for ((key, value) in tree.asJsonObject.entrySet()) {
            when {
                value.isJsonNull -> {}
                value.isJsonPrimitive -> map[key] = value.asString
                else -> map[key] = value.toString()
            }
        }
        return map
    }
}
