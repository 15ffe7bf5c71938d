package com.obtenia.webview

/**
 * The object a page's JavaScript talks to (added to the web view as "javascriptHandler").
 * getParams gives the query parameters the app appends to the page address.
 */
interface JsHandler {
    fun getParams(): String
}
