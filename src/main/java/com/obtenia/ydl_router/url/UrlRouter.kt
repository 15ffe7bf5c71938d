/*
 * Acts as the outer entry point: a null or empty URL, or one RouterUrlHelper rejects, returns
 * false, while an accepted URL is parsed by UrlParser, handed to YDLRouterAnalysis and returns
 * true.
 */
package com.obtenia.ydl_router.url

import android.text.TextUtils
import com.obtenia.ydl_router.manager.YDLRouterAnalysis
import com.obtenia.ydl_router.helper.RouterUrlHelper

/**
 * @describe url 路由工具,最外部统一使用该类来调用
 */
class UrlRouter {
    companion object {
        fun router(url: String?): Boolean {
            if (TextUtils.isEmpty(url))
                return false
            return if (RouterUrlHelper.isHaoShiRouterUrl(url!!)) {
                invoke(url)
                true
            } else false

        }

        private fun invoke(url: String) {
            val urlParser = UrlParser(url)
            YDLRouterAnalysis.instance.routerHaoShiInvoke(urlParser)
        }
    }
}
