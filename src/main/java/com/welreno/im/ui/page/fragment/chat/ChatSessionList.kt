/*
 * Wraps a list of ChatSession entries in one data property, whose setter stores the new list
 * unless PatchProxy reports through changeQuickRedirect that the assignment is taken over.
 */
package com.welreno.im.ui.page.fragment.chat

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ChatSessionList(data:ArrayList<ChatSession>  = arrayListOf()) {

    var data: ArrayList<ChatSession> = data
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13556, arrayOf(ArrayList::class.java), Void.TYPE).isSupported){
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
