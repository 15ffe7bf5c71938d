package com.obtenia.ydlcommon.utils

import android.util.Log
import com.welreno.common.tools.AndroidLogger
import com.welreno.common.tools.Logger

/**
 * Log helpers of the base library. Lines go to [logger], which AppInitializer points at the app
 * component's logger; before that, a logcat logger that keeps info and above.
 */
object LogUtils {
    private const val TAG = "YDL"

    @JvmStatic
    var logger: Logger = AndroidLogger(false)

    @JvmStatic
    fun log(msg: String?) = logger.log(Log.INFO, TAG, msg.toString())

    @JvmStatic
    fun log(tag: String?, msg: String?) = logger.log(Log.INFO, if (tag.isNullOrEmpty()) TAG else tag, msg.toString())

    @JvmStatic
    fun d(msg: String?) = logger.log(Log.DEBUG, TAG, msg.toString())

    @JvmStatic
    fun i(msg: String?) = logger.log(Log.INFO, TAG, msg.toString())

    @JvmStatic
    fun e(msg: String?) = logger.log(Log.ERROR, TAG, msg.toString())

    @JvmStatic
    fun e(tag: String?, msg: String?) = logger.log(Log.ERROR, if (tag.isNullOrEmpty()) TAG else tag, msg.toString())

    @JvmStatic
    fun error(msg: String?) = logger.log(Log.ERROR, TAG, msg.toString())

    @JvmStatic
    fun logError(msg: String?) = logger.log(Log.ERROR, TAG, msg.toString())

    @JvmStatic
    fun logInfo(msg: String?) = logger.log(Log.INFO, TAG, msg.toString())

    @JvmStatic
    fun logMessage(msg: String?) = logger.log(Log.INFO, TAG, msg.toString())
}
