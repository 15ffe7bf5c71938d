package com.welreno.ydlcommon.http.response

/**
 * WeChat payment answer: [option] holds the fields of the WeChat pay request.
 */
data class WXPay(
        val payId: String?,
        val option: WXPayOption?
) {
    data class WXPayOption(
            val appid: String?,
            val partnerid: String?,
            val prepayid: String?,
            @com.google.gson.annotations.SerializedName("package")
            val packageValue: String?,
            val noncestr: String?,
            val timestamp: String?,
            val sign: String?
    )
}
