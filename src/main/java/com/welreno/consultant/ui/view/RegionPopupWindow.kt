/*
 * Shows a popup for picking a region and then one of its sub-regions, in two RecyclerViews.
 * Clicking a region refills subList in place and refreshes the sub-region view. Clicking a
 * sub-region stores it and reports the current region and sub-region to listener. Both click
 * handlers share the selectedRegion and selectedSub state.
 */
package com.welreno.consultant.ui.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ScreenUtils
import com.welreno.consultant.R
import com.welreno.consultant.filter.ConsultTypeAdapter
import com.welreno.consultant.filter.RegionAdapter
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.SubRegionItem

class RegionPopupWindow(val context: Context, regionList: ArrayList<RegionItem>, private var selectedRegion: RegionItem, private var selectedSub: SubRegionItem) : PopupWindow(null, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(369f)) {

    /**
     * Holds the sub-regions of selectedRegion and is refilled in place on each region click.
     */
    private val subList = ArrayList<SubRegionItem>()
    private val regionAdapter: RegionAdapter
    private val subAdapter: ConsultTypeAdapter

    init {
        regionAdapter = RegionAdapter(context, regionList, selectedRegion)
        subAdapter = ConsultTypeAdapter(context, subList, selectedSub)
        // Starts out holding the sub-regions of the region passed in as selected.
        subList.addAll(selectedRegion.sub)
        val view = LayoutInflater.from(context).inflate(R.layout.consultant_ui_region_popup_window, null)
        contentView = view
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        // Replaces the 369dp height from the constructor. For example, on a 1920px screen where
        // dp2px(90f) yields 270px, the height is (1920 − 270) × 0.618 = 1019.7, truncated to 1019.
        height = (((ScreenUtils.getScreenHeight(context).toDouble() - DensityUtils.dp2px(90f)) * 0.618).toInt())
        view.findViewById<RecyclerView>(R.id.rvRegion).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        regionAdapter.listener = object : BaseRecyclerAdapter.OnDataItemClickListener<RegionItem> {
            override fun onItemClick(viewItem: View?, position: Int, data: RegionItem) {
                // A region click only changes the local selection, and listener is not called
                // until a sub-region is picked.
                selectedRegion = data
                subList.clear()
                subList.addAll(data.sub)
                subAdapter.notifyDataSetChanged()
                view.findViewById<RecyclerView>(R.id.rvSub).scrollToPosition(0)
            }
        }
        view.findViewById<RecyclerView>(R.id.rvRegion).adapter = regionAdapter
        LinearSnapHelper()
        // number of regions listed before the selected one
        val offset: Int = regionList.takeWhile { it.key != selectedRegion.key }.size
        view.findViewById<RecyclerView>(R.id.rvRegion).scrollToPosition(offset + 1)
        view.findViewById<RecyclerView>(R.id.rvSub).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        subAdapter.listener = object : BaseRecyclerAdapter.OnDataItemClickListener<SubRegionItem> {
            override fun onItemClick(view1: View?, position: Int, subRegion: SubRegionItem) {
                selectedSub = subRegion
                // Reports the choice without dismissing the popup; when listener is null, the pick
                // is only stored.
                listener?.onRegionSelected(selectedRegion, selectedSub)
            }
        }
        view.findViewById<RecyclerView>(R.id.rvSub).adapter = subAdapter
        // If selectedSub is not in subList, indexOf returns −1, so this scrolls to position 0.
        view.findViewById<RecyclerView>(R.id.rvSub).scrollToPosition(subList.indexOf(selectedSub) + 1)
    }

    /**
     * Set after construction, and read only inside the sub-region click handler.
     */
    var listener: RegionSelectListener? = null

    interface RegionSelectListener {
        fun onRegionSelected(region: RegionItem, sub: SubRegionItem)
    }

}
