package com.welreno.consultant.bean

import java.io.Serializable

/**
 * A scene topic of the expert search's top area (e.g. "婚恋情感"): a titled cell with an icon that
 * opens its link.
 */
class SceneSpecialTopic : Serializable {
    var title: String? = null
    var subTitle: String? = null
    var icon: String? = null
    var url: String? = null
}
