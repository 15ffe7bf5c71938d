package com.welreno.consultant.listener

import com.welreno.consultant.model.bean.SortItem

/**
 * Told which sort order of the expert list was picked (the sort lists call one name or the other).
 */
interface SortSelectListener {
    fun onSortSelected(sortItem: SortItem)

    fun onSelected(sortItem: SortItem) = onSortSelected(sortItem)
}
