package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * The filter options of the expert list, as the server sends them: categories, sort orders, areas,
 * the grouped filters and the quick filters shown above the list.
 */
class SearchData : Serializable {
    var cates: ArrayList<CateItem> = arrayListOf()
    var reorder: ArrayList<SortItem> = arrayListOf()
    var region: ArrayList<RegionItem> = arrayListOf()
    var filters: Filters = Filters()
    var highlighter: ArrayList<FilterItem> = arrayListOf()

    class Filters : Serializable {
        var showType: ArrayList<ShowTypeItem> = arrayListOf()
        var enquiry: ArrayList<EnquiryItem> = arrayListOf()
        var age: ArrayList<AgeItem> = arrayListOf()
        var other: ArrayList<OtherItem> = arrayListOf()
        var title: ArrayList<ReorderFilter> = arrayListOf()
        var doctorEdu: ArrayList<OtherItem> = arrayListOf()
        var specialityCrowd: ArrayList<OtherItem> = arrayListOf()
    }
}
