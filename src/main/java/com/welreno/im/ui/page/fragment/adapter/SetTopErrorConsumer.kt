/*
 * Handles a failed set-top request by recording the same key setTop records, the uid joined with
 * whether top is 0, so uid 7 with top 0 gives "7true", then writes a console log.
 */
package com.welreno.im.ui.page.fragment.adapter

import com.obtenia.ydlcommon.utils.call.CallStateManager
import com.obtenia.ydlcommon.utils.console.ConsoleLogHolder
import com.welreno.im.ui.page.fragment.bean.ChatSession
import io.reactivex.functions.Consumer

internal class SetTopErrorConsumer(private val session: ChatSession,private val top:Int) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        CallStateManager.getInstance().record("${session.toUid.toString()}${""}${top==0}")
        ConsoleLogHolder.log("")
    }
}
