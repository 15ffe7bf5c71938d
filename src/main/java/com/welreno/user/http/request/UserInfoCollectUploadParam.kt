package com.welreno.user.http.request

/** JSON body of user/collect/submit: the answers collected from a new user. */
class UserInfoCollectUploadParam {
    var userInfoList: ArrayList<UserInfoCollectParam> = ArrayList()
}
