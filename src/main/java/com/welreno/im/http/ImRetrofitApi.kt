package com.welreno.im.http

import com.obtenia.ydlnet.ApiProvider

/**
 * Where the chat cards get their HTTP services from (the app's API client).
 */
class ImRetrofitApi private constructor() {

    fun getService(): ImRetrofitService = ApiProvider.getService(ImRetrofitService::class.java)

    companion object {
        @JvmField
        val instance = ImRetrofitApi()

        fun getImRetrofitApi(): ImRetrofitService = instance.getService()
    }
}
