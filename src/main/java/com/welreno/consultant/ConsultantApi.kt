package com.welreno.consultant

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlnet.ApiProvider
import com.welreno.consultant.bean.SpecialTopicsResponse
import com.welreno.consultant.model.bean.ExpertSearchResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * The consultant module's calls to the Java API host: the expert search, whose filters come as one
 * ready-made query string ("searchWord=..&categories=..&page=2").
 */
class ConsultantApi private constructor() {

    companion object {
        /** Path of the expert search on the Java host. */
        const val SEARCH_PATH = "consult/expert/search"

        val http: ConsultantApi by lazy { ConsultantApi() }

        @JvmStatic
        fun getInstance(): ConsultantApi = http
    }

    /** One page of experts matching the filters of [query]. */
    fun search(query: String): Observable<ApiResult<ExpertSearchResult>> =
            service().search("$SEARCH_PATH?$query")

    /** The topics shown above the expert search list. */
    fun specialTopics(): Observable<ApiResult<SpecialTopicsResponse>> = service().specialTopics()

    private fun service(): Service = ApiProvider.getService(Service::class.java)

    /** The Retrofit service behind it. */
    interface Service {
        @GET
        @Headers("Domain-Name:JAVA_BASE_URL")
        fun search(@Url url: String): Observable<ApiResult<ExpertSearchResult>>

        @GET("consult/expert/special-topics")
        @Headers("Domain-Name:JAVA_BASE_URL")
        fun specialTopics(): Observable<ApiResult<SpecialTopicsResponse>>
    }
}
