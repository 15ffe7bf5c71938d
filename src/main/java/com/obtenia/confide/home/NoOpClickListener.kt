/*
 * Click listener that only reports the click to ClickTracker and takes no other action.
 */
package com.obtenia.confide.home

import android.view.View

import com.obtenia.burypointlib.ClickTracker

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
    }
}
