/*
 * Fills one notice-list row from a NoticeBean. init inflates the row layout into the view and sets
 * it to span its parent's width. setData then fills the title, content, time and unread badge.
 */
package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.im.R
import com.welreno.im.ui.page.fragment.chat.NoticeBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One notice-channel row: title, latest content, its time and the channel's unread count. */
class NoticeItemView(context: Context) : LinearLayout(context) {
    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.custom_im_notice_item_view, this)
    }

    fun setData(bean: NoticeBean) {
        findViewById<TextView>(R.id.notice_message_title).text = bean.title
        findViewById<TextView>(R.id.notice_message_content).text = bean.content
        // A null timestamp, or one that isn't a whole number, gives null here, so the row shows
        // bean.time as given.
        val millis = bean.timestamp?.toLongOrNull()
        findViewById<TextView>(R.id.notice_message_time).text =
            if (millis != null) SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis)) else bean.time
        val unread = findViewById<TextView>(R.id.notice_message_unread_num)
        // The badge hides at zero or below. Its text is still set either way, so a hidden badge
        // can hold "0".
        unread.visibility = if (bean.num > 0) View.VISIBLE else View.GONE
        unread.text = bean.num.toString()
    }
}
