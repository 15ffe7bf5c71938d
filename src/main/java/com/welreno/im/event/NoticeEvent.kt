package com.welreno.im.event

/** A notice channel was opened: its unread count is gone, the tab badge must be reloaded. */
class NoticeEvent
