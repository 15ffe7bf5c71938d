package com.welreno.im.ui.param

/** Asks for the user's notice channels. */
data class NoticeListRequest(val uid: String)
