/*
 * Holds payment fields; weiMoney, test_items_id and redPackArray default to zero when omitted.
 */
package com.obtenia.js_module.bean

data class H5RouterTestPayBean(
        val payId:String?,
        val payTypeTitle:String?,
        val weiMoney:Float = 0f,
        val test_items_id:Int =0,
        val redPackArray:Float =0f,
        val h5Url:String?,
        val orderId:String?
)
