package com.obtenia.vestframework.http

import com.obtenia.vestframework.bean.RedPackDataForRegister
import com.obtenia.ydlcommon.data.http.ApiResult
import io.reactivex.Observable

/**
 * The vest screens' entry to the app API (through RedPackRepositoryImpl and its AppApi).
 */
class VestApi private constructor() {

    companion object {
        private val shared: VestApi by lazy { VestApi() }

        fun getInstance(): VestApi = shared
    }

    /** The new-user red packet offered after registration. */
    fun getRegisterRedPack(): Observable<ApiResult<RedPackDataForRegister>> =
            RedPackRepositoryImpl.getRepository().getFirstRegRedPack()
}
