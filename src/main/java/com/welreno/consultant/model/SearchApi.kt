package com.welreno.consultant.model

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlnet.ApiProvider
import com.welreno.consultant.model.bean.SearchData
import com.welreno.consultant.model.bean.SearchResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers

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

    companion object {
        @get:JvmName("searchApiInstance")
        val searchApi: SearchApi
            get() = ApiProvider.getService(SearchApi::class.java)

        @JvmStatic
        fun getSearchApi(): SearchApi = searchApi
    }
}
