/*
 * Holds every filter choice a user can make: search word, category, enquiry, age and other lists,
 * sort order, region, sub-region, display type, price range and the TextView that shows it.
 * Equality and hashing are written out over all twelve properties.
 */
package com.welreno.consultant.model.bean

import android.widget.TextView

/**
 * describe :  所有过滤选项
 */
data class AllFilter(
    // 搜索词
    var searchWord: String? = null,
    // 分类
    val categories: ArrayList<CateItem> = arrayListOf(),
    // 排序
    var reorder: ReorderFilter = ReorderFilter(),
    // 地域
    var region: RegionItem = RegionItem(),
    // 子地域
    var sub: SubRegionItem = SubRegionItem(),
    // 展示类型
    var showType: ShowType = ShowType(),
    // 咨询方式
    val enquiries: ArrayList<EnquiryItem> = arrayListOf(),
    // 价格区间
    var priceRanges: PriceRange? = null,
    // 价格区间要显示文字的控件
    var priceRangesView: TextView? = null,
    // 年龄
    val ages: ArrayList<AgeItem> = arrayListOf(),
    // 其他
    val others: ArrayList<OtherItem> = arrayListOf(),
    val title:ArrayList<ReorderFilter> = arrayListOf()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AllFilter) return false

        // Lists compare element by element and in order, so picking the same categories in a
        // different order makes two filters unequal.
        if (searchWord != other.searchWord) return false
        if (categories != other.categories) return false
        if (reorder != other.reorder) return false
        if (region != other.region) return false
        if (sub != other.sub) return false
        if (showType != other.showType) return false
        if (enquiries != other.enquiries) return false
        if (priceRanges != other.priceRanges) return false
        // The bound view takes part in equality, so filters showing their price in different views
        // can compare unequal.
        if (priceRangesView != other.priceRangesView) return false
        if (ages != other.ages) return false
        if (others != other.others) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0. With a null search word and empty categories, result is 0 here and
        // 31*0+1 = 1 after the next line, since an empty ArrayList hashes to 1.
        var result = searchWord?.hashCode() ?: 0
        result = 31 * result + categories.hashCode()
        result = 31 * result + reorder.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + sub.hashCode()
        result = 31 * result + showType.hashCode()
        result = 31 * result + enquiries.hashCode()
        result = 31 * result + (priceRanges?.hashCode() ?: 0)
        result = 31 * result + (priceRangesView?.hashCode() ?: 0)
        result = 31 * result + ages.hashCode()
        result = 31 * result + others.hashCode()
        // Folds in exactly the fields equals compares, so equal filters always hash equally.
        result = 31 * result + title.hashCode()
        return result
    }
}
