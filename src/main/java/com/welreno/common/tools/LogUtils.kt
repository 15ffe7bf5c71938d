package com.welreno.common.tools

import android.util.Log

/**
 * Static log helpers. Lines go to [logger], which AppInitializer points at the app component's
 * logger; before that, a logcat logger that keeps info and above.
 */
object LogUtils {
    private const val TAG = "LogUtils"
    private const val EVENT_TAG = "event"

    @JvmStatic
    var logger: Logger = AndroidLogger(false)

    @JvmStatic
    fun log(msg: String?) = logger.log(Log.INFO, TAG, msg.toString())

    @JvmStatic
    fun log(tag: String?, msg: String?) = logger.log(Log.INFO, tagOf(tag), msg.toString())

    @JvmStatic
    fun print(msg: String?) = logger.log(Log.DEBUG, TAG, msg.toString())

    @JvmStatic
    fun d(msg: String?) = logger.log(Log.DEBUG, TAG, msg.toString())

    @JvmStatic
    fun d(tag: String?, msg: String?) = logger.log(Log.DEBUG, tagOf(tag), msg.toString())

    @JvmStatic
    fun debug(msg: String?) = logger.log(Log.DEBUG, TAG, msg.toString())

    @JvmStatic
    fun i(msg: String?) = logger.log(Log.INFO, TAG, msg.toString())

    @JvmStatic
    fun i(tag: String?, msg: String?) = logger.log(Log.INFO, tagOf(tag), msg.toString())

    @JvmStatic
    fun e(msg: String?) = logger.log(Log.ERROR, TAG, msg.toString())

    @JvmStatic
    fun e(tag: String?, msg: String?) = logger.log(Log.ERROR, tagOf(tag), msg.toString())

    @JvmStatic
    fun error(msg: String?) = logger.log(Log.ERROR, TAG, msg.toString())

    @JvmStatic
    fun logError(msg: String?) = logger.log(Log.ERROR, TAG, msg.toString())

    /**
     * A user action worth following in the log (share flow, bridge commands).
     */
    @JvmStatic
    fun logEvent(event: String?) = logger.log(Log.INFO, EVENT_TAG, event.toString())

    @JvmStatic
    fun logEvent(event: String?, msg: String?) = logger.log(Log.INFO, EVENT_TAG, "$event: $msg")

    @JvmStatic
    fun trackEvent(event: String?) = logger.log(Log.INFO, EVENT_TAG, "track $event")

    private fun tagOf(tag: String?): String = if (tag.isNullOrEmpty()) TAG else tag
}

/**
 * Older name of [LogUtils].
 */
object LogUtil {
    @JvmStatic
    fun d(msg: String?) = LogUtils.d(msg)

    @JvmStatic
    fun e(msg: String?) = LogUtils.e(msg)

    @JvmStatic
    fun i(msg: String?) = LogUtils.i(msg)
}

/**
 * Older name of [LogUtils].
 */
object LogHelper {
    @JvmStatic
    fun i(msg: String?) = LogUtils.i(msg)

    @JvmStatic
    fun e(msg: String?) = LogUtils.e(msg)

    @JvmStatic
    fun d(msg: String?) = LogUtils.d(msg)
}

/**
 * Older name of [LogUtils].
 */
object LogTools {
    @JvmStatic
    fun log(msg: String?) = LogUtils.log(msg)
}
