package com.welreno.user.bean

/** Form params of user/chkin-pass: checks the phone's password. */
class PhonePassParam(val country_code: String, val mobile: String, val password: String)
