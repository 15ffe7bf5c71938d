package com.obtenia.webview

import android.view.View

/**
 * Base of the JavaScript handlers: the listener of the screen's title-bar action, and the suffix
 * appended to every page address (getParams hands it to the page loader).
 */
abstract class BaseJsBridge : JsHandler {
    abstract val onClickListener: View.OnClickListener?

    /**
     * The query parameters appended to a page address, "a=1&b=2"; none by default.
     */
    open fun getUriAppendSuffix(): String {
        return ""
    }

    override fun getParams(): String {
        return getUriAppendSuffix()
    }
}
