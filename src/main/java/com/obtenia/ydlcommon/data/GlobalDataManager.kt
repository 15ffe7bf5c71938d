package com.obtenia.ydlcommon.data

import com.obtenia.ydlcommon.bean.GlobalInfo

/**
 * The login screens' name for the global info in [AppContext.getRam].
 */
class GlobalDataManager private constructor() {

    val globalInfo: GlobalInfo?
        get() = AppContext.getRam().globalInfo

    companion object {
        private val INSTANCE = GlobalDataManager()

        @JvmStatic
        fun getInstance(): GlobalDataManager = INSTANCE
    }
}
