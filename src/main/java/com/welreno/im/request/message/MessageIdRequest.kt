package com.welreno.im.request.message

/** Names the message [id] (to mark it read). */
data class MessageIdRequest(val id: String?)
