package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.im.ui.page.fragment.bean.ChatSession

/** A section row of the session list: the time (or title) that heads the sessions below it. */
class ChatTimeItemView(context: Context) : LinearLayout(context) {
    private val label = TextView(context)

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        setPadding(pad, pad, pad, pad)
        label.setTextColor(Color.parseColor("#999999"))
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(label)
    }

    fun bindData(bean: ChatSession) {
        label.text = if (bean.timeStr.isNullOrEmpty()) bean.title else bean.timeStr
    }

    /** A section row of the session list's own bean. */
    fun bind(chat: com.welreno.im.ui.page.fragment.chat.ChatSession) {
        label.text = if (chat.timeStr.isEmpty()) chat.title else chat.timeStr
    }
}
