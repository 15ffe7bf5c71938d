package com.welreno.user.mine

import com.welreno.user.api.service.IUserService

/**
 * The mine page's data, under the name MineFragment reads it by: the same sources as
 * UpdateHelper.UpdateChecker (the recorded update flag and the profile request).
 */
class MineDataSource {

    object Repository {
        val local: IUserService
            get() = UpdateHelper.UpdateChecker.local

        val http: UpdateHelper.UserInfoApi
            get() = UpdateHelper.UpdateChecker.http
    }
}
