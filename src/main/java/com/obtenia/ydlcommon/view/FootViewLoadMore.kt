/*
 * Provides a list footer that switches between loading, finished and error states. The constructor
 * inflates the footer layout and binds its progress bar and text view. The show methods then set
 * both views' visibility and write one of three stored strings. setLoadingText and setLoadFinished
 * replace a stored string and also write it to the text view at once. getCachedView and
 * clearViewCache keep a lazily created id-to-view map that is separate from the state methods.
 * Every method first lets the Robust redirect take the call.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.R
import java.util.HashMap

class FootViewLoadMore(context: Context) : RelativeLayout(context) {
    /**
     * These are the default texts. The show methods read them at call time, so a setter also
     * changes what later show calls display.
     */
    private var loadingText = "加载中..."
    private var finishedText = "没有更多了"
    private var errorText = "加载错误，请重试"
    private var viewCache: HashMap<Int, View?>? = null
    private var progressBar: ProgressBar? = null
    private var contentText: TextView? = null

    init {
        // Inflation must come before initViews, because findViewById only searches the children
        // added here.
        View.inflate(context, R.layout.platform_view_footview_loadmore, this)
        initViews()
    }

    private fun initViews() {
        // When an installed patch claims this call, isSupported is true and the body below is
        // skipped. The same guard opens every method in both classes.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9454, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The non-null casts throw if the layout lacks either id.
        progressBar = findViewById<View>(R.id.circle_progress) as ProgressBar
        contentText = findViewById<View>(R.id.tv_content) as TextView
    }

    fun setLoadFinished(str: String) {
        if (PatchProxy.proxy(arrayOf<Any>(str), this, changeQuickRedirect, false, 9456, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        finishedText = str
        // The text changes at once, whatever state is showing. The progress bar's visibility is
        // left as it is.
        contentText?.text = str
    }

    fun setLoadingText(str: String) {
        if (PatchProxy.proxy(arrayOf<Any>(str), this, changeQuickRedirect, false, 9455, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        loadingText = str
        contentText?.text = str
    }

    fun getCachedView(id: Int): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, 9460, arrayOf<Class<*>>(Int::class.java), View::class.java)
        if (result.isSupported) {
            // A patched method supplies the view itself.
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        // A null lookup is stored too, but a null value counts as a miss, so the next call
        // searches again. A view that was found is served from the map from then on.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun showError() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9457, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        progressBar?.visibility = View.GONE
        contentText?.visibility = View.VISIBLE
        contentText?.text = errorText
    }

    fun showLoading() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9458, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        progressBar?.visibility = View.VISIBLE
        contentText?.visibility = View.VISIBLE
        contentText?.text = loadingText
    }

    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9461, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (viewCache != null) {
            // This empties the map but keeps it, so the next getCachedView looks every id up
            // again.
            viewCache!!.clear()
        }
    }

    fun showFinished() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9459, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        progressBar?.visibility = View.GONE
        contentText?.visibility = View.VISIBLE
        contentText?.text = finishedText
    }

    companion object {
        // Hot-patch redirect, installed by Robust at runtime
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
