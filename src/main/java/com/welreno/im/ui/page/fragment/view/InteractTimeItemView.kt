package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.welreno.im.R
import com.welreno.im.ui.page.fragment.chat.InteractMessage

/** An interaction row headed by its time (the first row of the rows sharing that time). */
class InteractTimeItemView(context: Context) : InteractItemView(context) {

    override fun setData(message: InteractMessage) {
        super.setData(message)
        val time = findViewById<TextView>(R.id.interact_item_time)
        time.visibility = View.VISIBLE
        time.text = message.createTimeStr
    }
}
