package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.ydl_image.glide2.ImageLoader
import com.welreno.im.R
import com.welreno.im.manager.TempMsgManager
import com.welreno.im.ui.page.fragment.bean.ChatSession

/**
 * One chat-session row of the IM module's list: head, name, time, the last message (or the draft
 * left in the session) and the unread badge; a pinned session gets the pinned background.
 */
class ChatItemView(context: Context) : LinearLayout(context) {
    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.custom_im_chat_item_view, this)
    }

    fun bindData(bean: ChatSession) =
        show(bean.head, bean.toName, bean.timeStr, bean.toUid, bean.content, bean.unReadNum, bean.is_top())

    /** A row of the session list's own bean. */
    fun bind(chat: com.welreno.im.ui.page.fragment.chat.ChatSession) =
        show(chat.head, chat.toName, chat.timeStr, chat.toUid, chat.content, chat.unReadNum, chat.is_top)

    private fun show(head: String?, name: String?, time: String?, uid: Int, content: String?, unReadNum: Int, top: Int) {
        ImageLoader.with(context).load(head).circleCrop().into(findViewById<ImageView>(R.id.chat_message_img))
        findViewById<TextView>(R.id.chat_message_name).text = name
        findViewById<TextView>(R.id.chat_message_time).text = time
        val draft = TempMsgManager.getInstance().getTempMsg(uid.toString())
        findViewById<TextView>(R.id.chat_message_content).text = if (draft.isNullOrEmpty()) content else "[草稿] $draft"
        val unread = findViewById<TextView>(R.id.chat_message_unread_num)
        unread.visibility = if (unReadNum > 0) View.VISIBLE else View.GONE
        unread.text = if (unReadNum > 99) "99+" else unReadNum.toString()
        findViewById<View>(R.id.chat_global_ll).setBackgroundResource(if (top == 1) R.drawable.im_chat_is_top_bg else 0)
    }
}
