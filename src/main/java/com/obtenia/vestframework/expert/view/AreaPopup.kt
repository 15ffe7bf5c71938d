/*
 * Builds a two-list area picker: the left list shows regions, and the right list shows the
 * sub-areas of the region last clicked, which showSubs refills in place. A click on a sub-area
 * reports it together with currentRegion. A click on a region that has no sub-areas reports that
 * region at once, with an empty SubItem. The popup does not close itself on a pick.
 */
package com.obtenia.vestframework.expert.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.obtenia.vestframework.expert.adapter.CustomRegionRecyclerViewAdapter
import com.obtenia.vestframework.expert.adapter.CustomSubRecyclerViewAdapter
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.SubItem

/**
 * The expert list's area panel: provinces on the left, the picked province's cities on the right.
 * Picking a city (or a province without cities) tells the listener the region and the sub-area.
 */
class AreaPopup(
    private val context: Context,
    regions: ArrayList<RegionItem>,
    region: RegionItem,
    sub: SubItem
) : PopupWindow(context) {

    interface OnAreaSelectListener {
        fun onAreaSelected(region: RegionItem, sub: SubItem)
    }

    /**
     * Null until setOnAreaSelectListener is called; picks made before that are not reported.
     */
    private var listener: OnAreaSelectListener? = null
    /**
     * Starts as the region passed in, so a sub-area picked before any region click is reported
     * with that region.
     */
    private var currentRegion: RegionItem = region
    private val subList = panelList(context, 360)
    private val subItems = ArrayList<SubItem>()
    /**
     * The adapter is given subItems itself, which is why showSubs refills that list instead of
     * replacing it.
     */
    private val subAdapter = CustomSubRecyclerViewAdapter(context, subItems, sub)

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.HORIZONTAL
        val regionList = panelList(context, 360)
        val regionAdapter = CustomRegionRecyclerViewAdapter(context, regions, region)
        regionAdapter.listener = object : MyBaseAdapter.ItemActionListener<RegionItem> {
            override fun onItemClick(view: View?, position: Int, item: RegionItem) {
                currentRegion = item
                showSubs(item)
                // showSubs has just emptied the sub-area list, so the region alone is reported,
                // paired with a default SubItem.
                if (item.sub.isEmpty()) listener?.onAreaSelected(item, SubItem())
            }
        }
        regionList.adapter = regionAdapter
        subAdapter.listener = object : MyBaseAdapter.ItemActionListener<SubItem> {
            override fun onItemClick(view: View?, position: Int, item: SubItem) {
                listener?.onAreaSelected(currentRegion, item)
            }
        }
        subList.adapter = subAdapter
        // Width 0 with weight 1 on both lists splits the row into equal halves.
        root.addView(regionList, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(subList, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        showSubs(region)
        setupPanel(root)
    }

    /** Shows the cities of [region] (its sub-areas keyed by code). */
    private fun showSubs(region: RegionItem) {
        subItems.clear()
        // Makes one SubItem per map entry from its key and value, in the map's iteration order.
        region.sub.mapTo(subItems) { SubItem(it.key, it.value) }
        subAdapter.notifyDataSetChanged()
    }

    fun setOnAreaSelectListener(listener: OnAreaSelectListener) {
        this.listener = listener
    }
}
