/*
 * Logs any error's message to the console; a null message is logged as the text "null".
 */
package com.welreno.im.ui.page.fragment.adapter

import com.obtenia.ydlcommon.utils.console.ConsoleLogHolder
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ConsoleLogHolder.log(e.message.toString())
    }
}
