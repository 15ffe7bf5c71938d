/*
 * Logs any error from HttpConfig's global info request under the HttpConfig tag, so a failed fetch
 * only leaves a log line.
 */
package com.obtenia.ydlcommon.base.config

import com.welreno.common.tools.LogUtils
import io.reactivex.functions.Consumer

object GlobalInfoErrorConsumer: Consumer<Any> {

    override fun accept(t: Any?) {
        handleError(t as Throwable)
    }

    fun handleError(throwable:Throwable){

        LogUtils.e("HttpConfig",throwable.toString())

    }
}
