/*
 * Holds one read-only Int list type and a static, nullable redirector field.
 */
package com.welreno.im.common

import com.meituan.robust.ChangeQuickRedirect

class MessageListType(val messageListType : Int){

    companion object {
        @JvmField
        var redirector  : ChangeQuickRedirect? = null
    }
}
