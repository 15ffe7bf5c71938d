package com.welreno.user.http.request

/** Form params of user/forbid_login: asks whether the user is banned. */
class UserForbidLoginParam(val uid: String)
