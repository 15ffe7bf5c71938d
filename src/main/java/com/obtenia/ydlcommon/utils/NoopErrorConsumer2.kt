/*
 * Provides a shared RxJava error consumer that discards any throwable it receives, giving
 * subscriptions a do-nothing error handler.
 */
package com.obtenia.ydlcommon.utils

import io.reactivex.functions.Consumer

class NoopErrorConsumer2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ignoreError(throwable)
    }
    fun ignoreError(throwable: Throwable) {
        //什么也不做
    }
    companion object {
        val instance: NoopErrorConsumer2 = NoopErrorConsumer2()
    }
}
