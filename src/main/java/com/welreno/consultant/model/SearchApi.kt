package com.welreno.consultant.model

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlnet.ApiProvider
import com.welreno.consultant.bean.HotSearchData
import com.welreno.consultant.model.bean.SearchData
import com.welreno.consultant.model.bean.SearchResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The expert search's filter options (categories, areas, sort orders, grouped and quick filters)
 * from the Java API host.
 */
interface SearchApi {

    /** The filter options, read as the search screen's shape. */
    @GET("consult/expert/search-conditions")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun searchConditions(): Observable<ApiResult<SearchResult>>

    /** The same filter options, read as the expert list tab's shape (sort items, show types). */
    @GET("consult/expert/search-conditions")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun searchData(): Observable<ApiResult<SearchData>>

    /** The hot search words of the expert search, most searched first. */
    @GET("consult/expert/hot-search")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun hotSearch(): Observable<ApiResult<HotSearchData>>

    /** Whether the consult assistant is shown on the page named by origin ("home_index", "doctor_list"). */
    @GET("consult/assistant/show")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getConsultAssistantRequest(@Query("origin") origin: String): Observable<ApiResult<Boolean>>

    /** The uid of the assistant to open a session with; 0 when none is free. */
    @GET("consult/assistant/uid")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getConsultAssistantUidRequest(): Observable<ApiResult<Long>>

    companion object {
        @get:JvmName("searchApiInstance")
        val searchApi: SearchApi
            get() = ApiProvider.getService(SearchApi::class.java)

        @JvmStatic
        fun getSearchApi(): SearchApi = searchApi
    }
}
