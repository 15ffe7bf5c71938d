package com.obtenia.ydlcommon.utils

/**
 * Guards against double taps (shares the clock of FastClickUtil).
 */
object ClickUtil {
    /** True when called again within half a second of the last accepted click. */
    @JvmStatic
    fun isFastClick(): Boolean = FastClickUtil.isFastClick()
}
