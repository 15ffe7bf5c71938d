package com.welreno.user.http.request

/** JSON body of user/user_q_w: the third-party account (QQ or WeChat) that signed in. */
class ThirdLoginParam {
    var openid: String? = null
    var unionid: String? = null
    var nickname: String? = null
    var headimgurl: String? = null
    var city: String? = null
    /** "1" male, "2" female. */
    var sex: String? = null
    /** "QQ" or "weixin". */
    var login_type: String? = null
}
