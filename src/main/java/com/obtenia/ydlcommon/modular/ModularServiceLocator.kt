package com.obtenia.ydlcommon.modular

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Finds a module's service by its interface (the same lookup as [ServiceLocator]).
 */
object ModularServiceLocator {
    @JvmStatic
    fun <T : IProvider> get(c: Class<T>): T = ServiceLocator.getService(c)
}
