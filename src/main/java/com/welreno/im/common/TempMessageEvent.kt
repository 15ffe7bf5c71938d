package com.welreno.im.common

/** A chat's draft changed: the session list shows it. */
class TempMessageEvent
