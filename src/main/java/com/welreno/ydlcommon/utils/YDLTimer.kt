/*
 * Runs one action after a delay in seconds and lets it be cancelled through a single shared
 * disposable.
 */
package com.welreno.ydlcommon.utils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class YDLTimer {

    interface AsyncObjecyer {
        fun doAsyncAction()
    }
    companion object {
        private var timeDisposable: Disposable? = null
        /**
         * Replaces timeDisposable without disposing the old one, so stop cancels only the latest
         * timer.
         */
        fun start(asyncObjecyer: AsyncObjecyer, time: Long) {
            timeDisposable = Observable.timer(time, TimeUnit.SECONDS).subscribe { asyncObjecyer.doAsyncAction() }

        }

        fun stop() {
            if (timeDisposable != null) {
                if (!timeDisposable!!.isDisposed)
                    timeDisposable!!.dispose()
            }
        }
    }
}
