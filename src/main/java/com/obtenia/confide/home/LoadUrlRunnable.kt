/*
 * Runnable that loads the buffer's text as a URL in the web view, reading it when run rather than
 * when built, and prints any exception instead of throwing.
 */
package com.obtenia.confide.home

import com.obtenia.webview.ProgressWebView

internal class LoadUrlRunnable(private val view: ProgressWebView, private val buffer: StringBuffer) : Runnable {
    override fun run() {
        try {
            view.loadUrl(buffer.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
