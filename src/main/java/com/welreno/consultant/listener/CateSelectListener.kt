package com.welreno.consultant.listener

import com.welreno.consultant.model.bean.CateItem

/**
 * Told which categories (themes) of the expert list were picked.
 */
interface CateSelectListener {
    fun onCateSelected(categories: ArrayList<CateItem>)
}
