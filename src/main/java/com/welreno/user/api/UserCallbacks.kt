package com.welreno.user.api

import com.welreno.user.api.callback.ApiCallback

/**
 * Callback types that IUserService hands results back through.
 */
object UserCallbacks {

    /** Reply of IUserService.getUserInfoFromApi: the refreshed user, or the failure message. */
    abstract class UserInfoCallback : ApiCallback

    /** Reply of IUserService.checkUpVersion. */
    abstract class UpdateCallback {
        abstract fun onHasUpdate()
        abstract fun onNoUpdate()
    }
}
