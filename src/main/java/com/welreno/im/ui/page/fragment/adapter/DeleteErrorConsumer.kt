/*
 * Error handler for the delete-chat request: it casts the error to Throwable, shows its message
 * through the IM error handler and logs the uid that failed.
 */
package com.welreno.im.ui.page.fragment.adapter

import com.obtenia.ydlcommon.utils.ToastUtils
import com.obtenia.ydlcommon.utils.logs.LogWriter
import com.welreno.im.ui.page.fragment.chat.ChatSession
import io.reactivex.functions.Consumer

class DeleteErrorConsumer(private val chatSession: ChatSession) : Consumer<Any> {
    override fun accept(throwable: Any) {
        ToastUtils.ImErrorHandler.instance.showError((throwable as Throwable).message.toString())
        LogWriter.provider.cleanOldLogsAsync().logMessage("删除聊天失败：uid = " + chatSession.toUid)
    }
}
