/*
 * Runs caller-supplied work on the RxJava IO scheduler and, where needed, delivers the result on
 * the Android main thread.
 */
package com.welreno.ydlcommon.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class YDLAsyncUtils {

    interface AsyncObjecyerResult {
        fun doAsyncAction(): Any
        fun asyncResult(Object: Any?)
    }

    interface AsyncObjecyer {
        fun doAsyncAction()
    }

    companion object {
        /**
         * The action's value reaches asyncResult on the main thread. If the action throws,
         * asyncResult receives null, so null signals failure.
         */
        fun asyncAsResult(asyncObjecyer: AsyncObjecyerResult) {
            Observable.just(asyncObjecyer).subscribeOn(Schedulers.io())
                    .map { asyncObjecyer.doAsyncAction() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ object1 -> asyncObjecyer.asyncResult(object1) }) { throwable -> asyncObjecyer.asyncResult(null) }
        }

        /**
         * Maps to true only so a value is emitted. The empty handlers drop both the result and any
         * error.
         */
        fun async(asyncObjecyer: AsyncObjecyer) {
            Observable.just(asyncObjecyer).subscribeOn(Schedulers.io())
                    .map { t ->
                        t.doAsyncAction()
                        true
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ aBoolean -> }) { throwable -> }
        }

        /**
         * The subscription isn't kept, so the delay can't be cancelled.
         */
        fun delayAsync(asyncObjecyer: AsyncObjecyer, delay: Long, unit: TimeUnit) {
            Observable.timer(delay, unit).subscribe { async(asyncObjecyer) }
        }
    }
}
