package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.FilterItem
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.ReorderFilter
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.model.bean.SubRegionItem

@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity<ExpertSearchPresenter>(), SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ExpertSearchView, CateCallback, FilterResultListener, ResultListener {

    private var searchResult: SearchResult? = null//搜索结果
    private val searchParams = AllFilter()
    private var page = 1
    private var firstLoad: Boolean = true
    private var highlightSelected = false
    private var hasSelectedFilter: Boolean = false

    /**
     * Applies one filter toggle to searchParams and restyles the matching tab; filterItem.type
     * picks the group ("1" to "8"). A null source list in searchResult throws through `!!`; an
     * empty one returns with nothing changed.
     */
    private fun updateFilterItem(filterItem: FilterItem, isSelect: Boolean) {
        when (filterItem.type) {
            "1" -> {//主题
                if (searchResult?.cates!!.size <= 0) return
                for (item in searchResult?.cates!!) {
                    if (TextUtils.equals(filterItem.id, item.cateId.toString())) {
                        if (isSelect) {
                            // A lone entry with cateId 0 is dropped before the first real pick is
                            // added, so it never sits alongside chosen categories.
                            if (searchParams.categories.size == 1
                                && searchParams.categories[0].cateId == 0) {
                                searchParams.categories.clear()
                            }
                            searchParams.categories.add(item)
                            applyTabStyle(findViewById(R.id.tvSubject), 1)
                        } else {
                            searchParams.categories.remove(item)//直接从列表里面删除
                            if (searchParams.categories.size == 0) {
                                //删空后恢复为第一个主题
                                searchParams.categories.add(searchResult?.cates?.get(0) ?: CateItem())
                                applyTabStyle(findViewById(R.id.tvSubject), 0)
                            }
                        }
                    }
                }

                (findViewById<TextView>(R.id.tvSubject)).text = if (searchParams.categories.size == 1 && "全部" != searchParams.categories[0].cateName) {
                    searchParams.categories[0].cateName
                } else {
                    "主题"
                }
            }
            "2" -> {//地区
                if (searchResult?.region!!.size <= 0) return
                val region = RegionItem()
                if (isSelect) {
                    // highlightSelected means an area is already set. Quick-filter chips of type
                    // "2" or "8" are unselected so only one area source stays lit. This relies on
                    // lin_filter2 children matching highlighter indexes and being TextViews.
                    if (highlightSelected) {
                        for ((index, highlighter) in searchResult!!.highlighter.withIndex()) {
                            if (highlighter.type == "2" || highlighter.type == "8") {
                                ((findViewById<LinearLayout>(R.id.lin_filter2)).getChildAt(index) as TextView).apply {
                                    isSelected = false;paint.isFakeBoldText = false
                                }
                            }
                        }
                    }
                    region.key = filterItem.id
                    region.value = filterItem.value
                    // The new region takes its sub list from the searchResult entry with the same
                    // key; with no match, sub stays unset.
                    for (item in searchResult!!.region) {
                        if (TextUtils.equals(item.key, region.key)) {
                            region.sub = item.sub
                            break
                        }
                    }

                    searchParams.region = region
                    // Values longer than 4 characters show 3 characters plus "...": a 6-character
                    // name shows as 3 + "...", while a 4-character one shows in full.
                    if (searchParams.region.value?.length ?: 0 > 4) {
                        findViewById<DrawableRightTextView>(R.id.tvArea).text = searchParams.region.value?.substring(0, 3) + "..."
                    } else {
                        findViewById<DrawableRightTextView>(R.id.tvArea).text = searchParams.region.value
                    }

                    applyTabStyle(findViewById(R.id.tvArea), 1)
                    highlightSelected = true
                } else {
                    // Deselecting leaves an empty RegionItem rather than a previous region.
                    searchParams.region = region
                    (findViewById<TextView>(R.id.tvArea)).text = "地区"
                    applyTabStyle(findViewById(R.id.tvArea), 0)
                    highlightSelected = false
                }
                // Any region change, select or deselect, resets the sub-region to "不限", so a stale
                // second-level pick never survives a new first-level one.
                searchParams.sub = SubRegionItem("不限", null)
            }
            "3"->{//排序
                if (searchResult?.reorder!!.size <= 0) return
                for (reorderItem in searchResult?.reorder!!) {
                    if (TextUtils.equals(filterItem.id, reorderItem.key.toString())) {
                        if (isSelect) {
                            // hasSelectedFilter means a sort is already chosen; selecting another
                            // unlights the type "3" chips in lin_filter2.
                            if (hasSelectedFilter) {
                                for ((index, highlighter) in searchResult!!.highlighter.withIndex()) {
                                    if (highlighter.type == "3") {
                                        ((findViewById<LinearLayout>(R.id.lin_filter2)).getChildAt(index) as TextView).apply {
                                            isSelected = false;paint.isFakeBoldText = false
                                        }
                                    }
                                }
                            }
                            searchParams.reorder = reorderItem
                            applyTabStyle(findViewById(R.id.tvSort), 1)
                            hasSelectedFilter = true
                        } else {
                            // Deselecting falls back to the first reorder entry, or a blank
                            // ReorderFilter when there is none.
                            searchParams.reorder = searchResult?.reorder?.get(0) ?: ReorderFilter()
                            applyTabStyle(findViewById(R.id.tvSort), 0)
                            hasSelectedFilter = false
                        }
                    }
                }

                (findViewById<TextView>(R.id.tvSort)).text = if (searchParams.reorder.value!!.contains("综合排序")) {
                    "排序"
                } else if(searchParams.reorder.value?.length ?: 0 > 4){
                    searchParams.reorder.value?.substring(0,3)+"..."
                }else{
                    searchParams.reorder.value
                }
            }
            "4" -> {//咨询分类
                // Unlike the single-choice groups, an empty list does not return early; the tab
                // style and text below are still refreshed.
                if (searchResult?.filters?.enquiry!!.isNotEmpty()) {
                    for (item in searchResult?.filters?.enquiry!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (isSelect) searchParams.enquiries.add(item)//多选
                            else searchParams.enquiries.remove(item)
                        }
                    }
                }

                // The filter tab is lit while any of the four multi-select lists (others,
                // enquiries, ages, title) is non-empty; types "5" to "7" repeat this check.
                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0) {
                    applyTabStyle(findViewById(R.id.tvFilter), 1)
                } else {
                    applyTabStyle(findViewById(R.id.tvFilter), 0)
                }
                updateFilterText()
            }
            "5" -> {//时间
                if (searchResult?.filters?.age!!.isNotEmpty()) {
                    for (item in searchResult?.filters?.age!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (isSelect) searchParams.ages.add(item)//多选
                            else searchParams.ages.remove(item)
                        }
                    }
                }

                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size +  searchParams.title.size > 0) {
                    applyTabStyle(findViewById(R.id.tvFilter), 1)
                } else {
                    applyTabStyle(findViewById(R.id.tvFilter), 0)
                }
                updateFilterText()
            }
            "6" -> {//其他
                if (searchResult?.filters?.other!!.isNotEmpty()) {
                    for (item in searchResult?.filters?.other!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (isSelect) searchParams.others.add(item)
                            else searchParams.others.remove(item)
                        }
                    }
                }
                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0) {
                    applyTabStyle(findViewById(R.id.tvFilter), 1)
                } else {
                    applyTabStyle(findViewById(R.id.tvFilter), 0)
                }
                updateFilterText()
            }
            "7" -> { //筛选里
                if (searchResult?.filters?.title!!.isNotEmpty()) {
                    for (item in searchResult?.filters?.title!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (isSelect) searchParams.title.add(item)
                            else searchParams.title.remove(item)
                        }
                    }
                }
                if (searchParams.others.size + searchParams.enquiries.size + searchParams.ages.size + searchParams.title.size > 0) {
                    applyTabStyle(findViewById(R.id.tvFilter), 1)
                } else {
                    applyTabStyle(findViewById(R.id.tvFilter), 0)
                }
                updateFilterText()
            }
            "8" -> {//区域-----二级
                if (searchResult?.region!!.size <= 0) return
                val subRegion = SubRegionItem()

                if (isSelect) {  //选中
                    if (highlightSelected) {
                        for ((index, highlighter) in searchResult!!.highlighter.withIndex()) {
                            if (highlighter.type == "2" || highlighter.type == "8") {
                                ((findViewById<LinearLayout>(R.id.lin_filter2)).getChildAt(index) as TextView).apply {
                                    isSelected = false;paint.isFakeBoldText = false
                                }
                            }
                        }
                    }
                    subRegion.key = filterItem.id
                    subRegion.value = filterItem.value
                    for (item in searchResult!!.region) {
                        // A sub-region finds its parent by the first two characters of both keys:
                        // a key starting "ab" matches the first region whose key also starts "ab".
                        // Either key shorter than 2 characters throws.
                        val sub = item.key!!.substring(0, 2)
                        val itemKey = subRegion.key!!.substring(0, 2)
                        if (TextUtils.equals(sub, itemKey)) {
                            searchParams.region = item
                            break
                        }
                    }
                    searchParams.sub = subRegion
                    if (searchParams.sub.value?.length ?: 0 > 4) {
                        findViewById<DrawableRightTextView>(R.id.tvArea).text = searchParams.sub.value?.substring(0, 3) + "..."
                    } else {
                        findViewById<DrawableRightTextView>(R.id.tvArea).text = searchParams.sub.value
                    }
                    applyTabStyle(findViewById(R.id.tvArea), 1)
                    highlightSelected = true
                } else { //取消区域二级的选择
                    // Deselecting a sub-region clears the parent region as well, not just the
                    // second level.
                    searchParams.region = RegionItem()
                    searchParams.sub = SubRegionItem("不限", null)//默认是不限,其他参数都为空
                    (findViewById<TextView>(R.id.tvArea)).text = "地区"
                    applyTabStyle(findViewById(R.id.tvArea), 0)
                    highlightSelected = false
                }
            }
        }
    }
}
