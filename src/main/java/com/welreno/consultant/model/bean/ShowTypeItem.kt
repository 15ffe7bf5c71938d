package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * Which experts the expert list shows (all, online...): its key and label.
 */
data class ShowTypeItem(var key: Int = 0, var value: String? = null) : Serializable
