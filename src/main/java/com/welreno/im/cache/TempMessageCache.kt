package com.welreno.im.cache

/** The drafts of the chats (kept by ImTempCache). */
class TempMessageCache private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): ImTempCache = ImTempCache.getInstance()
    }
}
