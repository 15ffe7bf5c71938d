package com.welreno.consultant.callback

import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.SubRegionItem

/**
 * Told when the user picks an area: the region and, within it, the sub-area ("any" has a null key).
 */
interface AreaCallback {
    // The search screens take the pick through their region popup's listener, so by default nothing more is done.
    fun onRegionSelected(regionItem: RegionItem, subItem: SubRegionItem) {}
}
