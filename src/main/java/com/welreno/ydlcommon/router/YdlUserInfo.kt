package com.welreno.ydlcommon.router

/**
 * The signed-in user as the base library sees it: id, access token, and the IM password.
 * Not signed in: id "0" and an empty token.
 */
data class YdlUserInfo(
        val userId: String,
        val token: String,
        val imPassword: String
)
