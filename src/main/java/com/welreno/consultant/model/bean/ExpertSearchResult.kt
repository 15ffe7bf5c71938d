package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * A page of expert search results: the experts and the number of pages.
 */
class ExpertSearchResult : Serializable {
    var list: ArrayList<Expert>? = null
    var pages: Int = 0
    var fightEpidemicIcon: String? = null
}
