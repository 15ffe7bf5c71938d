/*
 * Implements LceStateView as a RelativeLayout that inflates its own layout when constructed, loads
 * a logo image for the loading state, and toggles a loading container and an empty or error panel
 * with a message, a retry button and a back button. Child views are looked up by id and cached.
 * The buttons forward clicks to the most recently set listener.
 */
package com.obtenia.ydlcommon.mvp.lce.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.R

class YDLStateView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    LceStateView {

    /**
     * Until a listener is set, retry and back clicks are ignored through the safe calls.
     */
    private var listener: LceStateView.Listener? = null
    var mListener:LceStateView.Listener?
        get() = listener
        set(value) {listener = value}

    private var viewCache:HashMap<Int, View?>? = null

    override fun setListener(listener: LceStateView.Listener) {
        this.listener = listener
    }

    /**
     * Fields declared above this block are initialised before initViews runs; an initializer
     * placed below it would run afterwards and overwrite what initViews stored.
     */
    init {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.platform_logo_loading_view, this)
        ImageLoader.with(this).load(R.drawable.platform_loading_logo).into(getCachedView(R.id.logo_loading_gif) as ImageView)
        (getCachedView(R.id.reset_btn) as TextView).setOnClickListener {
            listener?.onRetry()
        }

        (getCachedView(R.id.back_btn) as TextView).setOnClickListener{
            listener?.onBack()
        }
    }

    /**
     * 根据 id 获取 view
     */
    fun getCachedView(id: Int): View? {
        if (null == viewCache){
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        // A null lookup is stored too, but since null counts as a miss it is searched again on the
        // next call.
        if (null == view){
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Each cast fails if the layout lacks the id or uses another view type there.
     */
    override fun showLoading() {
        (getCachedView(R.id.logo_loading_gif_rl) as LinearLayout).visibility = View.VISIBLE
        (getCachedView(R.id.empty_rl) as LinearLayout).visibility = View.GONE
        (getCachedView(R.id.loading_rl) as RelativeLayout).visibility = View.VISIBLE
    }

    /**
     * Empty and error look the same: the logo is hidden and the empty panel shows msg in hint_msg.
     */
    override fun showEmpty(msg: String) {
        (getCachedView(R.id.logo_loading_gif_rl) as LinearLayout).visibility = View.GONE
        (getCachedView(R.id.empty_rl) as LinearLayout).visibility = View.VISIBLE
        (getCachedView(R.id.loading_rl) as RelativeLayout).visibility = View.VISIBLE
        (getCachedView(R.id.hint_msg) as TextView).text = msg
    }

    override fun showContent() {
        (getCachedView(R.id.logo_loading_gif_rl) as LinearLayout).visibility = View.GONE
        (getCachedView(R.id.empty_rl) as LinearLayout).visibility = View.GONE
        (getCachedView(R.id.loading_rl) as RelativeLayout).visibility = View.GONE
    }

    override fun showError(msg: String) {
        (getCachedView(R.id.logo_loading_gif_rl) as LinearLayout).visibility = View.GONE
        (getCachedView(R.id.empty_rl) as LinearLayout).visibility = View.VISIBLE
        (getCachedView(R.id.loading_rl) as RelativeLayout).visibility = View.VISIBLE
        (getCachedView(R.id.hint_msg) as TextView).text = msg
    }

    fun clearViewCache(){
        viewCache?.clear()
    }
}
