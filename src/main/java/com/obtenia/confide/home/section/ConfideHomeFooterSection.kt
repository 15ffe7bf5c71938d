/*
 * Provides a one-row closing section for the home list. Type 19999 creates a ConfideHomeFooterView
 * holding the event handler, and other types get the empty placeholder layout. The section takes
 * no page data, so it has no setData and binding does nothing.
 */
package com.obtenia.confide.home.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.R
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.widget.ConfideHomeFooterView
import com.obtenia.ydlcommon.adapter.section.SectionItem

class ConfideHomeFooterSection(context: Context,confideHomeEvent: ConfideHomeEvent):SectionItem<RecyclerView.ViewHolder>(){
    var context:Context = context
    private var homeEvent = confideHomeEvent
    override fun getSectionType(): Int = 19999
    override fun getItemType(position: Int): Int = 19999
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 19999){
            FooterViewHolder(ConfideHomeFooterView(context, homeEvent))
        }else{
            EmptyViewHolder(View.inflate(context, R.layout.confide_view_empty, null))
        }
    }
    /**
     * Nothing is bound here; the footer view gets only the context and event handler, at
     * construction.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }
    override fun getItemCount(): Int = 1
    /**
     * Prefix match on decimal digits, so any type whose text starts with 19999 is claimed.
     */
    override fun isSectionType(viewType: Int): Boolean {
        return viewType.toString().startsWith(19999.toString())
    }

    override fun isHeader(position: Int): Boolean = false

    override fun isFooter(position: Int): Boolean = false

    inner class FooterViewHolder(itemView: ConfideHomeFooterView):RecyclerView.ViewHolder(itemView){
        var view: ConfideHomeFooterView? = itemView
    }

    inner class EmptyViewHolder(private var itemViews: View) : RecyclerView.ViewHolder(itemViews)
}
