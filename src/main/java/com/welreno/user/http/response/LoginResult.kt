package com.welreno.user.http.response

/** Reply of user/chkin-pass: whether the phone's password matched. */
class LoginResult {
    var result: Int = 0
    var uid: String? = null
}
