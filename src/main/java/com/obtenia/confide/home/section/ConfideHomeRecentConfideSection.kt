/*
 * Shows the "recent confide" block as a single row in a sectioned RecyclerView list. setData
 * stores the home data bean, createViewHolder wraps a new ConfideHomeRecentView built from the
 * stored context and event handler, and bindViewHolder hands the bean to that view. setData must
 * run before the row is bound, because binding dereferences the stored bean with !!.
 */
package com.obtenia.confide.home.section

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.widget.ConfideHomeRecentView
import com.obtenia.ydlcommon.adapter.section.SectionItem

/**
 * 最近倾诉
 */
class ConfideHomeRecentConfideSection(context: Context, confideHomeEvent: ConfideHomeEvent) :
    SectionItem<RecyclerView.ViewHolder>(0) {
    /**
     * Null until setData is called, and read only when the row is bound.
     */
    private var homeData: ConfideHomeDataBean? = null
    var context: Context
    var confideHomeEvent: ConfideHomeEvent

    init {
        this.context = context
        this.confideHomeEvent = confideHomeEvent
    }

    override fun sectionType(): Int = 10002

    override fun itemViewType(position: Int): Int = 10002

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return ConsultViewHolder(ConfideHomeRecentView(context, confideHomeEvent))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is ConsultViewHolder -> {
                holder.consultView.bindData(homeData!!)
            }
        }
    }

    fun setData(data: ConfideHomeDataBean) {
        homeData = data
    }

    override fun itemCount(): Int = 1

    /**
     * Accepts any view type whose decimal text contains 10002, such as 10002 itself or 110002, not
     * only an exact match.
     */
    override fun matchesViewType(viewType: Int): Boolean =
        viewType.toString().contains(10002.toString())

    override fun isHeader(position: Int): Boolean = false
    override fun isFooter(position: Int): Boolean = false


    inner class ConsultViewHolder(
        consultView: ConfideHomeRecentView

    ) : RecyclerView.ViewHolder(consultView) {

        var consultView: ConfideHomeRecentView = consultView

    }


}
