package com.obtenia.ydlcommon.utils.tracking

/**
 * Page events with positional values: `log(page, action, values)` sends "page|action" with the
 * values joined by "|" (as [com.obtenia.ydlcommon.utils.track.EventLogger.send]).
 */
object EventLogger {
    @JvmStatic
    fun log(page: String, action: String, values: Array<String>) =
        com.obtenia.ydlcommon.utils.track.EventLogger.send(page, action, values)
}
