/*
 * Parses a route URL once, at construction, into a method name and a params string, or into a
 * target Uri for another app when the host is app. The host picks the parse: h5 wraps its url
 * query in a quoted params string, app reads the params query as a Uri, and any other host joins
 * host and path into the method name. Callers read the results through method, params, otherAppUri
 * and isOtherApp.
 */
package com.obtenia.ydl_router.url

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import java.io.UnsupportedEncodingException

/**
 * @describe 对url解析分析
 */
class UrlParser(url: String) {
    private val TAG = UrlParser::class.java.name
    var method: String? = null
        private set
    var params: String? = null
        private set
    private var hasOtherApp: Boolean = false
    var otherAppUri: Uri? = null
        private set
    private var uri: Uri? = null

    val isOtherApp: Boolean
        get() = hasOtherApp

    init {
        initParam(url)
    }

    /**
     * 根据host选择解析方式
     *
     * @param url
     */
    private fun initParam(url: String) {
        uri = Uri.parse(url)
        if (uri == null)
            return
        when (uri!!.host) {
            "app" ->         // 跳转其他App
                otherAppAnalysis()
            "h5" ->         // 跳转H5页
                h5Analysis()
            else -> normalAnalysis()
        }
    }

    /**
     * 正常URL解析
     */
    private fun normalAnalysis() {
        hasOtherApp = false
        try {
            params = uri!!.getQueryParameter("params")
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "解码错误")
        } catch (e: UnsupportedOperationException) {
            Log.e(TAG, "这不是一个uri格式的地址")
        } catch (e: NullPointerException) {
            Log.e(TAG, "params参数为空")
        }

        // Each slash in the path becomes an underscore, so host course with path /home gives
        // course_home.
        method = uri!!.host + uri!!.path.replace("/", "_")
        // 解析最后的\"导致不能匹配
        if (!TextUtils.isEmpty(method) && method!!.indexOf("\"") == method!!.length - 1)
            method = method!!.substring(0, method!!.length - 1)
        Log.e("http", "------method=" + method + "------params=" + params)
    }

    /**
     * 跳转其他App
     */
    private fun otherAppAnalysis() {
        hasOtherApp = true
        var otherJson: String? = null
        try {
            otherJson = uri!!.getQueryParameter("params")
        } catch (e: UnsupportedOperationException) {
            Log.e(TAG, "otherAppAnalysis 这不是一个uri格式的地址")
        } catch (e: NullPointerException) {
            Log.e(TAG, "不存在params参数")
        }

        // With no params query, otherAppUri stays null while isOtherApp already reports true.
        if (TextUtils.isEmpty(otherJson))
            return
        try {
            otherAppUri = Uri.parse(otherJson)
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "otherAppAnalysis 解码错误")
        }

    }

    /**
     * 跳转h5
     */
    private fun h5Analysis() {
        hasOtherApp = false
        //url跳转为url
        method = uri!!.host
        try {
            // A missing url query makes !! throw NullPointerException, caught below, which leaves
            // params null while method is already h5.
            val htmlUrl = uri!!.getQueryParameter("url")!!
            // Example: url a'b gives {'url':'a%27b'}; escaping the quote keeps it from closing the
            // single-quoted value early.
            params = StringBuffer().append("{'url':'").append(htmlUrl.replace("'", "%27")).append("'}").toString()
        } catch (e: NullPointerException) {
            Log.e(TAG, "不存在callback参数")
        } catch (e: UnsupportedOperationException) {
            Log.e(TAG, "h5Analysis 这不是一个uri格式的地址")
        }

    }

    /**
     * 跳转rn
     */
    private fun rnAnalysis() {
        hasOtherApp = false
    }
}
