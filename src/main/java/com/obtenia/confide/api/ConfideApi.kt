package com.obtenia.confide.api

/**
 * Paths of the confide pages on the H5 site (ConfigUrl.getH5Url() goes before them).
 */
object ConfideApi {
    /** The confide (listen) page of a listener; an empty id opens the quick consult page. */
    @JvmStatic
    fun getConfidePath(confidedId: String?): String =
        if (confidedId.isNullOrEmpty()) "confide/quick?from=app" else "confide/detail?confidedId=$confidedId"
}
