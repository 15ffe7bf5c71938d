package com.welreno.im.api.bean

/** The server's answer to a read mark: the message id and its read state (2 = read). */
data class ReadResult(var id: String? = null, var read: Int = 0)
