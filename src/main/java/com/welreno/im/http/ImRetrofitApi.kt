package com.welreno.im.http

import com.obtenia.ydlnet.ApiProvider

/**
 * Where the chat gets its HTTP service from (the app's API client); the callers know it under
 * several names (getApi, getService, api, getImApi, getExpertApi...), all the same service.
 */
class ImRetrofitApi private constructor() {

    fun getService(): ImRetrofitService = ApiProvider.getService(ImRetrofitService::class.java)

    fun getApi(): ImRetrofitService = getService()

    fun getExpertApi(): ImRetrofitService = getService()

    fun api(): ImRetrofitService = getService()

    companion object {
        @JvmField
        val instance = ImRetrofitApi()

        @JvmField
        val INSTANCE = instance

        @JvmStatic
        fun getInstance(): ImRetrofitService = instance.getService()

        fun getImRetrofitApi(): ImRetrofitService = instance.getService()

        fun getImApi(): ImRetrofitService = instance.getService()
    }
}
