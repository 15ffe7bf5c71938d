/*
 * Describes the red-pack data operations that callers use instead of calling AppApi directly, with
 * every result returned as an Observable.
 */
package com.obtenia.vestframework.http

import com.obtenia.vestframework.bean.RedPackDataForRegister
import com.obtenia.vestframework.bean.RedPackInfo
import com.obtenia.vestframework.bean.TransferData
import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.data.http.HttpResponse
import io.reactivex.Observable

interface RedPackRepository {
    /**
     * 将参数转换为表单字段后，向服务端请求红包信息
     * @param param 参数
     */
    fun getRedPacketId2(param: TransferData): Observable<HttpResponse<RedPackInfo>>

    /**
     * Takes no argument and returns the global info wrapped in HttpResponse.
     */
    fun getGlobalInfo2(): Observable<HttpResponse<GlobalInfo>>

    /**
     * Returns the register red-pack data wrapped in ApiResult, not HttpResponse.
     */
    fun getFirstRegRedPack(): Observable<ApiResult<RedPackDataForRegister>>

}
