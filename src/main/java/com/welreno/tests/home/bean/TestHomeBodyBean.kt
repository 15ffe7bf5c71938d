package com.welreno.tests.home.bean

import java.io.Serializable

/**
 * One entry of a test home section; which fields are set depends on the section (banner, daily test,
 * recommended test).
 */
class TestHomeBodyBean : Serializable {
    var bannerName: String? = null
    var bannerLinkUrl: String? = null
    var bannerImageUrl: String? = null

    var dailyTitle: String? = null
    var dailyContent: String? = null
    var dailyImageUrl: String? = null
    var dailyLinkUrl: String? = null
    var price: String = ""

    var recommendedTitle: String? = null
    var recommendedContent: String? = null
    var recommendedPrice: String? = null
    var recommendedNum: String? = null
    var recommendedHits: String? = null
    var recommendedUrl: String? = null
    var recommendedLinkUrl: String? = null
    var recommendIsFirst: Boolean? = null
    // A recommended test also comes as a list item (the search page lists these).
    var id: Int = 0
    var name: String? = null
    var cover: String? = null
    var count: Int = 0
    var desc: String? = null
    var hits: Int = 0

    private var realTestTitle: String? = null
    private var realTestName: String? = null
    private var realTestLinkUrl: String? = null

    fun getRealTestTitle(): String = realTestTitle ?: ""
    fun getRealTestName(): String = realTestName ?: ""
    fun getRealTestLinkUrl(): String? = realTestLinkUrl
}
