package com.welreno.tests

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.tests.list.model.bean.HotSearchWord
import com.welreno.tests.list.model.bean.TestCategory
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import com.welreno.tests.list.model.bean.TestListBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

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

    /** The categories of the category list's tabs, on the Java host. */
    @GET("ceshi/category-list")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun fetchTestCategory(): Observable<ApiResult<List<TestCategory>>>

    /**
     * A page of a category's tests on the Java host: filter "2" free / "3" paid, year "4" by
     * hits, mouth "5" newest first; page counts from 1.
     */
    @GET("ceshi/category-tests")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun fetchTestListByTag(@Query("categoryId") categoryId: String,
                           @Query("filter") filter: String,
                           @Query("year") year: String,
                           @Query("mouth") mouth: String,
                           @Query("page") page: String,
                           @Query("userId") userId: String): Observable<ApiResult<TestListBean>>

    /** The signed-in user's red packets usable on tests. */
    @FormUrlEncoded
    @POST("ceshi/coupons")
    fun getCoupon(@FieldMap params: Map<String, String>): Observable<HttpResponse<ArrayList<TestsRedPacketBean>>>
}
