/*
 * Provides a one-row section that shows the home category view. Data from setData is held until
 * binding. Type 10003 builds a ConfideHomeCategoryView wired to both the event handler and the
 * home screen contract view, and other types fall back to the empty placeholder layout.
 */
package com.obtenia.confide.home.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.widget.ConfideHomeCategoryView
import com.obtenia.ydlcommon.adapter.section.SectionItem

/**
 * The constructor values are public vars and are passed to every category view this section
 * creates.
 */
class ConfideHomeCategorySection(var context:Context,var confideHomeEvent: ConfideHomeEvent,var homeView:ConfideHomeContract.ConfideHomeView) : SectionItem<RecyclerView.ViewHolder>(){
    private var homeData: ConfideHomeDataBean? = null

    override fun getSectionType(): Int {
        return 10003
    }

    override fun getItemType(position: Int): Int {
        return 10003
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            10003 -> CategoryViewHolder(ConfideHomeCategoryView(context, confideHomeEvent, homeView))
            else -> EmptyViewHolder(View.inflate(context, R.layout.confide_view_empty, null))
        }
    }

    fun setData(data: ConfideHomeDataBean) {
        homeData = data
    }

    /**
     * Only category holders are bound, and placeholder holders are left untouched. homeData must
     * have been set first, because it is unwrapped with !!.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when(holder){
            is CategoryViewHolder -> holder.view!!.bind(homeData!!)
            else -> {

            }
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Matches by decimal prefix, so any type whose digits start with 10003 counts as this
     * section's.
     */
    override fun isSectionType(viewType: Int): Boolean {
        return viewType.toString().startsWith(10003.toString())
    }

    override fun isHeader(position: Int): Boolean {
        return false
    }

    override fun isFooter(position: Int): Boolean {
        return false
    }

    inner class CategoryViewHolder(itemView: ConfideHomeCategoryView): RecyclerView.ViewHolder(itemView) {
        var view:ConfideHomeCategoryView? = itemView
    }

    inner class EmptyViewHolder(private var itemViews:View): RecyclerView.ViewHolder(itemViews)
}
