package com.welreno.consultant.bean

import java.io.Serializable

/**
 * An expert topic of the expert search's top area: a picture that opens its link.
 */
class DoctorSpecialTopic : Serializable {
    var title: String? = null
    var image: String? = null
    var url: String? = null
}
