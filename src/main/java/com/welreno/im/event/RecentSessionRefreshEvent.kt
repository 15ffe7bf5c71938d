package com.welreno.im.event

/** The recent chat sessions changed (read, removed, pinned): the chat list reloads. */
class RecentSessionRefreshEvent
