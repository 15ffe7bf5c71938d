/*
 * Integer constants naming three RecyclerView scroll states.
 */
package com.obtenia.ydlcommon.view.loadmore

interface ScrollState {

    companion object {
        const val STATE_IDLE = 1
        const val STATE_SETTLING = 2
        const val STATE_DRAGGING = 3
    }
}
