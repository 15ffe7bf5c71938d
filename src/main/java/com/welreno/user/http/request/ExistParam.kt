package com.welreno.user.http.request

/** Form params of user/phone-exist. */
class ExistParam(val country_code: String, val mobile: String)
