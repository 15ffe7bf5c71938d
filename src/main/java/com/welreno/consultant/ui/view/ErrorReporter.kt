package com.welreno.consultant.ui.view

import com.obtenia.ydlcommon.utils.ToastUtils
import io.reactivex.functions.Consumer

object ErrorReporter : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Falls back to the throwable's description when it has no message.
        ToastUtils.ImErrorHandler.show(throwable.message ?: throwable.toString())
    }
}
