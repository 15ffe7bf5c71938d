package com.welreno.user.http.request

/** JSON body of user/unbind_third: unbinds the third-party login type from the account. */
class UnBindThirdLoginParam(val uid: String, val login_type: String)
