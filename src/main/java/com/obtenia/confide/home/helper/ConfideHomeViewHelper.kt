package com.obtenia.confide.home.helper

import com.obtenia.confide.home.bean.ConfideHomeAllFiltersBean
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.http.RecommendRequest
import com.obtenia.confide.home.listener.ConfideHomeRecycleViewListener
import com.obtenia.confide.home.widget.ConfideHomeFilterView

/**
 * Turns the confide home's data into list rows and the chosen filters into request parameters.
 */
object ConfideHomeViewHelper {
    /** Row type of the filter tabs. */
    const val TYPE_FILTER = 4
    /** Row type of one recommended listener. */
    const val TYPE_RECOMMEND = 5

    /**
     * One row per recommended listener (the recommend row shows the first entry of its body);
     * beans of other types stay one row each.
     */
    @JvmStatic
    fun convertData(bean: ConfideHomeDataBean): List<ConfideHomeDataBean> {
        val body = bean.body
        if (bean.type != TYPE_RECOMMEND || body == null) return listOf(bean)
        return body.map { ConfideHomeDataBean(TYPE_RECOMMEND, listOf(it), bean.head, bean.footer, bean.recommendId) }
    }

    /**
     * The request parameters: page, sort, sex, ages and specialties (ids joined by commas) and the
     * listeners already shown (notInUid). Unchosen filters (id -1 or empty) are left out.
     */
    @JvmStatic
    fun buildRequestParams(filters: ConfideHomeAllFiltersBean): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params[RecommendRequest.KEY_PAGE] = filters.page.toString()
        chosen(filters.selectSort?.id)?.let { params["sort"] = it }
        chosen(filters.selectSex?.id)?.let { params["sex"] = it }
        filters.selectAgeData?.mapNotNull { chosen(it.id) }?.takeIf { it.isNotEmpty() }
            ?.let { params["age"] = it.joinToString(",") }
        filters.selectGoodData?.mapNotNull { chosen(it.id) }?.takeIf { it.isNotEmpty() }
            ?.let { params["good"] = it.joinToString(",") }
        if (filters.notInUid.isNotEmpty()) params["notInUid"] = filters.notInUid.joinToString(",")
        return params
    }

    private fun chosen(id: String?): String? = if (id.isNullOrEmpty() || id == "-1") null else id

    /**
     * Binds the floating filter bar to the list's filter row and tells the scroll listener where
     * that row is; without a filter row the bar stays hidden.
     */
    @JvmStatic
    fun resetFilterView(dataList: List<ConfideHomeDataBean>, filterView: ConfideHomeFilterView,
                        listener: ConfideHomeRecycleViewListener) {
        val index = dataList.indexOfFirst { it.type == TYPE_FILTER }
        if (index < 0) {
            filterView.bind(null)
            return
        }
        filterView.bind(dataList[index])
        listener.setPosition(index)
    }

    /**
     * Marks the voice sample of row [position] as playing (status 1) and every other one as
     * stopped; any other status stops all of them. [parentPos] is the entry within the row's body
     * (a recommend row shows its first).
     */
    @JvmStatic
    fun updateItemState(dataList: List<ConfideHomeDataBean>?, status: Int?, position: Int, parentPos: Int) {
        dataList ?: return
        dataList.forEachIndexed { index, row ->
            row.body?.forEachIndexed { child, body ->
                body.confideIsPlay = status == 1 && index == position && child == maxOf(parentPos, 0)
            }
        }
    }
}
