package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * An expert in the search results, as the server sends it.
 */
class Expert : Serializable {
    var doctorId: String? = null
    var uid: String? = null
    var name: String? = null
    var head: String? = null
    var province: String? = null
    var city: String? = null
    var tags: String? = null
    var teamCertifications: String? = null
    var linkUrl: String? = null
    var activityImg: String? = null
    var chatBtnText: String? = null
    var minBookingPrice: String? = null
    var allSaleDuration: Double = 0.0
    var feedbackRate: Float = 0f
    var zixunOrderNum: Int = 0
    var zixunOrderUser: Int = 0
    var chatNum: Int = 0
    var abilityLevel: Int? = null
    var hasServiceFree: Int? = null
    var isTodayFree: Boolean? = null
    var isNewEnter: Boolean = false
    var isListening: Boolean = false
    var inConsult: Boolean = false
    var fightEpidemicIconShow: Boolean = false
    val tagsIcon: TagsIcon? = null
    val products: List<Product>? = null

    /** The icons of the expert's badges. */
    class TagsIcon : Serializable {
        var serviceFreeIcon: String? = null
        var newEnterIcon: String? = null
        var fightEpidemicIcon: String? = null
    }

    /** A service the expert sells: isPackage 1 is a single session, 2 a bundle. */
    class Product : Serializable {
        var name: String? = null
        var isPackage: Int = 0
    }
}
