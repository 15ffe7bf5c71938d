/*
 * Turns a router URL, optionally with a bundle and a callback, into a RouterRequest and hands it
 * to the YDLRouterAnalysis singleton. Each overload returns false and does nothing when the URL is
 * null, empty or rejected by RouterUrlHelper.isRouterUrl. Otherwise it builds the final string,
 * dispatches it through invoke and returns true.
 */
package com.obtenia.ydl_router.manager

import android.text.TextUtils
import com.obtenia.ydl_router.request.RouterRequest
import com.obtenia.ydl_router.helper.RouterUrlHelper

class UrlRouter {

    companion object {
        fun router(url: String?): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (!RouterUrlHelper.isRouterUrl(url!!)) {
                return false;
            }
            invoke(url)
            return true;
        }

        fun router(url: String?, bundle: RouterBundle?): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (!RouterUrlHelper.isRouterUrl(url!!)) {
                return false;
            }
            invoke(url + RouterUrlHelper.ergodic(bundle))
            return true;
        }

        fun router(url: String?, bundle: RouterBundle?, callback: String?): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (!RouterUrlHelper.isRouterUrl(url!!)) {
                return false;
            }
            // The callback is concatenated as it is, so a null callback becomes the literal text
            // "null" in the URL.
            invoke(url + RouterUrlHelper.ergodic(bundle) + "&callback=" + callback)
            return true;
        }

        private fun invoke(url: String) {
            val request: RouterRequest
            // 网页链接交给 h5 路由打开
            if (url.startsWith("http")) {
                val extras = RouterBundle()
                extras.putExtra("url", url)
                request = RouterRequest("ydl-user://h5/h5" + RouterUrlHelper.ergodic(extras))
            } else {
                request = RouterRequest(url)
            }
            YDLRouterAnalysis.instance.routerInvoke(request)
        }

    }


}
