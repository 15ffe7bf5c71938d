package com.welreno.user.mine.http

import com.obtenia.ydlnet.ApiProvider

/**
 * Entry to the wallet requests of the "mine" pages.
 */
object MineHttp {
    @JvmStatic
    fun getService(): MineApi = ApiProvider.getService(MineApi::class.java)
}
