/*
 * Records each click with ClickTracker first, then opens the main screen on tab index 2 through
 * the shared common route.
 */
package com.obtenia.vestframework.modular.service.h5bridge

import android.view.View
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.route.CommonRouteHolder

object EntryClickListener: View.OnClickListener{
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        // The clicked view is asserted non-null because its context is needed.
        CommonRouteHolder.getYdlCommonRoute().startMain(v!!.context, 2, null)

    }
}
