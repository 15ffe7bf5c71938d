package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.im.R
import com.welreno.im.ui.page.fragment.chat.InteractMessage

/**
 * One interaction row: title, content and an unread dot (read 1 is unread). The time line is shown
 * only by [InteractTimeItemView], the first row of a run of rows with the same time.
 */
open class InteractItemView(context: Context) : LinearLayout(context) {
    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.custom_im_interact_item_view, this)
        findViewById<View>(R.id.interact_item_time).visibility = View.GONE
    }

    open fun setData(message: InteractMessage) {
        findViewById<TextView>(R.id.interact_item_title).text = message.typeTitle
        findViewById<TextView>(R.id.interact_item_desc).text = message.content
        findViewById<View>(R.id.interact_has_unread).visibility =
            if (message.isRead() == 1) View.VISIBLE else View.GONE
    }
}
