/*
 * Provides a shared RxJava error consumer whose accept swallows every throwable, so a
 * subscription's errors are dropped rather than rethrown.
 */
package com.obtenia.ydlcommon.utils

import io.reactivex.functions.Consumer

class NoopErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ignoreError(throwable)
    }
    fun ignoreError(throwable: Throwable) {
        //什么也不做
    }
    companion object {
        val instance: NoopErrorConsumer = NoopErrorConsumer()
    }
}
