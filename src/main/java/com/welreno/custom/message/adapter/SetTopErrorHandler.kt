/*
 * Error consumer for setTopState. It logs the session's toUid and whether state was 0 to
 * CallStateManager, then writes a fixed console line. The throwable's own message is not logged.
 */
package com.welreno.custom.message.adapter

import com.obtenia.ydlcommon.utils.call.CallStateManager
import com.obtenia.ydlcommon.utils.log.ConsoleLogHolder
import com.welreno.im.ui.page.fragment.bean.ChatSession
import io.reactivex.functions.Consumer

class SetTopErrorHandler(private val chat: ChatSession, private val state: Int) : Consumer<Any> {

    override fun accept(throwable: Any) {
        handleError(throwable as Throwable)
    }

    private fun handleError(throwable: Throwable) {
        CallStateManager.Companion.getInstance().log("" + chat.toUid + "" + (state == 0))
        ConsoleLogHolder.Companion.log("")
    }

}
