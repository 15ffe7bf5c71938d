package com.welreno.im.event

/** Asks the message tab to reload; [type] names the page that asked (1 interactions, 2 notices). */
class RefreshChatEvent(val type: Int)
