/*
 * An RxJava error consumer that writes the received throwable's message to the shared error log.
 */
package com.obtenia.audioim

import com.obtenia.ydlcommon.utils.LogUtils
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        logError(t)
    }

    private fun logError(e: Throwable?) {
        LogUtils.error(e!!.message)
    }
}
