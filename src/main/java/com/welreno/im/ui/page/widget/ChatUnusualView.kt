package com.welreno.im.ui.page.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.im.R

/**
 * What a message list shows instead of its rows: the login prompt with a login button for a
 * signed-out user, or the empty hint of the list (no notices, no interactions) with a reload button.
 */
class ChatUnusualView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Told when the view's button is tapped; the login button falls back to [onReloadClick]. */
    interface UnusualListener {
        fun onReloadClick() {}
        fun onLoginClick() {
            onReloadClick()
        }
    }

    companion object {
        const val TYPE_LOGIN = 100001
        const val TYPE_NO_NOTICE = 100005
        const val TYPE_NO_INTERACT = 100006
    }

    private var type = TYPE_LOGIN
    private var listener: UnusualListener? = null
    private val hintView: TextView
    private val buttonView: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.im_chat_unusual_view, this)
        hintView = findViewById(R.id.tv_unusual_hint)
        buttonView = findViewById(R.id.tv_unusual_button)
        buttonView.setOnClickListener {
            if (type == TYPE_LOGIN) listener?.onLoginClick() else listener?.onReloadClick()
        }
        setUnusualType(TYPE_LOGIN)
    }

    fun setUnusualType(type: Int) {
        this.type = type
        when (type) {
            TYPE_LOGIN -> {
                hintView.setText(R.string.im3_unusual_login_hint)
                buttonView.setText(R.string.im3_unusual_login)
            }
            TYPE_NO_NOTICE -> {
                hintView.setText(R.string.im3_unusual_no_notice)
                buttonView.setText(R.string.im3_unusual_reload)
            }
            else -> {
                hintView.setText(R.string.im3_unusual_no_interact)
                buttonView.setText(R.string.im3_unusual_reload)
            }
        }
    }

    fun setListener(listener: UnusualListener?) {
        this.listener = listener
    }
}
