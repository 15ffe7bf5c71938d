package com.obtenia.ydlcommon.utils.track

/**
 * Page events with positional values, for the pages that send them as
 * `CommonUtils.EventLogger.send(page, action, values...)` (see [EventLogger]).
 */
object CommonUtils {
    object EventLogger {
        @JvmStatic
        fun send(page: String, action: String, vararg values: String) =
            com.obtenia.ydlcommon.utils.track.EventLogger.send(page, action, arrayOf(*values))
    }
}
