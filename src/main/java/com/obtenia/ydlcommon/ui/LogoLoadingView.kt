/*
 * Shows a loading, empty or hidden placeholder made of an animated logo, a hint text and retry and
 * back buttons. Construction inflates the layout and starts the logo animation. Callers then
 * register a LoadingListener and switch what is shown by passing one of the STATE_ constants to
 * setState.
 */
package com.obtenia.ydlcommon.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.obtenia.ydlcommon.R
import kotlinx.android.synthetic.main.platform_logo_loading_view.view.*

/*
Logo 骨架图
*/
class LogoLoadingView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    // Backing store for mListener. The button handlers read it only when clicked, so a listener
    // set after construction still receives the clicks.
    private var callback: LoadingListener? = null

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.platform_logo_loading_view, this);
        Glide.with(context).load(R.drawable.platform_loading_logo).into(logo_loading_gif)
        reset_btn.setOnClickListener {
            mListener?.onResetClick()
        }
        back_btn.setOnClickListener {
            mListener?.onBackClick()
        }
    }

    interface LoadingListener {
        fun onResetClick()
        fun onBackClick()
    }

    fun setListener(listener: LoadingListener) {
        this.callback = listener
    }

    // Stores type in DEFAULT_TYPE even when it matches no state; in that case every visibility is
    // left as it was.
    fun setState(type: Int, content: String?) {
        DEFAULT_TYPE = type
        when (DEFAULT_TYPE) {
            STATE_LOADING -> {
                logo_loading_gif_rl.visibility = View.VISIBLE
                empty_rl.visibility = View.GONE
                loading_rl.visibility = View.VISIBLE
            }
            STATE_EMPTY -> {
                logo_loading_gif_rl.visibility = View.GONE
                empty_rl.visibility = View.VISIBLE
                loading_rl.visibility = View.VISIBLE
                // A null content keeps the hint text from the previous empty state.
                content?.let { hint_msg.text = content }
            }
            STATE_GONE -> {
                logo_loading_gif_rl.visibility = View.GONE
                empty_rl.visibility = View.GONE
                loading_rl.visibility = View.GONE
            }
        }
    }

    var mListener: LoadingListener? //重试与返回按钮的点击回调
        get() = callback
        set(listener) {
            callback = listener
        }

    var DEFAULT_TYPE = STATE_LOADING

    companion object {
        const val STATE_LOADING = 1
        const val STATE_EMPTY = 2
        const val STATE_GONE = 3
    }
}
