package com.obtenia.webview

import android.view.View

/**
 * The actions of the H5 screen's "more" menu: each entry is shown with its click listener, or left
 * out when the listener is null.
 */
interface JtoJHandle {
    fun msgListener(): View.OnClickListener?

    fun homepageListener(): View.OnClickListener?

    fun serviceListener(): View.OnClickListener?

    fun rayListener(): View.OnClickListener?
}
