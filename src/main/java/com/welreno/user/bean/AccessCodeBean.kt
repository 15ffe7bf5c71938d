package com.welreno.user.bean

/** Access code of a successful one-tap authentication. */
class AccessCodeBean {
    var accessCode: String? = null
}
