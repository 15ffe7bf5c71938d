package com.welreno.user.http.request

/** Form params of user/confirm-pwd: the password to verify. */
class CheckPwd(val password: String)
