package com.obtenia.confide.home.http

/**
 * A request for a page of recommended listeners: the page number and the chosen filters (sort,
 * sex, ages, specialties, listeners already shown), as the home page's helper builds them.
 */
class RecommendRequest(params: Map<String, String>) {
    val params: Map<String, String> = LinkedHashMap(params)

    val page: Int
        get() = params[KEY_PAGE]?.toIntOrNull() ?: 1

    /** The filters without the page, as a query string (values URL-encoded). */
    fun filterQuery(): String = params.filterKeys { it != KEY_PAGE && it != KEY_SOURCE }
        .filterValues { it.isNotEmpty() }
        .entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }

    companion object {
        const val KEY_PAGE = "page"
        const val KEY_SOURCE = "businessSource"
    }
}
