package com.welreno.user.modular_service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.modular.IPlatformUserModuleService
import com.obtenia.ydlcommon.route.UserInfo2
import com.welreno.user.UserInfoCache

/**
 * The logged-in user as the base library sees it (uid and token for the common request params,
 * IM password, name and head), built from the cached session.
 */
@Route(path = "/user/platformUser")
class PlatformUserModuleService : IPlatformUserModuleService {

    override fun init(context: Context?) {
    }

    override fun getUser(): UserInfo2? {
        if (!UserInfoCache.isLoggedIn()) {
            return null
        }
        val response = UserInfoCache.getUserResponse() ?: return null
        return UserInfo2(
                response.uid ?: "",
                response.accessToken ?: "",
                response.hxpwd ?: "",
                response.userInfo?.nick_name ?: "",
                response.userInfo?.head ?: "")
    }
}
