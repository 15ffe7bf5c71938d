/*
 * Renders one notice row: the constructor inflates the row layout into itself, and bindData fills
 * in the title, content, time and unread count from a NoticeItem. A null item leaves the row
 * unchanged.
 */
package com.obtenia.vestframework.message.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.vestframework.R
import com.welreno.im.ui.page.fragment.bean.NoticeItem
import java.text.SimpleDateFormat

class CustomNoticeItemView(mContext: Context) : LinearLayout(mContext) {
    /**
     * This formatter is shared by every bind of this view. The pattern gives 24-hour
     * hours:minutes, so a time of 14:05 shows as "14:05".
     */
    private val timeFormat = SimpleDateFormat("HH:mm")
    init {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(mContext, R.layout.custom_im_notice_item_view, this)
    }
    fun bindData(item: NoticeItem?) {
        if(item != null) {
            findViewById<TextView>(R.id.notice_message_title).setText(item.title)
            findViewById<TextView>(R.id.notice_message_content).setText(item.content)
            // The emptiness check reads item.time, but the shown text is formatted from
            // item.timestamp, converted to a Long and taken as epoch milliseconds.
            if (!item.time.isNullOrEmpty()) {
                findViewById<TextView>(R.id.notice_message_time).setText(timeFormat.format(item.timestamp.toLong()))
            }
            // The badge shows the raw count with no cap, so 120 shows "120". Zero or negative
            // counts hide it.
            if(item.num > 0){
                findViewById<TextView>(R.id.notice_message_unread_num).setText(item.num.toString())
                findViewById<TextView>(R.id.notice_message_unread_num).visibility = TextView.VISIBLE;
            }else findViewById<TextView>(R.id.notice_message_unread_num).visibility = TextView.GONE;
        }
    }

}
