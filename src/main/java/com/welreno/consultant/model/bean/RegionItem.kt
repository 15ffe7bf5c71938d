package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * An area (province) of the expert search: its key (code) and label, and its second-level areas.
 */
data class RegionItem(
        var key: String? = null,
        var value: String? = null,
        var code: String? = null,
        var sub: ArrayList<SubRegionItem> = arrayListOf()
) : Serializable
