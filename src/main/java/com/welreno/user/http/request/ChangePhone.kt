package com.welreno.user.http.request

/** Form params of user/replace-mob: the new phone with its sms code. */
class ChangePhone(val country_code: String, val mobile: String, val vcode: String)
