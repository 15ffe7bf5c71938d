/*
 * Implements the tests module's service interface and is registered with ARouter under a route
 * path so it can be looked up by that path. Two methods open web pages built from the base
 * returned by HttpConfig.getOsType() plus a path and an id. One builds, but does not start, an
 * Intent for SelectConversationActivity. init has an empty body.
 */
package com.welreno.tests.modular

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.welreno.tests.SelectConversationActivity
import com.welreno.tests.api.service.ITestsApiService

@Route(path = "/tests/TestsApiService")
class TestsApiServiceImp: ITestsApiService {
    override fun testH5Result(testResultId: String) {
        // Starts from the application context. An id of "42" gives the URL base +
        // "ceshi/result/42".
        NewH5Activity.start(BaseApp.getContext(), H5Params(HttpConfig.getOsType() + "ceshi/result/" + testResultId, null))
    }

    /**
     * Null strings become empty strings, so every extra is present. shareUrl is stored under the
     * key "share_url", and the caller must start the returned Intent.
     */
    override fun getSelectConversationActivityIntent(activity: Activity, flag: Int, title: String?, head: String?, id: Int, url: String?, shareUrl: String?): Intent {
        val intent = Intent(activity, SelectConversationActivity::class.java)
        intent.putExtra("flag", flag)
        intent.putExtra("title", title ?: "")
        intent.putExtra("head", head ?: "")
        intent.putExtra("id", id)
        intent.putExtra("url", url ?: "")
        intent.putExtra("share_url", shareUrl ?: "")
        return intent
    }

    override fun testDetailH5(testId: String) {
        // Same base as testH5Result but without the "result/" segment, e.g. base + "ceshi/42".
        val param = H5Params(HttpConfig.getOsType() + "ceshi/" + testId, null)
        NewH5Activity.start(BaseApp.getContext(), param)
    }

    override fun init(context: Context?) {

    }
}
