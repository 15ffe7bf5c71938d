package com.welreno.consultant.contract

import com.welreno.consultant.model.bean.CateItem

/**
 * Told when the categories of the search are known or were picked.
 */
interface CategorySelectListener {
    fun onCateLoaded(categories: ArrayList<CateItem>)
}
