package com.welreno.im.common

/** Unread counts changed: the chat list and the tab badge reload them. */
class UnreadChangedEvent
