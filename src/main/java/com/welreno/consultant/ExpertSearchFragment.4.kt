package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.ConsultHelper
import com.welreno.consultant.model.bean.FilterItem
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.ReorderFilter
import com.welreno.consultant.model.bean.SubRegionItem

/**
 * Expert search screen. parameters accumulates the active filter picks, taken from the option
 * lists held in filterData.
 */
@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpertSearchView, CateCallback, FilterResultListener, ResultListener {
    private var hasMore: Boolean = false
    private var filterData: ConsultHelper? = null
    private val parameters: AllFilter = AllFilter()
    private var currentShowType = 0
    private var areaSelected = false

    companion object

    // Applies the selection state of one filter item to the filter parameters and the dropdown headers.
    private fun applyFilterSelection(filterItem: FilterItem, select: Boolean) {
        // Types outside "1" to "8" leave parameters and headers untouched.
        when (filterItem.type) {
            "1" -> if (filterData!!.cates.size > 0) {
                for (item in filterData!!.cates) {
                    if (TextUtils.equals(filterItem.id, item.cateId.toString())) {
                        if (select) {
                            // A lone category with cateId 0 marks "no selection". It is dropped
                            // before the first real pick so it never sits beside picked
                            // categories.
                            if (parameters.categories.size == 1 && parameters.categories[0].cateId == 0) {
                                parameters.categories.clear()
                            }
                            parameters.categories.add(item)
                            setDropdownStyle(tvSubject, 1)
                        } else {
                            // Removes the same object that was added from cates, so removal
                            // matches the earlier add.
                            parameters.categories.remove(item)
                            if (parameters.categories.size == 0) {
                                // The list is never left empty: removing the last pick restores
                                // the first entry of cates, or a blank CateItem.
                                parameters.categories.add(filterData?.cates?.get(0) ?: CateItem())
                                setDropdownStyle(tvSubject, 0)
                            }
                        }
                    }
                }
                // The header shows a category name only when exactly one is picked and it is not
                // "全部". Any other count shows "主题".
                if (parameters.categories.size == 1 && "全部" != parameters.categories[0].cateName) {
                    tvSubject.text = parameters.categories[0].cateName
                } else {
                    tvSubject.text = "主题"
                }
            } else {
                // An empty option list leaves parameters and headers unchanged.
                return
            }

            "2" ->
                if (filterData!!.region.size > 0) {
                    val regionItem = RegionItem()
                    if (select) {
                        // Only one area highlight may be lit at a time. Chips of type "2" or "8"
                        // are cleared first. This relies on lin_filter2 children being in the same
                        // order as highlighter.
                        if (areaSelected) {
                            var index = -1
                            for (highlight in filterData!!.highlighter) {
                                index++
                                if (highlight.type == "2" || highlight.type == "8") {
                                    (lin_filter2.getChildAt(index) as TextView).isSelected = false
                                    (lin_filter2.getChildAt(index) as TextView).paint.setFakeBoldText(false)
                                }
                            }
                        }
                        regionItem.key = filterItem.id
                        regionItem.value = filterItem.value
                        for (item in filterData!!.region) {
                            if (TextUtils.equals(item.key, regionItem.key)) {
                                regionItem.sub = item.sub
                                break
                            }
                        }
                        parameters.region = regionItem
                        // Values longer than 4 characters are cut to their first 3 plus "...". A
                        // 5-character name shows 3 characters and "...", while a 4-character name
                        // shows whole.
                        if (parameters.region.value?.length ?: 0 > 4) {
                            tvArea.text = parameters.region.value?.substring(0, 3) + "..."
                        } else {
                            tvArea.text = parameters.region.value
                        }
                        setDropdownStyle(tvArea, 1)
                        areaSelected = true
                    } else {
                        parameters.region = RegionItem()
                        tvArea.text = "地区"
                        setDropdownStyle(tvArea, 0)
                        areaSelected = false
                    }
                    // Picking or clearing a top-level region resets the sub-region to "不限" with a
                    // null key, so a stale sub-region never outlives its parent.
                    parameters.sub = SubRegionItem("不限", null)
                } else {
                    return
                }

            "3" ->
                if (filterData!!.reorder.size > 0) {
                    for (item in filterData!!.reorder) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                // hasMore is set while a sort other than the first entry is
                                // picked. While it is set, the type "3" highlight chips are
                                // cleared before applying a new sort.
                                if (hasMore) {
                                    var index = -1
                                    for (highlight in filterData!!.highlighter) {
                                        index++
                                        if (highlight.type == "3") {
                                            (lin_filter2.getChildAt(index) as TextView).isSelected = false
                                            (lin_filter2.getChildAt(index) as TextView).paint.setFakeBoldText(false)
                                        }
                                    }
                                }
                                parameters.reorder = item
                                setDropdownStyle(tvSort, 1)
                                hasMore = true
                            } else {
                                // Deselecting falls back to the first reorder entry, or a blank
                                // ReorderFilter when that is missing.
                                parameters.reorder = filterData?.reorder?.get(0) ?: ReorderFilter()
                                setDropdownStyle(tvSort, 0)
                                hasMore = false
                            }
                        }
                    }
                    // reorder.value must be non-null here. A value containing "综合排序" shows the
                    // plain "排序" header; otherwise the same 4-character truncation as the area
                    // header applies.
                    if (parameters.reorder.value!!.contains("综合排序")) {
                        tvSort.text = "排序"
                    } else {
                        if (parameters.reorder.value?.length ?: 0 > 4) {
                            tvSort.text = parameters.reorder.value?.substring(0, 3) + "..."
                        } else {
                            tvSort.text = parameters.reorder.value
                        }
                    }
                } else {
                    return
                }

            "4" -> {
                // Requires filterData and its filters to be loaded, because the !! throws on null.
                // Ids are compared as strings, so numeric keys go through toString.
                if (filterData?.filters?.enquiry!!.isNotEmpty()) {
                    for (item in filterData?.filters?.enquiry!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                parameters.enquiries.add(item)
                            } else {
                                parameters.enquiries.remove(item)
                            }
                        }
                    }
                }
                // The filter header is active while any of the four multi-select lists (others,
                // enquiries, ages, title) holds an item. Its text is refreshed in both branches.
                if (parameters.others.size + parameters.enquiries.size + parameters.ages.size + parameters.title.size > 0) {
                    setDropdownStyle(tvFilter, 1)
                    updateFilterText()
                } else {
                    setDropdownStyle(tvFilter, 0)
                    updateFilterText()
                }
            }

            "5" -> {
                if (filterData?.filters?.age!!.isNotEmpty()) {
                    for (item in filterData?.filters?.age!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                parameters.ages.add(item)
                            } else {
                                parameters.ages.remove(item)
                            }
                        }
                    }
                }
                if (parameters.others.size + parameters.enquiries.size + parameters.ages.size + parameters.title.size > 0) {
                    setDropdownStyle(tvFilter, 1)
                    updateFilterText()
                } else {
                    setDropdownStyle(tvFilter, 0)
                    updateFilterText()
                }
            }

            "6" -> {
                if (filterData?.filters?.other!!.isNotEmpty()) {
                    for (item in filterData?.filters?.other!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                parameters.others.add(item)
                            } else {
                                parameters.others.remove(item)
                            }
                        }
                    }
                }
                if (parameters.others.size + parameters.enquiries.size + parameters.ages.size + parameters.title.size > 0) {
                    setDropdownStyle(tvFilter, 1)
                    updateFilterText()
                } else {
                    setDropdownStyle(tvFilter, 0)
                    updateFilterText()
                }
            }

            "7" -> {
                if (filterData?.filters?.title!!.isNotEmpty()) {
                    for (item in filterData?.filters?.title!!) {
                        if (TextUtils.equals(filterItem.id, item.key.toString())) {
                            if (select) {
                                parameters.title.add(item)
                            } else {
                                parameters.title.remove(item)
                            }
                        }
                    }
                }
                if (parameters.others.size + parameters.enquiries.size + parameters.ages.size + parameters.title.size > 0) {
                    setDropdownStyle(tvFilter, 1)
                    updateFilterText()
                } else {
                    setDropdownStyle(tvFilter, 0)
                    updateFilterText()
                }
            }

            "8" -> if (filterData!!.region.size > 0) {
                val subRegion = SubRegionItem()
                if (select) {
                    if (areaSelected) {
                        var index = -1
                        for (highlight in filterData!!.highlighter) {
                            index++
                            if (highlight.type == "2" || highlight.type == "8") {
                                (lin_filter2.getChildAt(index) as TextView).isSelected = false
                                (lin_filter2.getChildAt(index) as TextView).paint.setFakeBoldText(false)
                            }
                        }
                    }
                    subRegion.key = filterItem.id
                    subRegion.value = filterItem.value
                    for (item in filterData!!.region) {
                        // Finds the parent region by matching the first two characters of the two
                        // keys. A key shorter than two characters makes substring throw. With no
                        // match, parameters.region keeps its previous value.
                        if (TextUtils.equals(item.key!!.substring(0, 2), subRegion.key!!.substring(0, 2))) {
                            parameters.region = item
                            break
                        }
                    }
                    parameters.sub = subRegion
                    if (parameters.sub.value?.length ?: 0 > 4) {
                        tvArea.text = parameters.sub.value?.substring(0, 3) + "..."
                    } else {
                        tvArea.text = parameters.sub.value
                    }

                    setDropdownStyle(tvArea, 1)
                    areaSelected = true
                } else {
                    // Clearing a sub-region also clears the region, resets the sub-region to "不限"
                    // and returns the header to "地区".
                    parameters.region = RegionItem()
                    parameters.sub = SubRegionItem("不限", null)
                    tvArea.text = "地区"
                    setDropdownStyle(tvArea, 0)
                    areaSelected = false
                }
            } else {
                return
            }


        }
    }
}
