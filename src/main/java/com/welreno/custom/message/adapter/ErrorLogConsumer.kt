/*
 * Shared error consumer that casts its argument to Throwable and logs its message, where null
 * prints as "null".
 */
package com.welreno.custom.message.adapter

import com.obtenia.ydlcommon.utils.log.ConsoleLogHolder
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {

    override fun accept(throwable: Any) {
        logError(throwable as Throwable)
    }

    private fun logError(throwable: Throwable) {
        ConsoleLogHolder.Companion.log(throwable.message.toString())
    }

}
