/*
 * Holds a page of ChatSession entries in one data property that defaults to a new empty list.
 * Replacing the list goes through a PatchProxy check that can skip the store.
 */
package com.welreno.im.ui.page.fragment.chat

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ChatSessionPage(data: ArrayList<ChatSession> = arrayListOf()) {

    var data: ArrayList<ChatSession> = data
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13577, arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
