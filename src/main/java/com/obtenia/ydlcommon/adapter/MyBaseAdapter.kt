package com.obtenia.ydlcommon.adapter

import android.view.View

/**
 * Base of the filter list adapters; their click callback type lives here.
 */
abstract class MyBaseAdapter {

    /** Told which item was clicked: its view, adapter position and data. */
    interface ItemActionListener<T> {
        fun onItemClick(view: View?, position: Int, item: T)
    }
}
