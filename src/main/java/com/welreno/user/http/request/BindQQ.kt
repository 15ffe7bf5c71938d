package com.welreno.user.http.request

/** Form params of user/bind-qq: the QQ account of the signed-in user. */
class BindQQ(val openid: String, val nickname: String? = null)
