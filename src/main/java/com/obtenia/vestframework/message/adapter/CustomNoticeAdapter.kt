/*
 * Lists notice entries in a RecyclerView and opens a detail screen when one is tapped. Every
 * position reports TYPE_ITEM, so each row gets a notice view whose data and click listener are set
 * on binding. A click posts a NoticeEvent on the default EventBus, then starts the detail activity
 * chosen by the item's mType, passing its title and type as extras.
 */
package com.obtenia.vestframework.message.adapter

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.message.view.CustomNoticeItemView
import com.welreno.im.event.NoticeEvent
import com.welreno.im.ui.activity.OtherMsgDetailActivity
import com.welreno.im.ui.activity.SystemMsgDetailActivity
import com.welreno.im.ui.page.fragment.bean.NoticeItem
import com.welreno.im.ui.page.fragment.view.NoticeFooterItemView

import de.greenrobot.event.EventBus

import java.util.ArrayList

class CustomNoticeAdapter(var context: Context, private var items: ArrayList<NoticeItem>) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders other than NoticeItemHolder are left unbound and get no click listener.
        when(holder) {
            is NoticeItemHolder -> {
                holder.view.bindData(items[position])
                holder.view.setOnClickListener {
                    ClickTracker.onClick(it)
                    // The event is posted on every click, before and regardless of which detail
                    // screen opens.
                    EventBus.getDefault().post(NoticeEvent())
                    // mType 1 opens SystemMsgDetailActivity; any other value, such as 2, opens
                    // OtherMsgDetailActivity.
                    val intent = if (items[position].mType != 1) {

                        Intent(context, OtherMsgDetailActivity::class.java)
                    } else {
                        Intent(context, SystemMsgDetailActivity::class.java)
                    }
                    intent.putExtra("title", items[position].title)
                    // The "type" extra is stored as an Int, so the receiver must read it with an
                    // Int getter.
                    intent.putExtra("type", items[position].mType.toString().toInt())
                    // The adapter holds a plain Context, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        TYPE_ITEM -> NoticeItemHolder(CustomNoticeItemView(context))
        else -> NoticeFooterItemHolder(NoticeFooterItemView(context))
    }

    internal inner class NoticeItemHolder(val view: CustomNoticeItemView) :
            RecyclerView.ViewHolder(view)

    internal inner class NoticeFooterItemHolder(val view: NoticeFooterItemView) :
            RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_ITEM = 1001
    }


}
