package com.obtenia.confide.home.model

import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.http.ConfideHomeApi
import com.obtenia.confide.home.http.RecommendRequest
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.ApiThrowable
import com.obtenia.ydlnet.ApiClient
import io.reactivex.Observable

/**
 * The confide home requests on the Java host: the home sections (listen/home) and the pages of
 * recommended listeners (auth/listen/nsearch, the filters in the query).
 */
class ConfideHomeModelImpl : ConfideHomeContract.ConfideHomeModel() {

    private fun api(): ConfideHomeApi = ApiClient.obtainApi(ConfideHomeApi::class.java)

    override fun confideHomeRequest(): Observable<List<ConfideHomeDataBean>> =
        api().confideHome("listen/home", CATE_SOURCE).map { unwrap(it) }

    override fun recommendList(param: RecommendRequest): Observable<ConfideHomeDataBean> {
        val source = param.params[RecommendRequest.KEY_SOURCE]?.toIntOrNull() ?: SOURCE_HOME
        val url = HttpConfig.getApiBaseUrl() + "auth/listen/nsearch?" + param.filterQuery()
        return api().recommendDoctor(url, param.page, source).map { unwrap(it) }
    }

    companion object {
        /** The home page asks for the listen (confide) categories. */
        const val CATE_SOURCE = 1
        /** Listeners listed on the home page (the video page asks with 10). */
        const val SOURCE_HOME = 1

        /** The reply's data; a reply other than "200", or one without data, fails with its message. */
        @JvmStatic
        fun <T> unwrap(reply: ApiResult<T>): T {
            val data = reply.data
            if (reply.code != ApiResult.SUCCESS || data == null) throw ApiThrowable(reply.msg)
            return data
        }
    }
}
