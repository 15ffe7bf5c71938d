/*
 * Carries a call-transfer result: number to dial, reason text, status codes and the expert's info.
 */
package com.obtenia.confide.home.bean

import com.obtenia.audioim.bean.AgoraExpertInfo

class DialDetail {
    var phoneNu: String? = null // 转接电话

    var dialReason: String? = null // 转接原因 字符
    var dialStatus: Int? = null // 转接原因 对应状态
    var agoraExpertInfo: AgoraExpertInfo? = null
    var callConnectType: Int? = null // 电话转接 对应状态
}
