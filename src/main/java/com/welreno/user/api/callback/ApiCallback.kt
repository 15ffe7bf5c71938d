/*
 * Callback for a request: success hands over a UserInfo2, failure a message string.
 */
package com.welreno.user.api.callback

import com.welreno.user.api.UserApi.UserInfo2

interface ApiCallback {
    /**
     * 请求之后结果返回
     * @param result 返回的结果
     */
    fun apiResponse(result: UserInfo2)

    fun onFailure(msg: String)
}
