/*
 * Keeps the hot-search keyword list in one process-wide instance reached through getInstance.
 * getInstance and the list setter each first pass the call to PatchProxy, which can supply the
 * result or take over the write.
 */
package com.welreno.consultant.search

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welreno.consultant.bean.Keyworks

class SearchRepository private constructor(): HotSearchStore {

    companion object {
        fun getInstance(): SearchRepository {
            val patch =
                PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    12566,
                    arrayOfNulls<Class<*>>(0),
                    SearchRepository::class.java
                )
            return if (patch.isSupported) {
                patch.result as SearchRepository
            } else SingletonHolder.INSTANCE
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * The holder object is not initialized until INSTANCE is first read, and JVM class
     * initialization creates the instance only once.
     */
    private object SingletonHolder {
        val INSTANCE = SearchRepository()
    }


    /**
     * The list starts empty, and the getter simply returns the stored value.
     */
    override var hotSearch: List<Keyworks> = ArrayList()
        set(value) {
            val patch =
                PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    12565,
                    arrayOf<Class<*>?>(List::class.java),
                    Void.TYPE
                )
            // If a patch is supported, it handles the write and the field keeps its old list.
            // Otherwise the given list is stored without being copied.
            if (patch.isSupported) {
                return
            } else {
                field = value
            }
        }
}
