/*
 * Builds payment parameters: the base class stores only the type, and each subclass fixes or
 * forwards it.
 */
package com.welreno.ydlcommon.http.params

open class PayParam(payId:String,val type: String) {
    /**
     * AliPayParam always passes the fixed type "aliapp" to the base.
     */
    data class AliPayParam(
            val payId: String
    ) :PayParam(payId,"aliapp")

    /**
     * WxPayParam forwards type1 unchanged as the inherited type.
     */
    data class WxPayParam(
            val payId:String,
            val type1:String
    ):PayParam(payId,type1)

}
