/*
 * A stateless singleton: globalInfo reads and writes go straight to AppRam, so a value set here is
 * what GlobalDataManager and GlobalInfoCache return.
 */
package com.obtenia.ydlcommon.data

import com.obtenia.ydlcommon.bean.GlobalInfo

/**
 * Access to the global info kept in [AppContext.getRam].
 */
class GlobalInfoHolder private constructor() {

    var globalInfo: GlobalInfo?
        get() = AppContext.getRam().globalInfo
        set(value) {
            AppContext.getRam().globalInfo = value
        }

    companion object {
        private val INSTANCE = GlobalInfoHolder()

        @JvmStatic
        fun getInstance(): GlobalInfoHolder = INSTANCE
    }
}
