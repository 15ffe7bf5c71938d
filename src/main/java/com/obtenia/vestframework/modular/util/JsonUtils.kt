/*
 * Copies an object into another class by serializing it to JSON with Gson and parsing it back,
 * returning null on any exception.
 */
package com.obtenia.vestframework.modular.util

import com.google.gson.Gson

object JsonUtils {
    fun <A, T> convert(source: A, bClass: Class<T>): T? {
        try {
            val gson = Gson()
            val jsonStr = gson.toJson(source)
            return gson.fromJson<T>(jsonStr, bClass)
        } catch (e: Exception) {
            return null
        }

    }
}
