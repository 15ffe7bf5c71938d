package com.welreno.im.api.event

/** Asks the message tab to load the list of [type] again (1 interactions, 2 notices). */
class ReloadEvent(val type: Int)
