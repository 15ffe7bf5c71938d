/*
 * Feeds the confide home RecyclerView from one list of ConfideHomeDataBean, where each bean's type
 * picks the row: filter, recommend, recent strip, video strip or an empty placeholder. Callers
 * load rows with replaceData or appendData and must refresh the view themselves, because neither
 * method notifies it. Strip rows get a new child adapter (RecentConfideAdapter or
 * VideoShowAdapter) built from the bean's body on every bind.
 */
package com.obtenia.confide.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.helper.ConfideHomeViewHelper
import com.obtenia.confide.home.widget.ConfideHomeBannerView
import com.obtenia.confide.home.widget.ConfideHomeCategoryView
import com.obtenia.confide.home.widget.ConfideHomeFilterView
import com.obtenia.confide.home.widget.ConfideHomeListenAndFoundView
import com.obtenia.confide.home.widget.ConfideHomeRecentView
import com.obtenia.confide.home.widget.ConfideHomeRecommendView
import com.obtenia.ydlcommon.utils.DensityUtils

class ConfideHomeAdapter constructor(
        private val mContext: Context,
        private val confideHomeEvent: ConfideHomeEvent,
        private val confideHomeView: ConfideHomeContract.ConfideHomeView)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Never null after construction: the init block sets an empty ArrayList and both setters only
     * assign ArrayLists, which the !! in getItemCount and the ArrayList casts rely on.
     */
    var data: MutableList<ConfideHomeDataBean>? = null
        private set

    /**
     * Set in onBindViewHolder to the filter row bound most recently, so it stays null until a
     * type-4 row has been bound.
     */
    var filterHolder: FilterViewHolder? = null
        private set

    /**
     * Reuses the current list instance when it holds items, clearing and refilling it, and
     * otherwise swaps in a new ArrayList; e.g. 3 old rows followed by replaceData with 2 rows
     * leaves exactly those 2.
     */
    fun replaceData(list: List<ConfideHomeDataBean>) {
        if (this.data != null && this.data!!.isNotEmpty()) {
            (this.data as ArrayList).clear()
        } else {
            this.data = ArrayList()
        }
        (this.data as ArrayList).addAll(list)
    }

    /**
     * Adds after the existing rows, first replacing a null or empty list with a new ArrayList, so
     * appending 2 rows gives 2 after 0 rows and 5 after 3.
     */
    fun appendData(list: List<ConfideHomeDataBean>) {
        if (this.data == null || this.data!!.isEmpty()) {
            this.data = ArrayList()
        }
        (this.data as ArrayList).addAll(list)
    }

    /**
     * Returns 0 for both a null and an empty list.
     */
    fun getDataCount():Int{
        return data?.let { if (it.isNotEmpty()) it.size else 0 } ?: 0
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    /**
     * The bean's type is used directly as the view type; an empty list or a position past the end
     * yields 0, which onCreateViewHolder turns into the empty layout, and a bean with a null type
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        data?.let {
            return if (it.isNotEmpty()) {
                if (position < it.size) {
                    it[position].type!!
                } else {
                    0
                }
            } else {
                0
            }
        }
        return 0
    }


    /**
     * Type codes: 4 filter, 5 recommend, 2 recent strip, 7 video strip; any other value, including
     * the 0 fallback, inflates R.layout.confide_empty.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ConfideHomeViewHelper.TYPE_FILTER -> {
                val filterView = ConfideHomeFilterView(parent.context, confideHomeView)
                FilterViewHolder(filterView)
            }
            ConfideHomeViewHelper.TYPE_RECOMMEND -> {
                val recommendView = ConfideHomeRecommendView(confideHomeView,parent.context, confideHomeEvent)
                RecommendViewHolder(recommendView)
            }
            2 -> {
                // A bare nested RecyclerView with 4dp side margins; its layout manager and adapter
                // are attached only at bind time.
                val recentView = RecyclerView(parent.context)
                val layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT,WRAP_CONTENT)
                layoutParams.leftMargin = DensityUtils.dpToPx(parent.context,4f)
                layoutParams.rightMargin = DensityUtils.dpToPx(parent.context,4f)
                recentView.layoutParams = layoutParams
                RecentConfideHolder(recentView)
            }
            7 -> {
                // Same shape as the recent strip, but with 6dp side margins.
                val videoView = RecyclerView(parent.context)
                val layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT,WRAP_CONTENT)
                layoutParams.leftMargin = DensityUtils.dpToPx(parent.context,6f)
                layoutParams.rightMargin = DensityUtils.dpToPx(parent.context,6f)
                videoView.layoutParams = layoutParams
                VideoShowHolder(videoView)
            }
            else -> {
                val emptyView = View.inflate(parent.context, R.layout.confide_empty, null)
                EmptyViewHolder(emptyView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterViewHolder -> {
                // filterView is non-null, so this block always runs, recording the holder before
                // binding the row's bean.
                holder.filterView?.let {
                    filterHolder = holder
                    it.bind(data!![position])
                }
            }
            is ConfideHomeListenAndFoundViewHolder -> {

            }
            is RecommendViewHolder -> {
                // 推荐条目只取 body 的第一项
                data!![position].body?.let {
                    // A null or empty body skips bind entirely.
                    if (it.isNotEmpty())
                    holder.recommendView.bind(it[0],position,data!![position].recommendId)
                }
            }
            is RecentConfideHolder -> {
                // A new horizontal layout manager and adapter on each bind make a recycled strip
                // show the current row; a null body gives an empty strip.
                holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context,RecyclerView.HORIZONTAL,false)
                holder.recyclerView.adapter = RecentConfideAdapter(data!![position].body?.map {
                    mapConfideHomeBody(RecentConfideItem(),it)
                } ?: emptyList(),confideHomeEvent)
            }
            is VideoShowHolder -> {
                holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context,RecyclerView.HORIZONTAL,false)
                // The body goes in unmapped because VideoShowAdapter maps it itself and also
                // passes the original list on clicks.
                holder.recyclerView.adapter = VideoShowAdapter(data!![position].body,confideHomeEvent)
            }
            is EmptyViewHolder -> {

            }
        }
    }

    inner class CategoryViewHolder(itemView: ConfideHomeCategoryView) :
            RecyclerView.ViewHolder(itemView) {
        var category: ConfideHomeCategoryView? = itemView
    }

    inner class FilterViewHolder(filterView: ConfideHomeFilterView) :
            RecyclerView.ViewHolder(filterView) {
        var filterView: ConfideHomeFilterView = filterView
    }

    inner class ConsultViewHolder(consultView: ConfideHomeRecentView) :
            RecyclerView.ViewHolder(consultView) {
        var consultView: ConfideHomeRecentView = consultView
    }

    inner class ConfideHomeListenAndFoundViewHolder(confideHomeListenAndFoundView: ConfideHomeListenAndFoundView) :
            RecyclerView.ViewHolder(confideHomeListenAndFoundView) {
        var listenAndFoundView: ConfideHomeListenAndFoundView = confideHomeListenAndFoundView
    }

    inner class BannerViewHolder(itemView: ConfideHomeBannerView) :
            RecyclerView.ViewHolder(itemView) {
        var banner: ConfideHomeBannerView? = itemView
    }

    inner class RecommendViewHolder(confideHomeRecommendView: ConfideHomeRecommendView)
        : RecyclerView.ViewHolder(confideHomeRecommendView){
        var recommendView: ConfideHomeRecommendView = confideHomeRecommendView
    }

    /**
     * Nested rather than inner, so it holds no reference to the outer adapter.
     */
    class RecentConfideHolder(rv:RecyclerView) : RecyclerView.ViewHolder(rv){
        val recyclerView:RecyclerView
        init {
            this.recyclerView = rv
        }
    }
   class VideoShowHolder(rv:RecyclerView) : RecyclerView.ViewHolder(rv){
        val recyclerView:RecyclerView
        init {
            this.recyclerView = rv
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var emptyView: View? = itemView
    }

    /**
     * Runs after the property initializer, replacing its null with an empty list so getItemCount
     * works before any data is loaded.
     */
    init {
        if (data == null) {
            data = ArrayList()
        }
    }
}
