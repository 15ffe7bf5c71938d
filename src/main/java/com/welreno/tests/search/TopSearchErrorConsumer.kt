/*
 * Same handling as SearchErrorConsumer, used for the top-search request. It passes the throwable
 * to ErrorUtils with the application context.
 */
package com.welreno.tests.search

import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.utils.ErrorUtils
import io.reactivex.functions.Consumer

object TopSearchErrorConsumer : Consumer<Throwable>{
    override fun accept(t: Throwable) {
        handleError(t)
    }

    private fun handleError(e: Throwable) {
        ErrorUtils.ErrorHandler.handleError(BaseApp.getContext(), e)
    }

}
