package com.welreno.common.tools

import android.util.Log

/**
 * Where the log helpers of the base library write. BaseApp's component hands one out; both
 * LogUtils classes share it after AppInitializer.init.
 */
interface Logger {
    fun log(priority: Int, tag: String, msg: String)
}

/**
 * Writes to logcat. Debug and verbose lines are dropped unless [debug] is set.
 */
class AndroidLogger(var debug: Boolean) : Logger {
    override fun log(priority: Int, tag: String, msg: String) {
        if (!debug && priority < Log.INFO) {
            return
        }
        // logcat truncates long lines, so long messages are written in chunks
        var start = 0
        while (start < msg.length || start == 0) {
            val end = Math.min(msg.length, start + MAX_CHUNK)
            Log.println(priority, tag, msg.substring(start, end))
            start = end
            if (msg.isEmpty()) break
        }
    }

    companion object {
        private const val MAX_CHUNK = 3000
    }
}
