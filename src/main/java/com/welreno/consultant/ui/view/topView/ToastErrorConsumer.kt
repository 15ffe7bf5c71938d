/*
 * Shows each error message it receives as a toast; loadData uses it as the request's error
 * handler.
 */
package com.welreno.consultant.ui.view.topView

import com.welreno.common.tools.ToastUtils
import com.obtenia.ydlcommon.data.http.ErrorConsumer

class ToastErrorConsumer : ErrorConsumer() {
    override fun accept(msg: String) {
        ToastUtils.show(msg)
    }
}
