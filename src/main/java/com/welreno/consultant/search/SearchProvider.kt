/*
 * Returns the HotSearchStore that callers should use, which by default is the SearchRepository
 * singleton.
 */
package com.welreno.consultant.search

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object SearchProvider {
    fun getRam(): HotSearchStore {
        val patch =
            PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                12564,
                arrayOfNulls<Class<*>>(0),
                HotSearchStore::class.java
            )
        // When changeQuickRedirect is set and the proxy reports support, the proxy's result is
        // returned in place of the singleton.
        return if (patch.isSupported) {
            patch.result as HotSearchStore
        } else SearchRepository.getInstance()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
