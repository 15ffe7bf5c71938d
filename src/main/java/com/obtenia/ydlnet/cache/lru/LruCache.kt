/*
 * Keeps a bounded key-value cache that evicts least recently used entries once a running size
 * total passes a limit. put and resize update that total and then call trimToSize, which removes
 * entries from the head of an access-ordered map until the total fits; get refreshes an entry's
 * position, containsKey does not. Every public method except sizeOf, entryEvicted and evictAll
 * runs under the instance lock, and most first consult a Robust PatchProxy, returning the patch's
 * result and skipping their own body when isSupported is true.
 */
package com.obtenia.ydlnet.cache.lru

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LruCache<K, V> constructor(private val initialMaxSize: Int) {

    /**
     * Sum of sizeOf over stored non-null values; since sizeOf returns 1, it equals the entry
     * count.
     */
    private var size: Int = 0
    private var maxSize: Int = initialMaxSize

    // access-ordered map, so iteration starts at the least recently used entry
    private val map = LinkedHashMap<K, V>(100, .75f, true)

    @Synchronized
    fun getMaxSize(): Int {
        return this.maxSize
    }

    /**
     * Weight of one value; constant 1, so limits count entries rather than bytes.
     */
    fun sizeOf(value: V?): Int {
        return 1
    }

    @Synchronized
    fun resize(multiplier: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(multiplier), this, changeQuickRedirect, false, 10335, arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) {
            return
        } else if (multiplier < 0) {
            throw IllegalArgumentException("Multiplier must be >= 0")
        } else {
            // Scales the constructor size, not the current limit, so resizes don't compound: from
            // 50, a multiplier of 0.5 gives 25 and a later 2.0 gives 100, while 0 gives 0 and
            // empties the cache.
            this.maxSize = Math.round(this.initialMaxSize.toFloat() * multiplier)
            this.trimToMaxSize()
        }
    }

    private fun trimToMaxSize() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10343, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        } else {
            this.trimToSize(this.maxSize)
        }
    }

    @Synchronized
    fun trimToSize(maxSize: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(maxSize), this, changeQuickRedirect, false, 10342, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Each pass removes the first entry in iteration order, the least recently used, and
            // reports it through entryEvicted.
            while(this.size > maxSize) {
                val toEvict = this.map.entries.iterator().next()
                val value = toEvict.value
                this.size -= this.sizeOf(value)
                val key = toEvict.key
                this.map.remove(key)
                this.entryEvicted(key, value)
            }
        }
    }

    fun entryEvicted(key: K, value: V?) {
    }

    @Synchronized
    fun getSize(): Int {
        return this.size
    }

    @Synchronized
    fun put(key: K, value: V): V? {
        val result = PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 10339, arrayOf<Class<*>>(Any::class.java, Any::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result as V?
        } else {
            // A value whose weight reaches the limit is never stored: it is reported as evicted,
            // null is returned and any entry already under the key stays. With weight 1, a limit
            // of 1 or less rejects every put.
            if (this.sizeOf(value) >= this.maxSize) {
                this.entryEvicted(key, value)
                return null
            } else {
                val previous = this.map.put(key, value)
                if (value != null) {
                    this.size += this.sizeOf(value)
                }

                // Replacing a key subtracts the old value's weight so it is not counted twice.
                if (previous != null) {
                    this.size -= this.sizeOf(previous)
                }

                this.trimToMaxSize()
                return previous
            }
        }
    }

    @Synchronized
    fun containsKey(key: K): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 10336, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        return if (result.isSupported) result.result as Boolean else this.map.containsKey(
            key
        )
    }

    @Synchronized
    fun remove(key: K): V? {
        val result = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 10340, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result as V?
        } else {
            // Explicit removal adjusts the total but does not call entryEvicted.
            val previous = this.map.remove(key)
            if (previous != null) {
                this.size -= this.sizeOf(previous)
            }

            return previous
        }
    }

    /**
     * The lock is taken inside trimToSize rather than here.
     */
    fun evictAll() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10341, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        } else {
            this.trimToSize(0)
        }
    }

    @Synchronized
    operator fun get(key: K): V? {
        val result = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 10338, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        return if (result.isSupported) result.result as V? else this.map[key]
    }

    @Synchronized
    fun keySet(): Set<K> {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10337, arrayOfNulls<Class<*>>(0), Set::class.java)
        if (result.isSupported) {
            return result.result as Set<K>
        } else {
            // Returns the map's live key view in least to most recently used order, not a copy.
            return this.map.keys
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
