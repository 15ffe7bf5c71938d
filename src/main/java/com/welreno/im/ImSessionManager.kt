package com.welreno.im

import com.welreno.im.cache.ImSessionConfig
import com.welreno.im.cache.ImTempCache

/** The IM session state of the app: the session shown now, and the team messages that @-mention the user. */
class ImSessionManager {

    /** The session the chat screen shows (null: none). */
    object Current {
        fun currentSessionId(): String? = ImSessionConfig.getSessionId()
    }

    /** The team messages that @-mention the user, kept by ImTempCache. */
    class MessageCache private constructor() {
        companion object {
            @JvmStatic
            val instance: ImTempCache
                get() = ImTempCache.getInstance()
        }
    }
}
