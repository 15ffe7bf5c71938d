/*
 * A shared click listener that only reports the clicked view to ClickTracker.
 */
package com.welreno.user.mine

import android.view.View

import com.obtenia.burypointlib.ClickTracker

object CancelClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
    }

}
