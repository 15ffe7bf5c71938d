package com.welreno.im.data.param

/** Marks the interaction message [id] read. */
data class ReadRequest(val id: String)
