package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * An expert (or service) row of the expert list, as the server sends it.
 */
class ExpertItem : Serializable {
    var doctorId: String? = null
    var name: String? = null
    var head: String? = null
    var province: String? = null
    var city: String? = null
    var tags: String? = null
    var teamCertifications: String? = null
    var linkUrl: String? = null
    var minBookingPrice: String? = null
    var allSaleDuration: Double = 0.0
}
