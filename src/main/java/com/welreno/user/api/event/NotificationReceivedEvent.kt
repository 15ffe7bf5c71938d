package com.welreno.user.api.event

/** Posted when a push notification arrived, so counters of the user pages reload. */
class NotificationReceivedEvent : UserEvent()
