/*
 * Holds one shared in-call flag. update notifies listeners on the caller's thread only when the
 * value really changes. The copy-on-write list lets listeners be added or removed while a
 * notification runs.
 */
package com.obtenia.ydlcommon.utils.log

/**
 * Whether a voice call is in progress; listeners hear of every change.
 */
class CallStateManager private constructor() {
    @Volatile
    private var inCall = false
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<(Boolean) -> Unit>()

    fun update(inCall: Boolean) {
        if (this.inCall == inCall) return
        this.inCall = inCall
        for (l in listeners) l(inCall)
    }

    fun isInCall(): Boolean = inCall

    fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Removal matches by equality, so pass the same lambda instance that was added.
     */
    fun removeListener(listener: (Boolean) -> Unit) {
        listeners.remove(listener)
    }

    companion object {
        private val INSTANCE = CallStateManager()

        @JvmStatic
        fun getInstance(): CallStateManager = INSTANCE
    }
}
