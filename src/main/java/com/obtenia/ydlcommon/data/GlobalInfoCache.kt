package com.obtenia.ydlcommon.data

import com.obtenia.ydlcommon.bean.GlobalInfo

/**
 * The user module's name for the global info in [AppContext.getRam].
 */
class GlobalInfoCache private constructor() {

    val globalInfo: GlobalInfo?
        get() = AppContext.getRam().globalInfo

    companion object {
        private val INSTANCE = GlobalInfoCache()

        @JvmStatic
        fun getInstance(): GlobalInfoCache = INSTANCE
    }
}
