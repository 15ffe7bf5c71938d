/*
 * Toasts a failure's message only when the throwable exists and its message is non-empty;
 * otherwise does nothing.
 */
package com.welreno.user.ui.login

import android.text.TextUtils

import com.obtenia.ydlcommon.utils.toast.ToastHelper

import io.reactivex.functions.Consumer

object ErrorToastConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        if (t != null && !TextUtils.isEmpty(t.message)) {
            ToastHelper.show(t?.message!!)
        }
    }
}
