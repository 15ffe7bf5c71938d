/*
 * A stateless RxJava error callback that hands any search failure to the shared ErrorUtils handler
 * with the application context.
 */
package com.welreno.tests.search

import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.utils.ErrorUtils
import io.reactivex.functions.Consumer

object SearchErrorConsumer : Consumer<Throwable>{
    override fun accept(t: Throwable) {
        handleError(t)
    }

    private fun handleError(e: Throwable) {
        ErrorUtils.ErrorHandler.handleError(BaseApp.getContext(), e)
    }

}
