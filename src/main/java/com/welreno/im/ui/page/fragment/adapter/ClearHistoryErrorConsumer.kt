/*
 * Handles a failed clear-history request by logging the error message and recording the session's
 * uid with CallStateManager, matching the records clearHistory makes.
 */
package com.welreno.im.ui.page.fragment.adapter

import com.obtenia.ydlcommon.utils.call.CallStateManager
import com.obtenia.ydlcommon.utils.console.ConsoleLogHolder
import com.welreno.im.ui.page.fragment.bean.ChatSession
import io.reactivex.functions.Consumer

internal class ClearHistoryErrorConsumer(private val session: ChatSession) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ConsoleLogHolder.log(e.message.toString())
        CallStateManager.getInstance().record("" + session.toUid.toString())
    }
}
