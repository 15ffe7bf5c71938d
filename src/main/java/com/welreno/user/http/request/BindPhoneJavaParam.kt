package com.welreno.user.http.request

/**
 * JSON body of user/bind_phone: binds the phone to the account uid, proven either by the one-tap
 * accessCode or by the sms code; comeFrom tells which screen asked (1: the bind screen).
 */
class BindPhoneJavaParam(
        val accessCode: String,
        val countryCode: String,
        val phone: String,
        val code: String,
        val uid: String,
        val comeFrom: Int = 0
)
