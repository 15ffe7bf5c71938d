/*
 * Carries the request parameters for the connect call on top of BaseCommand; the full constructor
 * sets all three fields.
 */
package com.obtenia.confide.home.bean

import com.obtenia.ydlcommon.data.http.BaseCommand

/**
 * Desc：连接接口
 */
class ConnectParamJava : BaseCommand {
    var id: String = "0"//文本对应id
    var type: String = "1"//0-文本，1-优惠券，2-其他id
    var callType: String? = null

    constructor(id: String,type: String,callType: String?) : super() {
        this.id = id
        this.type = type
        this.callType = callType
    }

    /**
     * Leaves id at "0", type at "1" and callType null.
     */
    constructor() : super()

}
