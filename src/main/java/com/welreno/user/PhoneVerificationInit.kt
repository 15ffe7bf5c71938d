package com.welreno.user

/**
 * State of the phone verification during login: isNewUser is set when the login created the
 * account, so the following pages treat it as a registration: a new account is asked for its sex
 * and birth date (CollectState) once it is in.
 */
object PhoneVerificationInit {
    @JvmStatic
    var isNewUser = false
        set(value) {
            field = value
            CollectState.sexRequired = value
            CollectState.birthRequired = value
        }
}
