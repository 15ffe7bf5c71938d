package com.obtenia.ydlcommon.modular

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Looks module services up through ServiceLocator.
 */
object ModuleRouter {
    @JvmStatic
    fun <T : IProvider> getService(c: Class<T>): T = ServiceLocator.getService(c)
}
