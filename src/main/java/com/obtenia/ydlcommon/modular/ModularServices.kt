package com.obtenia.ydlcommon.modular

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Finds a module's service by its interface (the same lookup as [ServiceLocator]).
 */
object ModularServices {
    @JvmStatic
    fun <T : IProvider> getService(c: Class<T>): T = ServiceLocator.getService(c)
}
