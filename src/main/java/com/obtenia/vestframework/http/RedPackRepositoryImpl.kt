/*
 * Implements RedPackRepository as one shared instance, reached through getRepository, that lazily
 * creates and caches a single AppApi. The global-info and register calls pass their results
 * through RxUtils.netCheck. The red-packet call first turns TransferData into a form map with
 * RxUtils.mapObservable, then flat-maps that map into the POST. clearAppApi drops the cached API
 * so that the next request builds a new one.
 */
package com.obtenia.vestframework.http

import com.obtenia.vestframework.bean.RedPackDataForRegister
import com.obtenia.vestframework.bean.RedPackInfo
import com.obtenia.vestframework.bean.TransferData
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.RxUtils
import com.obtenia.ydlnet.ApiProvider
import io.reactivex.Observable

class RedPackRepositoryImpl private constructor() : RedPackRepository {

    /**
     * Stays null until the first getAppApi call and returns to null after clearAppApi.
     */
    private var appApi: AppApi? = null

    override fun getGlobalInfo2(): Observable<HttpResponse<GlobalInfo>> {
        return getAppApi().getGlobalInfo("").compose(RxUtils.netCheck())
    }

    override fun getRedPacketId2(param: TransferData):
            Observable<HttpResponse<RedPackInfo>> {
        // Each map emitted by mapObservable starts one getRedPacketId request. Unlike the other
        // two calls, this result is not passed through netCheck.
        return RxUtils.mapObservable(param).flatMap {
            getAppApi().getRedPacketId(it)
        }
    }

    override fun getFirstRegRedPack():
            Observable<ApiResult<RedPackDataForRegister>> {
        return getAppApi().getFirstRegRedpack().compose(RxUtils.netCheck())
    }

    private fun getAppApi(): AppApi {
        // Builds the API through ApiProvider only when none is cached.
        if (appApi == null) {
            appApi = ApiProvider.create(AppApi::class.java)
        }
        return appApi!!
    }

    companion object RedPackRepositoryProvider {
        object RedPackRepositoryHolder {
            /**
             * Kotlin creates this object on first access, so the repository is created on the
             * first getRepository call.
             */
            val repository = RedPackRepositoryImpl()
        }

        fun getRepository(): RedPackRepositoryImpl {
            return RedPackRepositoryHolder.repository
        }

        /**
         * 清除缓存的 AppApi，下次使用时重新创建
         */
        fun clearAppApi(){
            // Clears the field on the shared instance, so the next call rebuilds the API.
            getRepository().appApi = null
        }
    }
}
