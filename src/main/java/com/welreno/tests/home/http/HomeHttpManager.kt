package com.welreno.tests.home.http

import com.obtenia.ydlnet.ApiProvider

/**
 * The tests module's entry to the home endpoints.
 */
object HomeHttpManager {

    @JvmStatic
    fun getHttp(): HomeApi = ApiProvider.getService(HomeApi::class.java)
}
