package com.welreno.user.http.request

/** Form params of user/set-info: sets one profile field (type) to value. */
class UserInfoParam(val type: String, val value: String)
