package com.welreno.im.helper

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.welreno.im.bean.ReminderItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its observers when the unread count of a session changes, as the IM client reports the
 * sessions that changed; it follows the client while it has observers.
 */
class ReminderManager private constructor() {

    interface ReminderObserver {
        fun onReminderUpdate(item: ReminderItem)
    }

    private val observers = CopyOnWriteArrayList<ReminderObserver>()

    private val recentObserver = Observer<List<RecentContact>> { contacts ->
        for (contact in contacts) {
            val item = ReminderItem(contact.contactId, contact.unreadCount)
            for (o in observers) o.onReminderUpdate(item)
        }
    }

    fun registerObserver(observer: ReminderObserver) {
        if (observers.isEmpty()) {
            NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, true)
        }
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unregisterObserver(observer: ReminderObserver) {
        observers.remove(observer)
        if (observers.isEmpty()) {
            NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, false)
        }
    }

    companion object {
        @JvmStatic
        val instance = ReminderManager()
    }
}
