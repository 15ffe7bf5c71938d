package com.welreno.tests

import com.obtenia.ydlnet.ApiProvider

/**
 * The tests module's Retrofit service, for the current host.
 */
object TestRetrofitApi {

    @get:JvmName("apiService")
    val api: TestApi
        get() = ApiProvider.getService(TestApi::class.java)

    @JvmStatic
    fun getApi(): TestApi = api

    @JvmStatic
    fun api(): TestApi = api

    @JvmStatic
    fun getTestApi(): TestApi = api
}
