package com.welreno.user.http.request

/** JSON body of user/login_direct: logs in with the one-tap access code of the phone. */
class PhoneLoginAutoParam(val accessCode: String, val phone: String)
