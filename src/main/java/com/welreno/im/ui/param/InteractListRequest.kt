package com.welreno.im.ui.param

/** Asks for one page of the user's interaction messages. */
data class InteractListRequest(val uid: String, val page: String, val pageSize: String)
