package com.welreno.consultant.callback

import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.SubRegionItem

/**
 * Told when the user picks an area: the region and, within it, the sub-area ("any" has a null key).
 */
interface AreaCallback {
    fun onRegionSelected(regionItem: RegionItem, subItem: SubRegionItem)
}
