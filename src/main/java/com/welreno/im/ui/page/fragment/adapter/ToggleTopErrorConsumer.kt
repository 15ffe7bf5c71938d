/*
 * Error handler for the pin request: it logs the uid and whether the request was an unpin (flag
 * 0), then shows a fixed failure message instead of the error's own text.
 */
package com.welreno.im.ui.page.fragment.adapter

import com.obtenia.ydlcommon.utils.ToastUtils
import com.obtenia.ydlcommon.utils.logs.LogWriter
import com.welreno.im.ui.page.fragment.chat.ChatSession
import io.reactivex.functions.Consumer

class ToggleTopErrorConsumer(private val chatSession: ChatSession,private val topFlag:Int) : Consumer<Any> {
    override fun accept(throwable: Any) {
        LogWriter.provider.cleanOldLogsAsync().logMessage("置顶聊天失败：uid = " + chatSession.toUid.toString() + "取消置顶 = ${topFlag == 0}")
        ToastUtils.ImErrorHandler.instance.showError("操作失败")
    }
}
