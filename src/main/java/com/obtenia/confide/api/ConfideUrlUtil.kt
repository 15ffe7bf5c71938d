package com.obtenia.confide.api

/**
 * Paths of a listener's pages on the H5 site (the site's address goes before them).
 */
class ConfideUrlUtil private constructor() {

    /** The listener's confide page. */
    fun buildUrl(confideId: String): String = ConfideApi.getConfidePath(confideId)

    /** The listener's evaluations. */
    fun buildUrl(doctorId: String, confideId: String): String =
        "confide/evaluate?doctorId=$doctorId&confidedId=$confideId"

    companion object {
        @JvmStatic
        val instance: ConfideUrlUtil = ConfideUrlUtil()
    }
}
