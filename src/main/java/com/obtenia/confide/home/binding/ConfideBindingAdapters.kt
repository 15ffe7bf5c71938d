package com.obtenia.confide.home.binding

import android.widget.TextView

/**
 * Binding adapters of the confide layouts.
 */
object ConfideBindingAdapters {
    const val LINE_ONLINE = 1
    const val LINE_BUSY = 2
    const val LINE_OFFLINE = 3

    /**
     * The label of the call button for the listener's line status: online, on another call, or
     * resting; nothing while the status is not known yet.
     */
    @JvmStatic
    fun setCallStatus(view: TextView, lineStatus: Int) {
        view.text = when (lineStatus) {
            LINE_ONLINE -> "连线倾诉"
            LINE_BUSY -> "通话中"
            LINE_OFFLINE -> "休息中"
            else -> ""
        }
    }
}
