/*
 * Shows the recommended-expert block in a sectioned RecyclerView list, with an optional title row
 * above the expert content. The title row exists only when homeData.head has a non-empty title,
 * and isHeader, itemCount, itemViewType and bindViewHolder all test that same condition. They stay
 * consistent only while the stored bean is unchanged between calls. The title row gets a view type
 * built by sectionPosition from 10007 and headOffset. createViewHolder inflates the head layout
 * for that type and builds a ConfideHomeRecommendExpertView for any other.
 */
package com.obtenia.confide.home.section

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.widget.ConfideHomeRecommendExpertView
import com.obtenia.ydlcommon.adapter.section.SectionItem

class ConfideHomeRecommendExpertSection(context: Context, confideHomeEvent: ConfideHomeEvent) :
    SectionItem<RecyclerView.ViewHolder>(0) {
    private var homeData: ConfideHomeDataBean? = null
    var context: Context
    var confideHomeEvent: ConfideHomeEvent

    init {
        this.context = context
        this.confideHomeEvent = confideHomeEvent
    }

    override fun itemViewType(position: Int): Int {
        return if (isHeader(position)) {
            // Header rows get their own type so that createViewHolder can inflate the head layout
            // instead of the expert view.
            sectionPosition(10007, headOffset)
        } else {
            10007
        }
    }
    // 头部视图类型的偏移量
    private val headOffset = 200

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == sectionPosition(10007, headOffset)) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.confide_recommend_expert_head, parent, false)
            return HeadViewHolder(view)
        } else {
            val expertView = ConfideHomeRecommendExpertView(context, confideHomeEvent)
            return ConfideHomeRecommendExpertViewHolder(expertView)
        }

    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is HeadViewHolder) {
            // A head without a title is not bound here. It falls through, and because it is not an
            // expert holder, nothing is set.
            if (homeData?.head != null && !TextUtils.isEmpty(homeData?.head!!.title)) {
                holder.headView.findViewById<TextView>(R.id.tv_title).text = homeData?.head!!.title
                return
            }
        }
        if (holder is ConfideHomeRecommendExpertViewHolder) {
            holder.expertView.bind(homeData!!)
            return
        }

    }

    fun setData(data: ConfideHomeDataBean) {
        homeData = data
    }

    override fun itemCount(): Int {
        // Adds one row for a titled head, or else one for a footer, plus one expert row. A titled
        // head gives 2 whatever the footer, no head and no footer gives 1, and no head with a
        // footer gives 2.
        val size = if (homeData?.head != null && !TextUtils.isEmpty(homeData?.head!!.title)) {
            1
        } else if (homeData?.footer == null) {
            0
        } else {
            1
        }
        return size + 1
    }

    override fun matchesViewType(viewType: Int): Boolean {
        // Matches by decimal text, so any type containing 10007 is claimed, such as 10007 itself.
        return viewType.toString().contains(10007.toString())
    }

    override fun isHeader(position: Int): Boolean {
        if (homeData?.head == null || TextUtils.isEmpty(homeData?.head!!.title)) {
            return false
        } else {
            return position == 0
        }
    }

    override fun isFooter(position: Int): Boolean {
        if (homeData?.footer == null ) {
            return false
        } else {
            return position == itemCount() - 1
        }
    }


    inner class HeadViewHolder(confideHeadView: View) : RecyclerView.ViewHolder(confideHeadView) {
        var headView = confideHeadView
    }


    inner class ConfideHomeRecommendExpertViewHolder(confideHomeRecommendExpertView: ConfideHomeRecommendExpertView) :
        RecyclerView.ViewHolder(confideHomeRecommendExpertView) {
        var expertView = confideHomeRecommendExpertView

    }
}
