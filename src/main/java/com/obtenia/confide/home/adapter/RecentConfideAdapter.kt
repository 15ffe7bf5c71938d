/*
 * Shows a horizontal row of recent listener heads, one data-bound item_confide_home_recent view
 * per RecentConfideItem, and passes taps on a head to ConfideHomeEvent.
 */
package com.obtenia.confide.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.databinding.ItemConfideHomeRecentBinding
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.intro.BindingViewHolder
import com.obtenia.ydlcommon.utils.CommonUtils

class   RecentConfideAdapter(val data:List<RecentConfideItem>,private val event:ConfideHomeEvent)
    : RecyclerView.Adapter<BindingViewHolder<ItemConfideHomeRecentBinding>>(){
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ItemConfideHomeRecentBinding> {
        val binding = DataBindingUtil.inflate<ItemConfideHomeRecentBinding>(LayoutInflater.from(parent.context),R.layout.item_confide_home_recent,parent,false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemConfideHomeRecentBinding>, i: Int) {
        val item = data[i]
        holder.binding.item = item
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // view reports the item it now shows. A tap records the click, logs two tracking events (a
        // null confideId is logged as an empty string) and then calls onHeadClick with the item's
        // doctorId, confideId and uid.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ClickTracker.onClick(v)
                CommonUtils.EventLogger.trackEvent("listen_counselor_list_page","head_portrait_click","1")
                CommonUtils.EventLogger.trackEvent("listen_counselor_popupwindows_page","popupwindows_page_visit",item.confideId?:"","2")
                event.onHeadClick(item.doctorId,item.confideId,item.uid)
            }

        })
    }

}
