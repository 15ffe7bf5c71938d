package com.welreno.tests

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.tests.list.model.bean.HotSearchWord
import com.welreno.tests.list.model.bean.TestListBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Endpoints of the tests module on the PHP host (the home's own are in home.http.HomeApi).
 */
interface TestApi {

    /** The experts the signed-in user talked with lately, newest first. */
    @FormUrlEncoded
    @POST("ceshi/recent-experts")
    fun getRecentExpertList(@FieldMap params: Map<String, String>): Observable<HttpResponse<List<Recent>>>

    /** The words searched most, on the Java host. */
    @GET("ceshi/top-search")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun fetchTopSearch(): Observable<ApiResult<MutableList<HotSearchWord>>>

    /**
     * A page of tests: tab "search" filters by keyword (name and description), "hot_test" orders
     * by hits; page counts from 1.
     */
    @FormUrlEncoded
    @POST("ceshi/list")
    fun fetchTestList(@FieldMap params: Map<String, String>): Observable<HttpResponse<TestListBean>>
}
