package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * A length of practice the experts can be filtered by: its key as sent to the server and the label shown.
 */
data class AgeItem(var key: Int = 0, var value: String? = null) : Serializable
