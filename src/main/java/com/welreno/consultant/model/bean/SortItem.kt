package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * A sort order of the expert list: its key as sent to the server and the label shown.
 */
data class SortItem(var key: Int = 0, var value: String? = null) : Serializable
