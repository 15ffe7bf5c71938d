package com.welreno.im.bean

/** The unread count of the session [id] changed to [unread]. */
class ReminderItem(val id: String, val unread: Int)
