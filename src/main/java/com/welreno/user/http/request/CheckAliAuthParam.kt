package com.welreno.user.http.request

/** JSON body of phone/verification/init: starts one-tap authentication for the app. */
class CheckAliAuthParam(val appKey: String, val deviceId: String? = null)
