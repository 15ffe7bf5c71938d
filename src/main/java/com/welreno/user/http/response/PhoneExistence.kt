package com.welreno.user.http.response

/** Reply of user/phone-exist: 1 when the phone is registered. */
class PhoneExistence {
    var exist: Int = 0
}
