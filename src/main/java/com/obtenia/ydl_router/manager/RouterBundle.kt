/*
 * Collects string name/value pairs through chained putExtra calls and creates the backing map only
 * on the first write or read.
 */
package com.obtenia.ydl_router.manager

import java.util.HashMap

class RouterBundle {
    private var mExtras: MutableMap<String, String>? = null

    private fun initExtra() {
        if (mExtras == null) {
            mExtras = HashMap()
        }
    }

    fun putExtra(name: String, value: String): RouterBundle {
        initExtra()
        // A repeated name overwrites the earlier value.
        mExtras!![name] = value
        return this
    }

    val extra: Map<String, String>
        get() {
            initExtra()
            return mExtras!!
        }
}
