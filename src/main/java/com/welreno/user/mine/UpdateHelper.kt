package com.welreno.user.mine

import com.obtenia.ydlcommon.data.http.ApiResult
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlnet.ApiProvider
import com.welreno.user.api.UserApi
import com.welreno.user.api.service.IUserService
import io.reactivex.Observable
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * What the mine page reads about the user's state: the locally recorded update flag (the About Us
 * red dot) and the request that reloads the signed-in user's profile and counts.
 */
class UpdateHelper {

    /** The profile request; uid and token come from the client's common params. */
    interface UserInfoApi {
        @Headers("Domain-Name:JAVA_BASE_URL")
        @POST("user/info")
        fun getUserInfo(): Observable<ApiResult<UserApi.UserInfo2>>

        /** getUserInfo, under the name MineFragment calls (its counts come with the profile). */
        @Headers("Domain-Name:JAVA_BASE_URL")
        @POST("user/info")
        fun getCount(): Observable<ApiResult<UserApi.UserInfo2>>
    }

    object UpdateChecker {
        /** The user service, which keeps whether a newer version was recorded. */
        val local: IUserService
            get() = ServiceLocator.getService(IUserService::class.java)

        val http: UserInfoApi
            get() = ApiProvider.getService(UserInfoApi::class.java)
    }
}
