/*
 * RxJava error consumer that prints each received throwable's stack trace instead of rethrowing
 * it.
 */
package com.obtenia.confide.home

import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
