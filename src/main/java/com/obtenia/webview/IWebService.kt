package com.obtenia.webview

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The web module's service: builds the JavaScript handler a page of the given screen talks to.
 */
interface IWebService : IProvider {
    fun getJavascripHandler(activity: Activity, tellData: TellData): JsHandler
}
