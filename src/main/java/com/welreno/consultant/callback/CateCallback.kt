/*
 * Callback that receives the loaded list of CateItem entries.
 */
package com.welreno.consultant.callback

import com.welreno.consultant.model.bean.CateItem

import java.util.ArrayList

interface CateCallback {
    fun onCateLoaded(cateList: ArrayList<CateItem>)
}
