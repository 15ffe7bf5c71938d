package com.obtenia.ydlcommon.modular

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Module services by interface, through ServiceLocator.
 */
object ModularServiceManager {
    @JvmStatic
    fun <T : IProvider> provide(c: Class<T>): T = ServiceLocator.getService(c)
}
