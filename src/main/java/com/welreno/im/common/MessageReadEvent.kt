package com.welreno.im.common

/** Posted when a notice message has been marked read, so unread badges recount. */
class MessageReadEvent
