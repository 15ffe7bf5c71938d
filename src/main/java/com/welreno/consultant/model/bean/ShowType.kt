package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * Which experts the search lists (all, online...): its key, label and code.
 */
data class ShowType(var key: Int = 0, var value: String? = null, var code: String? = null, var type: Int = 0) : Serializable
