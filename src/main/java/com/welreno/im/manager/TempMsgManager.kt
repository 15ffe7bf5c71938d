package com.welreno.im.manager

/**
 * Drafts: the text typed into a chat and not sent, per session (the other side's uid), shown in
 * the chat list as "[草稿]".
 */
open class TempMsgManager protected constructor() {
    private val drafts = HashMap<String, String>()

    @Synchronized
    fun getTempMsg(sessionId: String): String? = drafts[sessionId]

    /** Keeps [text] as the draft of [sessionId]; an empty text removes the draft. */
    @Synchronized
    fun addTempMsg(sessionId: String, text: String?) {
        if (text.isNullOrEmpty()) {
            drafts.remove(sessionId)
        } else {
            drafts[sessionId] = text
        }
    }

    @Synchronized
    fun removeTempMsg(sessionId: String) {
        drafts.remove(sessionId)
    }

    @Synchronized
    fun clear() {
        drafts.clear()
    }

    companion object {
        private val INSTANCE = TempMsgManager()

        @JvmStatic
        fun getInstance(): TempMsgManager = INSTANCE
    }
}
