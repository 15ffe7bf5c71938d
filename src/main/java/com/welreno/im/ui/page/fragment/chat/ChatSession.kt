/*
 * Holds the data for one chat session entry: unread count, peer and doctor ids, order counts and
 * statuses, timestamps and display strings. Numeric and Boolean fields are plain constructor
 * properties. The seven String fields are declared in the body so their setters can first ask
 * PatchProxy whether the assignment is taken over, and in that case they skip storing the value.
 */
package com.welreno.im.ui.page.fragment.chat

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Every parameter has a default, so ChatSession() yields an entry with zeros, empty strings,
 * false, chat_type 1 and isBusy 1.
 */
class ChatSession constructor(
        // 消息未读数
        var unReadNum: Int = 0,
        var chat_type: Int = 1,
        content: String = "",
        var doctor_id: Int = 0,
        var ds: Int = 0,
        head: String = "",
        var is_read: Int = 0,
        var is_top: Int = 0,
        var listenOrderCount: Int = 0,
        var ls: Int = 0,
        var orderCount: Int = 0,
        time: String = "",
        var timestamp: Long = 0,
        title: String = "",
        toName: String = "",
        var toUid: Int = 0,
        var type: Int = 0,
        var utype: Int = 0,
        timeStr: String = "",
        var isBusy: Int = 1,
        doctorTitle: String = "",
        var isThreeItem: Boolean = false,
        var listenOrderStatus: Int = 0,
        var orderStatus: Int = 0
) {

    /**
     * The initial value goes straight into the backing field, so only later assignments pass
     * through the PatchProxy check, and a taken-over assignment leaves the old value in place. The
     * String properties below all follow this pattern.
     */
    var content: String = content
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13557, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var head: String = head
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13558, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var time: String = time
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13559, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var title: String = title
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13560, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var toName: String = toName
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13561, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var timeStr: String = timeStr
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13562, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var doctorTitle: String = doctorTitle
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13563, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        /**
         * This one field is shared by all instances and read by every String setter. While it is
         * null, PatchProxy reports no takeover and values are stored normally.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
