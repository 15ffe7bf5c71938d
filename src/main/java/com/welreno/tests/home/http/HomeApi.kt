package com.welreno.tests.home.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.param.HomeParam
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Endpoints of the test home on the PHP host.
 */
interface HomeApi {

    /** The home page's sections (banner, categories, daily tests, recommended tests). */
    @POST("ceshi/home")
    fun newHomeRequest(@Body param: HomeParam): Observable<HttpResponse<List<TestHomeBean>>>

    /** The same home page, read by the search page for its default list. */
    @POST("ceshi/home")
    fun fetchHome(@Body param: HomeParam): Observable<HttpResponse<List<TestHomeBean>>>

    /** The daily-tests section with its next batch of tests. */
    @POST("ceshi/daily-change")
    fun dailyChange(@Body param: HomeParam): Observable<HttpResponse<TestHomeBean>>
}
