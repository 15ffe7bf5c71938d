package com.welreno.im.api.bean

/**
 * IM account credentials: the user's uid as [account] and the IM password (hxpwd) as [token].
 */
data class ImLoginInfo(val account: String, val token: String)
