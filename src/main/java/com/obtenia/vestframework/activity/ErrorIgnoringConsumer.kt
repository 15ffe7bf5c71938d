/*
 * Throwable consumer that discards every error it receives, doing nothing.
 */
package com.obtenia.vestframework.activity

import io.reactivex.functions.Consumer

object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
