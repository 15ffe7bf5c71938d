package com.welreno.tests

import com.obtenia.ydlcommon.data.http.HttpResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Endpoints of the tests module on the PHP host (the home's own are in home.http.HomeApi).
 */
interface TestApi {

    /** The experts the signed-in user talked with lately, newest first. */
    @FormUrlEncoded
    @POST("ceshi/recent-experts")
    fun getRecentExpertList(@FieldMap params: Map<String, String>): Observable<HttpResponse<List<Recent>>>
}
