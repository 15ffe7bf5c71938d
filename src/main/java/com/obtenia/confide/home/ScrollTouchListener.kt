/*
 * Touch listener that lets a parent view intercept touches only while the web view cannot scroll
 * further up.
 */
package com.obtenia.confide.home

import android.view.MotionEvent
import android.view.View

import com.obtenia.webview.ProgressWebView

internal class ScrollTouchListener(private val webView: ProgressWebView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (!webView.canScrollVertically(-1)) {
            webView.requestDisallowInterceptTouchEvent(false)
        } else {
            webView.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false leaves the event unconsumed, so the web view still handles it.
        return false
    }
}
