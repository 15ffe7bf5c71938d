/*
 * RxJava error consumer for the clearHistory request. It casts its argument to Throwable and logs
 * the message to the console, where a null message prints as "null". It then logs the session's
 * toUid to CallStateManager.
 */
package com.welreno.custom.message.adapter

import com.obtenia.ydlcommon.utils.call.CallStateManager
import com.obtenia.ydlcommon.utils.log.ConsoleLogHolder
import com.welreno.im.ui.page.fragment.bean.ChatSession
import io.reactivex.functions.Consumer

class ClearHistoryErrorHandler(private val chat: ChatSession) : Consumer<Any> {

    override fun accept(throwable: Any) {
        handleError(throwable as Throwable)
    }

    private fun handleError(throwable: Throwable) {
        ConsoleLogHolder.Companion.log(throwable.message.toString())
        CallStateManager.Companion.getInstance().log("" + chat.toUid)
    }

}
