/*
 * Serves as an RxJava error consumer that logs each received throwable's message through LogUtils
 * and otherwise swallows it.
 */
package com.welreno.user.widget

import com.welreno.common.tools.LogUtils

import io.reactivex.functions.Consumer

/**
 * desc: 异常处理
 */
object ErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        onError(throwable)
    }

    private fun onError(e: Throwable) {
        LogUtils.logError(e.message)
    }
}
