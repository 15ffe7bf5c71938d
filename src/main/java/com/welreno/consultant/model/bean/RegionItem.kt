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
) : Serializable {
    /** An area given as its sub-areas, label and key (the key doubles as the code). */
    constructor(sub: ArrayList<SubRegionItem>, value: String?, key: String?) : this(key, value, key, sub)
}
