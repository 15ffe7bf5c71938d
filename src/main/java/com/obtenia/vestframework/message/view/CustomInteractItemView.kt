/*
 * Renders one interaction row: the constructor inflates the row layout into itself, and bindData
 * copies an InteractItem's title, content, time and read flag into it.
 */
package com.obtenia.vestframework.message.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.vestframework.R
import com.welreno.im.ui.page.fragment.bean.InteractItem

class CustomInteractItemView(mContext: Context) : LinearLayout(mContext) {
    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(mContext, R.layout.custom_im_interact_item_view, this)
    }
    fun bindData(item: InteractItem?) {
        // A null item leaves the row untouched. An empty createTimeStr keeps whatever time text
        // the view already holds.
        if(item != null) {
            findViewById<TextView>(R.id.interact_item_title).setText(item.typeTitle)
            findViewById<TextView>(R.id.interact_item_desc).setText(item.content)
            if (!item.createTimeStr.isNullOrEmpty()) {
                findViewById<TextView>(R.id.interact_item_time).setText(item.createTimeStr)
            }
            // The marker view is visible only when isRead() returns exactly 1.
            if(item.isRead()==1){
                findViewById<View>(R.id.interact_has_unread).visibility = View.VISIBLE;
            }else{
                findViewById<View>(R.id.interact_has_unread).visibility = View.GONE;
            }
        }
    }

}
