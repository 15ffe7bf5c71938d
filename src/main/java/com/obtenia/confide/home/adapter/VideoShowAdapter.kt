package com.obtenia.confide.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.databinding.ItemVideoShowBinding
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.intro.BindingViewHolder
import com.obtenia.ydlcommon.utils.CommonUtils

/**
 * Shows a horizontal row of video cards: the body list is mapped once into RecentConfideItem
 * values for binding, while a click reports the tapped index together with the original body list.
 */
class VideoShowAdapter(private val body:List<ConfideHomeBodyBean>?,private val event:ConfideHomeEvent)
    : RecyclerView.Adapter<BindingViewHolder<ItemVideoShowBinding>>(){

    /**
     * Built once at construction, and a null body gives zero items. Since items maps body one to
     * one, index i in items and index i in body are the same entry.
     */
    private val items:List<RecentConfideItem> = body?.map {
        mapConfideHomeBody(RecentConfideItem(),it)
    } ?: emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemVideoShowBinding>, i: Int) {
        val item = items[i]
        holder.binding.item = item
        // Captures the bind-time index i, which onVideoClick receives along with the unmapped body
        // instead of the mapped item.
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ClickTracker.onClick(v)
                CommonUtils.EventLogger.trackEvent("listen_counselor_list_page","video_card_click")
                event.onVideoClick(i,body)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ItemVideoShowBinding> {
        val binding  = DataBindingUtil.inflate<ItemVideoShowBinding>(LayoutInflater.from(parent.context),R.layout.item_video_show,parent,false)
        return BindingViewHolder(binding)
    }

}
