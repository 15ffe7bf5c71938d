package com.welreno.im.manager

import com.welreno.im.cache.ImTempCache

/**
 * Drafts: the text typed into a chat and not sent, per session (the other side's uid), shown in
 * the chat list as "[草稿]"; they are kept by ImTempCache.
 */
class TempMsgManager private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): ImTempCache = ImTempCache.getInstance()
    }
}
