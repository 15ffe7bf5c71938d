package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * A consultation type (enquiry) the experts can be filtered by: its key as sent to the server and the label shown.
 */
data class EnquiryItem(var key: Int = 0, var value: String? = null) : Serializable
