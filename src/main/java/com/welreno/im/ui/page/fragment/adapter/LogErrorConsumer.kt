/*
 * Shows any request error's message through the IM error handler and logs nothing.
 */
package com.welreno.im.ui.page.fragment.adapter

import com.obtenia.ydlcommon.utils.ToastUtils
import io.reactivex.functions.Consumer

val LogErrorConsumer = Consumer<Any> { throwable -> ToastUtils.ImErrorHandler.instance.showError((throwable as Throwable).message.toString()) }
