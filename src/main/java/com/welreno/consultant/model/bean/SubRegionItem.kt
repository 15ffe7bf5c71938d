package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * The second level of an area (a city or district): the label shown and its key; a null key means
 * "any" within the region.
 */
data class SubRegionItem(var value: String? = null, var key: String? = null) : Serializable
