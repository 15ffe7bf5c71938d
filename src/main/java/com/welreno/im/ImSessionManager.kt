package com.welreno.im

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.welreno.im.cache.ImSessionConfig

/** The IM session state of the app: the session shown now, and the team messages that @-mention the user. */
class ImSessionManager {

    /** The session the chat screen shows (null: none). */
    object Current {
        fun currentSessionId(): String? = ImSessionConfig.getSessionId()
    }

    /** Team messages that @-mention the user, per team, kept for the team's chat. */
    class MessageCache private constructor() {
        private val aitMessages = HashMap<String, MutableList<IMMessage>>()

        @Synchronized
        fun addAitMsg(message: IMMessage) {
            aitMessages.getOrPut(message.sessionId) { ArrayList() }.add(message)
        }

        companion object {
            @JvmStatic
            val instance = MessageCache()
        }
    }
}
