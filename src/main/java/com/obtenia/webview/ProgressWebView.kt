package com.obtenia.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.net.Uri
import android.graphics.Bitmap
import android.os.Message
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView

/**
 * A web view with a thin loading bar along its top edge: the bar follows the page's load progress
 * and hides when the page is loaded. A chrome client set by the caller gets every callback; the bar
 * keeps following the progress.
 */
class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    val progressbar: ProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        progressbar.max = 100
        val height = (3 * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        progressbar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        addView(progressbar)
        super.setWebChromeClient(ProgressClient(null))
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(ProgressClient(client))
    }

    private fun showProgress(newProgress: Int) {
        if (newProgress >= 100) {
            progressbar.visibility = View.GONE
        } else {
            if (progressbar.visibility == View.GONE) {
                progressbar.visibility = View.VISIBLE
            }
            progressbar.progress = newProgress
        }
    }

    private inner class ProgressClient(private val inner: WebChromeClient?) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            showProgress(newProgress)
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

        override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
            return inner?.onJsPrompt(view, url, message, defaultValue, result) ?: super.onJsPrompt(view, url, message, defaultValue, result)
        }

        override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
            inner?.onShowCustomView(view, callback) ?: super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            inner?.onHideCustomView() ?: super.onHideCustomView()
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return inner?.onConsoleMessage(consoleMessage) ?: super.onConsoleMessage(consoleMessage)
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissionsCallback?) {
            inner?.onGeolocationPermissionsShowPrompt(origin, callback) ?: super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onGeolocationPermissionsHidePrompt() {
            inner?.onGeolocationPermissionsHidePrompt() ?: super.onGeolocationPermissionsHidePrompt()
        }

        override fun openFileChooser(callback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
            inner?.openFileChooser(callback, acceptType, capture) ?: super.openFileChooser(callback, acceptType, capture)
        }

        override fun onShowCustomView(view: View?, orientation: Int, callback: IX5WebChromeClient.CustomViewCallback?) {
            inner?.onShowCustomView(view, orientation, callback) ?: super.onShowCustomView(view, orientation, callback)
        }

        override fun onJsBeforeUnload(view: WebView, url: String?, message: String?, result: JsResult?): Boolean {
            return inner?.onJsBeforeUnload(view, url, message, result) ?: super.onJsBeforeUnload(view, url, message, result)
        }

        override fun onJsTimeout(): Boolean {
            return inner?.onJsTimeout() ?: super.onJsTimeout()
        }

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            return inner?.onCreateWindow(view, isDialog, isUserGesture, resultMsg) ?: super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }

        override fun onCloseWindow(window: WebView) {
            inner?.onCloseWindow(window) ?: super.onCloseWindow(window)
        }

        override fun onRequestFocus(view: WebView) {
            inner?.onRequestFocus(view) ?: super.onRequestFocus(view)
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
            inner?.onReceivedIcon(view, icon) ?: super.onReceivedIcon(view, icon)
        }

        override fun onReceivedTouchIconUrl(view: WebView, url: String?, precomposed: Boolean) {
            inner?.onReceivedTouchIconUrl(view, url, precomposed) ?: super.onReceivedTouchIconUrl(view, url, precomposed)
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            inner?.onPermissionRequest(request) ?: super.onPermissionRequest(request)
        }

        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            inner?.onPermissionRequestCanceled(request) ?: super.onPermissionRequestCanceled(request)
        }

        override fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long, estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
            inner?.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater) ?: super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater)
        }

        override fun onReachedMaxAppCacheSize(requiredStorage: Long, quota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
            inner?.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater) ?: super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater)
        }

        override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
            inner?.getVisitedHistory(callback) ?: super.getVisitedHistory(callback)
        }

        override fun getDefaultVideoPoster(): Bitmap? {
            return if (inner != null) inner.defaultVideoPoster else super.getDefaultVideoPoster()
        }

        override fun getVideoLoadingProgressView(): View? {
            return if (inner != null) inner.videoLoadingProgressView else super.getVideoLoadingProgressView()
        }
    }
}
