/*
 * Supplies a single-row section that shows the home banner in a sectioned RecyclerView adapter.
 * The owner stores the page data with setData. The adapter then asks for view type 10001, creates
 * a ConfideHomeBannerView that holds the event handler, and binds it with the stored data. Any
 * other type gets a placeholder inflated from confide_view_empty.
 */
package com.obtenia.confide.home.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.widget.ConfideHomeBannerView
import com.obtenia.ydlcommon.adapter.section.SectionItem

class ConfideHomeBannerSection(context: Context, confideHomeEvent: ConfideHomeEvent):SectionItem<RecyclerView.ViewHolder>(){
    private var homeData: ConfideHomeDataBean? = null
    var context:Context = context
    private var homeEvent = confideHomeEvent
    override fun getSectionType(): Int = 10001
    override fun getItemType(position: Int): Int = 10001
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 10001){
            BannerViewHolder(ConfideHomeBannerView(context,homeEvent))
        }else{
            EmptyViewHolder(View.inflate(context,R.layout.confide_view_empty,null))
        }
    }
    /**
     * Must run before the row is bound, because onBindViewHolder unwraps homeData with !!.
     */
    fun setData(data: ConfideHomeDataBean) {
        homeData = data
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is BannerViewHolder){
            holder.view!!.bind(homeData!!)
        }
    }
    override fun getItemCount(): Int = 1
    /**
     * Compares decimal text, so 10001 matches, and so does any type whose digits begin with 10001.
     */
    override fun isSectionType(viewType: Int): Boolean = viewType.toString().startsWith(10001.toString())

    override fun isHeader(position: Int): Boolean = false

    override fun isFooter(position: Int): Boolean = false

    inner class BannerViewHolder(itemView: ConfideHomeBannerView):RecyclerView.ViewHolder(itemView){
        var view: ConfideHomeBannerView? = itemView
    }

    inner class EmptyViewHolder(private var itemViews: View) : RecyclerView.ViewHolder(itemViews)
}
