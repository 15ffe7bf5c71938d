package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * One of the other filters of the expert search: its key as sent to the server and the label shown.
 */
data class OtherItem(var key: Int = 0, var value: String? = null) : Serializable
