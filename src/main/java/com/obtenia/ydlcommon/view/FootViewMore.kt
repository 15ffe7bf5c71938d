/*
 * Provides a list footer whose body holds either a "more" text or an empty-state text. The
 * constructor inflates the layout and binds three views. setnullLayout shows the body with one of
 * the two texts, and hideBody hides the body along with both texts. The click listener goes on the
 * "more" text only. A lazily created id-to-view map serves getCachedView, separate from these
 * fields.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.R
import java.util.HashMap

class FootViewMore(context: Context) : RelativeLayout(context) {
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * These fields are public and stay null until initViews binds them. The methods below use safe
     * calls, so they do nothing while a view is null.
     */
    var lin_body: LinearLayout? = null

    var text_more: TextView? = null

    var text_null: TextView? = null

    init {
        // initViews needs the inflated children, so it must follow inflation.
        View.inflate(context, R.layout.platform_view_foot_view_more, this)
        initViews()
    }


    fun setMoreClickListener(lis: OnClickListener) {
        if (PatchProxy.proxy(arrayOf<Any>(lis), this, changeQuickRedirect, false, 9463, arrayOf<Class<*>>(OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        text_more?.setOnClickListener(lis)
    }

    fun setnullLayout(nullLayoutShow: Boolean) {
        // The Boolean is passed to the redirect as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.
        if (PatchProxy.proxy(arrayOf<Any>((if (nullLayoutShow) 1 else 0).toByte()), this, changeQuickRedirect, false, 9464, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        // The body is made visible first, so this also undoes hideBody. For example, true shows
        // text_null and hides text_more, and false does the reverse.
        lin_body?.visibility = View.VISIBLE
        if (nullLayoutShow) {
            text_null?.visibility = View.VISIBLE
            text_more?.visibility = View.GONE
        } else {
            text_null?.visibility = View.GONE
            text_more?.visibility = View.VISIBLE
        }
    }

    fun getCachedView(id: Int): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, 9466, arrayOf<Class<*>>(Int::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        // A null result is cached as null and is therefore looked up again on the next call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Because this is public, a second call rebinds the three fields from the current children.
     */
    fun initViews() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9462, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The view type is inferred from each field's type, and a missing id leaves the field
        // null.
        lin_body = findViewById(R.id.lin_body)
        text_more = findViewById(R.id.text_more)
        text_null = findViewById(R.id.text_null)
    }

    fun hideBody() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9465, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        lin_body?.visibility = View.GONE
    }

    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9467, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (viewCache != null) {
            // This clears the entries but keeps the map for reuse.
            viewCache!!.clear()
        }
    }

    companion object {
        // Hot-patch redirect, installed by Robust at runtime
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
