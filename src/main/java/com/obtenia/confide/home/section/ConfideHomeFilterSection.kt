/*
 * Provides a two-row section: position 0 is the filter view built around the home screen contract
 * view, and position 1 is a thin divider line. getItemType turns the footer row into the offset
 * type from getOffsetType(10004, typeOffset), which onCreateViewHolder checks to pick the divider.
 * Every other type builds a filter holder, which is also stored so callers can reach it through
 * getFilterViewHolder.
 */
package com.obtenia.confide.home.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.widget.ConfideHomeFilterView
import com.obtenia.ydlcommon.adapter.section.SectionItem
import com.welreno.common.tools.DensityUtils

class ConfideHomeFilterSection(context:Context, view:ConfideHomeContract.ConfideHomeView):SectionItem<RecyclerView.ViewHolder>(){

    var context = context
    private val typeOffset = 200
    private var homeData: ConfideHomeDataBean? = null
    var homeView = view
    /**
     * Holds the last filter holder created; it is null until onCreateViewHolder has built one and
     * is replaced each time a new one is made.
     */
    private var filterViewHolder:ConfideHomeFilterSection.FilterViewHolder?=null

    override fun getSectionType(): Int = 10004
    override fun getItemType(position: Int): Int {
        return if (isFooter(position)){
            getOffsetType(10004,typeOffset)
        }else 10004
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType==getOffsetType(10004,typeOffset)){
            // The divider is a plain View coloured confide_filters_line, 0.5dp tall and inset 15dp
            // on the left and right.
            val footerView_ = View(context)
            footerView_.setBackgroundColor(context.resources.getColor(R.color.confide_filters_line))
            val footerParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(0.5f))
            val margins = DensityUtils.dpToPx(15f)
            footerParams.setMargins(margins,0,margins,0)
            footerView_.layoutParams = footerParams
            return FooterViewHolder(footerView_)

        }else{
            filterViewHolder = FilterViewHolder(ConfideHomeFilterView(context,homeView))

            return  filterViewHolder as FilterViewHolder

        }
    }

    fun setData(data: ConfideHomeDataBean) {
        homeData = data
    }

    /**
     * The divider needs no data, but the filter view requires setData to have run first, since
     * homeData is unwrapped with !!.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when(holder){
            is FilterViewHolder -> holder.filterView.bind(homeData!!)
            is FooterViewHolder ->{

            }
        }
    }

    override fun getItemCount(): Int = 2


    override fun isSectionType(viewType: Int): Boolean {
        return viewType.toString().startsWith(10004.toString())
    }

    override fun isHeader(position: Int): Boolean = false

    /**
     * With a count of 2, position 1 is always the divider row and position 0 the filter row.
     */
    override fun isFooter(position: Int): Boolean = position == 1

    fun getFilterViewHolder():ConfideHomeFilterSection.FilterViewHolder? = filterViewHolder

    inner class FilterViewHolder(filterView: ConfideHomeFilterView) : RecyclerView.ViewHolder(filterView) {
        var filterView = filterView
    }
    inner class FooterViewHolder(footerView: View): RecyclerView.ViewHolder(footerView) {
        var footerView = footerView
    }

}
