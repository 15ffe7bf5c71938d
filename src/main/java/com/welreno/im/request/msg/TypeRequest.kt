package com.welreno.im.request.msg

/** Names the notice channel [type] (to mark all its messages read). */
data class TypeRequest(val type: Int)
