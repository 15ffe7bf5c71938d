package com.obtenia.ydl_router.helper

import android.net.Uri
import android.text.TextUtils
import com.obtenia.ydl_router.manager.RouterBundle
import com.obtenia.ydl_router.url.RouterApi

/**
 * Recognises the app's router urls and turns a RouterBundle into url query text.
 */
object RouterUrlHelper {
    /** The schemes the in-app router answers. */
    private val ROUTER_SCHEMES = arrayOf("ydl-user://", "ydl-zixun://", "ydl-test://")

    /**
     * True for a url the router handles: one of the app schemes, or an http(s) page (opened in the
     * H5 page).
     */
    @JvmStatic
    fun isRouterUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) return false
        if (url.startsWith("http://") || url.startsWith("https://")) return true
        return ROUTER_SCHEMES.any { url.startsWith(it) }
    }

    /**
     * True for a navigator-style link, read as UrlParser reads it: host "app" (another app), host
     * "h5", or host and path naming a RouterApi method ("x://ceshi/list" -> ceshi_list).
     */
    @JvmStatic
    fun isHaoShiRouterUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) return false
        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        if (host == "app" || host == "h5") return true
        val method = (host + (uri.path ?: "").replace("/", "_")).trimEnd('"')
        return RouterApi::class.java.methods.any { it.name == method }
    }

    /**
     * The bundle's extras as query text, "?name=value&name2=value2" in insertion order; "" for a
     * null or empty bundle. Values are url-encoded (so a url value keeps its own query), unless the
     * caller already encoded them.
     */
    @JvmStatic
    fun ergodic(bundle: RouterBundle?): String {
        if (bundle == null) return ""
        val extra = bundle.extra
        if (extra.isEmpty()) return ""
        val sb = StringBuilder("?")
        for ((name, value) in extra) {
            if (sb.length > 1) sb.append('&')
            sb.append(name).append('=').append(encodeValue(value))
        }
        return sb.toString()
    }

    private fun encodeValue(value: String): String {
        val alreadyEncoded = value.contains('%') && value.none { it in ":/?&=#" }
        return if (alreadyEncoded) value else Uri.encode(value)
    }
}
