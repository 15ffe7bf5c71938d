/*
 * Toasts the message of an error raised while requesting the SMS code.
 */
package com.welreno.user.ui.login

import com.welreno.common.tools.ToastUtils

import io.reactivex.functions.Consumer

object SendCodeErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showToast(t.message)
    }
}
