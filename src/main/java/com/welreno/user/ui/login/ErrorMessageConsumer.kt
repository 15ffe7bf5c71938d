/*
 * Shows a thrown error's message as a toast when the bind request fails.
 */
package com.welreno.user.ui.login

import com.welreno.common.tools.ToastUtils

import io.reactivex.functions.Consumer

object ErrorMessageConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showToast(t.message)
    }
}
