package com.welreno.consultant.model.bean

import android.widget.TextView

/**
 * The conditions the expert list is filtered by: search word, categories, sort, area, which experts
 * are shown, the grouped filters and the price range (with the view the range was typed into).
 */
class FilterCondition {
    var searchWord: String? = null
    val categories: ArrayList<CateItem> = arrayListOf()
    var reorder: SortItem = SortItem()
    var region: RegionItem = RegionItem()
    var sub: SubItem = SubItem()
    var showType: ShowTypeItem = ShowTypeItem()
    val enquiries: ArrayList<EnquiryItem> = arrayListOf()
    val ages: ArrayList<AgeItem> = arrayListOf()
    val others: ArrayList<OtherItem> = arrayListOf()
    val title: ArrayList<ReorderFilter> = arrayListOf()
    val doctorEdu: ArrayList<OtherItem> = arrayListOf()
    val specialityCrowd: ArrayList<OtherItem> = arrayListOf()
    var priceRanges: PriceRange? = null
    var priceRangesView: TextView? = null
}
