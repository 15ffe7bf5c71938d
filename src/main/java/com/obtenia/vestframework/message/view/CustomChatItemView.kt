/*
 * Renders one chat-session row: the constructor inflates the row layout into itself, and bindData
 * fills in the avatar, name, time, preview text, unread badge and pinned background from a
 * ChatSession. A pending draft for the session's target uid, looked up in TempMsgManager, replaces
 * the last message as the preview. bindData sets every one of these fields on each call, so a
 * reused row shows only the most recent bean.
 */
package com.obtenia.vestframework.message.view

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obtenia.vestframework.R
import com.obtenia.ydl_image.glide2.ImageLoader
import com.welreno.im.manager.TempMsgManager
import com.welreno.im.ui.page.fragment.bean.ChatSession

class CustomChatItemView(mContext: Context) : LinearLayout(mContext) {
    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(mContext, R.layout.custom_im_chat_item_view, this)

    }
    fun bindData(bean: ChatSession) {
        (ImageLoader.with(context).load(bean.getHead()).circleCrop().into(findViewById<ImageView>(R.id.chat_message_img)))
        findViewById<TextView>(R.id.chat_message_name).setText(bean.getToName());
        findViewById<TextView>(R.id.chat_message_time).setText(bean.getTimeStr())

        // A draft that is non-null and non-empty turns the preview into an HTML string with a red
        // draft label in front of the draft text. An empty draft falls back to the session
        // content.
        if(TempMsgManager.getInstance().getTempMsg(bean.getToUid().toString()) != null
                && TempMsgManager.getInstance().getTempMsg(bean.getToUid().toString()) != ""){
            val draftHtml = "<font color='#EA0000' charset='utf-8'>[草稿]</font> ${TempMsgManager.getInstance().getTempMsg(bean.getToUid().toString())}"
            findViewById<TextView>(R.id.chat_message_content).setText(Html.fromHtml(draftHtml));
        }else{
            findViewById<TextView>(R.id.chat_message_content).setText(bean.getContent());
        }
        // Badge rules: counts above 99 show "99+", and zero or negative counts hide the badge. Any
        // other count is shown as is, so 7 shows "7".
        if(bean.getUnReadNum() > 99){
            findViewById<TextView>(R.id.chat_message_unread_num).visibility = TextView.VISIBLE;
            findViewById<TextView>(R.id.chat_message_unread_num).text = "99+"
        }else if(bean.getUnReadNum() <= 0){
            findViewById<TextView>(R.id.chat_message_unread_num).visibility = TextView.GONE;
        }else{
            findViewById<TextView>(R.id.chat_message_unread_num).visibility = TextView.VISIBLE;
            findViewById<TextView>(R.id.chat_message_unread_num).text = bean.getUnReadNum().toString()
        }


        // Only is_top() == 1 gets the pinned background. Resource 0 clears any background left
        // over from an earlier bind.
        if (bean.is_top() == 1) {
            findViewById<ConstraintLayout>(R.id.chat_global_ll).setBackgroundResource(R.drawable.im_chat_is_top_bg)
        } else {
            findViewById<ConstraintLayout>(R.id.chat_global_ll).setBackgroundResource(0)
        }

    }
}
