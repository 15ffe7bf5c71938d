package com.welreno.user

/**
 * State of the phone verification during login: isNewUser is set when the login created the
 * account, so the following pages treat it as a registration.
 */
object PhoneVerificationInit {
    @JvmStatic
    var isNewUser = false
}
