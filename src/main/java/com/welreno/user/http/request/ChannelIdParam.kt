package com.welreno.user.http.request

/** JSON body of user/device/modify: the device's channel id for the user. */
class ChannelIdParam(val uid: String, val channelId: String, val deviceType: String = "android")
