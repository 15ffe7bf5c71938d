/*
 * Provides the section that shows an optional head row followed by the listen-and-found content.
 * Both the row count and header detection read homeData.head, so setData decides the layout. The
 * head row gets the offset type from getOffsetType(10006, typeOffset) and a ConfideHomeHeadView,
 * while every other type creates a ConfideHomeListenAndFoundView. The two holders are bound with
 * the stored data through bindHead and bindData.
 */
package com.obtenia.confide.home.section

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.widget.ConfideHomeHeadView
import com.obtenia.confide.home.widget.ConfideHomeListenAndFoundView
import com.obtenia.ydlcommon.adapter.section.SectionItem

class ConfideHomeListenAndFoundSection(context: Context, view: ConfideHomeContract.ConfideHomeView, confideHomeEvent: ConfideHomeEvent): SectionItem<RecyclerView.ViewHolder>(){
    var context:Context = context
    var homeView = view
    private var homeData: ConfideHomeDataBean? = null
    var homeEvent: ConfideHomeEvent = confideHomeEvent
    private val typeOffset = 200
    /**
     * Keeps the most recently created list view; each new list holder replaces it.
     */
    private var listenAndFoundView: ConfideHomeListenAndFoundView? = null
    override fun getSectionType(): Int = 10002
    /**
     * Example: with head set, position 0 is the header and gets the offset type, while position 1
     * gets 10006.
     */
    override fun getItemType(position: Int): Int {
        return if (isHeader(position)){
            getOffsetType(10006,typeOffset)
        }else 10006
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == getOffsetType(10006,typeOffset)){
            HeadViewHolder(ConfideHomeHeadView(context, homeEvent))
        }else{
            listenAndFoundView = ConfideHomeListenAndFoundView(context, homeEvent)
            ConfideHomeListenAndFoundViewHolder(listenAndFoundView!!)
        }
    }

    fun setData(data: ConfideHomeDataBean) {
        homeData = data
    }

    /**
     * homeData is unwrapped with !! for both row kinds, so setData must run before any binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is HeadViewHolder){
            holder.headView.bindHead(homeData!!)
        }else if (holder is ConfideHomeListenAndFoundViewHolder){
            holder.view.bindData(homeData!!)
        }
    }

    override fun getItemCount(): Int {
        // The count is 2 when head is present and 1 otherwise; with head null, only the
        // list row is shown.
        return if(homeData?.head != null){
            2
        }else{
            1
        }
    }

    override fun isSectionType(viewType: Int): Boolean {
        return viewType.toString().startsWith(10006.toString())
    }

    override fun isHeader(position: Int): Boolean {
        return if (homeData?.head == null){
            false
        }else{
            position == 0
        }
    }

    override fun isFooter(position: Int): Boolean = false

    inner class ConfideHomeListenAndFoundViewHolder(confideHomeListenAndFoundView: ConfideHomeListenAndFoundView):RecyclerView.ViewHolder(confideHomeListenAndFoundView){
        var view: ConfideHomeListenAndFoundView = confideHomeListenAndFoundView
    }
    inner class HeadViewHolder(confideHeadView: ConfideHomeHeadView): RecyclerView.ViewHolder(confideHeadView){
        var headView:ConfideHomeHeadView = confideHeadView
    }
}
