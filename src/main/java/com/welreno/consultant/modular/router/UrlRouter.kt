/*
 * Sends a URL either to the in-app H5 screen or to the shared router. Both overloads parse the
 * URL. When its host is "h5", they decode the "params" query value and open route /new_h5/h5 with
 * it as "routerParam", or log a message and stop if that fails. Any other URL goes to the library
 * UrlRouter.
 */
package com.welreno.consultant.modular.router

import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydl_router.manager.RouterBundle
import com.obtenia.ydl_router.helper.RouterUrlHelper
import com.welreno.common.tools.LogUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * 使用说明：在本应用内路由器里面加入h5的路由
 */
object UrlRouter {
    fun routeUrl(url: String?) {
        if (TextUtils.isEmpty(url)) return
        val uri = Uri.parse(url)
        if (uri != null) {
            val host = uri.host
            if (!TextUtils.isEmpty(host)) {
                if (host == "h5") {
                    // Logged unchanged when getQueryParameter throws
                    // UnsupportedOperationException, which Android does for a non-hierarchical URI
                    // such as "mailto:x".
                    var msg = "这不是一个uri格式的地址"
                    try {
                        val s = URLDecoder.decode(uri.getQueryParameter("params"), "UTF-8")
                        ARouter.getInstance().build("/new_h5/h5")
                                .withSerializable("routerParam", s)
                                .navigation()
                        return
                    } catch (e: NullPointerException) {
                        // URLDecoder.decode throws here when "params" is absent and
                        // getQueryParameter returned null.
                        msg = "params参数为空"
                    } catch (e: UnsupportedEncodingException) {
                        msg = "解码错误"
                    } catch (e: UnsupportedOperationException) {
                    }

                    LogUtils.log(msg)
                    return
                }
            }
        }
        // Reached for an empty host or any host other than "h5"; the h5 branch always returns
        // before this.
        com.obtenia.ydl_router.manager.UrlRouter.router(url)
    }

    fun routeUrl(url: String?, bundle: RouterBundle?, callback: String?) {
        if (TextUtils.isEmpty(url)) return
        // The bundle's query string and the callback are appended only for parsing the h5 case.
        // The fallback below still gets the original url, with the bundle passed separately.
        val uri = Uri.parse(url + RouterUrlHelper.ergodic(bundle) + "&callback=" + callback)
        if (uri != null) {
            val host = uri.host
            if (!TextUtils.isEmpty(host)) {
                if (host == "h5") {
                    var msg = "这不是一个uri格式的地址"
                    try {
                        val s = URLDecoder.decode(uri.getQueryParameter("params"), "UTF-8")
                        ARouter.getInstance().build("/new_h5/h5")
                                .withSerializable("routerParam", s)
                                .navigation()
                        return
                    } catch (e: NullPointerException) {
                        msg = "params参数为空"
                    } catch (e: UnsupportedEncodingException) {
                        msg = "解码错误"
                    } catch (e: UnsupportedOperationException) {
                    }

                    LogUtils.log(msg)
                    return
                }
            }
        }
        com.obtenia.ydl_router.manager.UrlRouter.router(url, bundle)
    }
}
