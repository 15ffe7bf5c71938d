package com.welreno.user.http.request

/** Form params of user/bind-wx: the WeChat account of the signed-in user. */
class BindWX(val openid: String, val unionid: String? = null, val nickname: String? = null)
