package com.obtenia.ydlcommon.base.config

/**
 * Prefixes of the app's H5 pages, as the screens ask for them through HttpConfig.accessor (and
 * HttpConfig.getSignKey()/getOsType()/getH5BaseUrl()/authJavaKey). Each is one of HttpConfig's
 * configured page hosts; none of them is the request-signing key, which never leaves HttpConfig.
 */
object H5UrlAccessor {

    /**
     * The main H5 site (HttpConfig.getH5Url()): user pages such as mine/..., order, help/,
     * consult/..., comment/, ex-help/...
     */
    fun getSignKey(): String = HttpConfig.getH5Url()

    /**
     * The mobile share site (HttpConfig.getMh5Url()): experts/..., ceshi/my-test.
     */
    fun getOsType(): String = HttpConfig.getMh5Url()

    /**
     * The newer H5 app (HttpConfig.getYdlH5Url()): confideOrderList and the other confide pages.
     */
    fun getSuccessCode(): String = HttpConfig.getYdlH5Url()
}
