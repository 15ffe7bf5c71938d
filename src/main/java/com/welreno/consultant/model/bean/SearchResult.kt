package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * The filter options of the expert search, as the server sends them: categories, areas, sort orders,
 * the grouped filters and the quick filters shown above the list.
 */
class SearchResult : Serializable {
    var cates: ArrayList<CateItem> = arrayListOf()
    var region: ArrayList<RegionItem> = arrayListOf()
    var reorder: ArrayList<ReorderFilter> = arrayListOf()
    var filters: Filters = Filters()
    var highlighter: ArrayList<FilterItem> = arrayListOf()
    /** Experts found along with the options, and how many there are in all. */
    var experts: ArrayList<Expert> = arrayListOf()
    var expert_total: Int = 0

    class Filters : Serializable {
        var enquiry: ArrayList<EnquiryItem> = arrayListOf()
        var age: ArrayList<AgeItem> = arrayListOf()
        var other: ArrayList<OtherItem> = arrayListOf()
        var title: ArrayList<ReorderFilter> = arrayListOf()
        var showType: ArrayList<ShowType> = arrayListOf()
    }
}
