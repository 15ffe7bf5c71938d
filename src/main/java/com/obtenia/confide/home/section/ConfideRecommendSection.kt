/*
 * Shows the recommendation feed as one row per entry of homeData.body in a sectioned RecyclerView
 * list, with all rows sharing view type 10005. setData replaces the stored bean, and appendBody
 * adds later pages to its body list. Each bind hands the body entry at that position, the position
 * itself and the bean's recommendId to a ConfideHomeRecommendView. setData must run before the
 * list asks for the count or binds a row, because both dereference the bean with !!.
 */
package com.obtenia.confide.home.section

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.widget.ConfideHomeRecommendView
import com.obtenia.ydlcommon.adapter.section.SectionItem

class ConfideRecommendSection(
    context: Context,
    view: ConfideHomeContract.ConfideHomeView,
    confideHomeEvent: ConfideHomeEvent
) : SectionItem<RecyclerView.ViewHolder>(0) {
    private var homeData: ConfideHomeDataBean? = null
    var context: Context
    var recommendView: ConfideHomeContract.ConfideHomeView
    var confideHomeEvent: ConfideHomeEvent

    init {
        this.context = context
        this.recommendView = view
        this.confideHomeEvent = confideHomeEvent
    }


    override fun sectionType(): Int {
        return 10005
    }

    override fun itemViewType(position: Int): Int {
        return 10005
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return RecommendViewHolder(ConfideHomeRecommendView(recommendView, context, confideHomeEvent))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is RecommendViewHolder -> {
                // The row position indexes body directly, so it must stay in the range 0 until
                // body size.
                holder.recommendItemView.bind(homeData!!.body!![position], position, homeData!!.recommendId)

            }
        }
    }

    fun setData(data: ConfideHomeDataBean) {
        homeData = data
    }

    /**
     * The row count is the current body size, so it is zero when body is empty and grows as
     * appendBody adds entries.
     */
    override fun itemCount(): Int = homeData!!.body!!.size

    fun appendBody(data: ConfideHomeDataBean) {
        // A page with a null body adds nothing. Otherwise its entries go onto the end of the
        // stored list, which must be an ArrayList for the cast to succeed.
        val body = data.body ?: return
        (homeData!!.body as ArrayList<ConfideHomeBodyBean>).addAll(body)
    }


    override fun matchesViewType(viewType: Int): Boolean =
        viewType.toString().contains(10005.toString())

    override fun isHeader(position: Int): Boolean = false
    override fun isFooter(position: Int): Boolean = false


    inner class RecommendViewHolder(confideHomeRecommendView: ConfideHomeRecommendView) :
        RecyclerView.ViewHolder(confideHomeRecommendView) {
        var recommendItemView: ConfideHomeRecommendView = confideHomeRecommendView

    }
}
