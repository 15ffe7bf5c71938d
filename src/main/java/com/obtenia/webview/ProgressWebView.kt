/*
 * Keeps a thin horizontal progress bar, added as a child at the top, in step with load progress by
 * making the chrome client always a ProgressClient. The constructor installs one with no inner
 * client, and every later setWebChromeClient wraps the caller's client instead of replacing the
 * wrapper, so progress reaches the bar first and is then forwarded.
 */
package com.obtenia.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.net.Uri
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * A web view with a thin loading bar along its top edge: the bar follows the page's load progress
 * and hides when the page is loaded. A chrome client set by the caller gets the callbacks that the
 * app's clients handle (progress, title, alerts and confirms, both file choosers); the bar keeps
 * following the progress.
 */
class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    val progressbar: ProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        progressbar.max = 100
        // Three dp in pixels, never below one: density 2.0 gives 6 px, and density 0.25 gives
        // 0.75, which truncates to 0 and is raised to 1.
        val height = (3 * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        progressbar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        addView(progressbar)
        // Installs the wrapper before any caller sets a client, so the bar follows progress even
        // when no client is ever set.
        super.setWebChromeClient(ProgressClient(null))
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        // Passing null still installs a wrapper, only without an inner client, so the bar keeps
        // its progress feed.
        super.setWebChromeClient(ProgressClient(client))
    }

    private fun showProgress(newProgress: Int) {
        if (newProgress >= 100) {
            progressbar.visibility = View.GONE
        } else {
            // Shows the bar again after an earlier load reached 100 and hid it, for example when a
            // new page starts at 10.
            if (progressbar.visibility == View.GONE) {
                progressbar.visibility = View.VISIBLE
            }
            progressbar.progress = newProgress
        }
    }

    private inner class ProgressClient(private val inner: WebChromeClient?) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            showProgress(newProgress)
            // Falls back to the base behaviour only when there is no inner client, because the
            // inner call's result is never null.
            inner?.onProgressChanged(view, newProgress) ?: super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            inner?.onReceivedTitle(view, title) ?: super.onReceivedTitle(view, title)
        }

        override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean {
            return inner?.onJsAlert(view, url, message, result) ?: super.onJsAlert(view, url, message, result)
        }

        override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult?): Boolean {
            return inner?.onJsConfirm(view, url, message, result) ?: super.onJsConfirm(view, url, message, result)
        }

        override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
            return inner?.onShowFileChooser(view, callback, params) ?: super.onShowFileChooser(view, callback, params)
        }

        override fun openFileChooser(callback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
            inner?.openFileChooser(callback, acceptType, capture) ?: super.openFileChooser(callback, acceptType, capture)
        }
    }
}
