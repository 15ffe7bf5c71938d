/*
 * Runs background work with RxJava by wrapping a task or action in an Observable, executing it on
 * the IO scheduler and delivering any result on the Android main thread. An AsyncTask's return
 * value goes to asyncResult, and a thrown exception becomes asyncResult(null). An AsyncAction
 * returns nothing, and its errors are swallowed. Delayed actions wait on a one-shot timer and then
 * take the same IO path as runAsync.
 */
package com.obtenia.ydlcommon.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AsyncActions {
    companion object Dispatcher {
        /**
         * JvmName keeps this getter's JVM name from clashing with the getDispatcher() function
         * below; both return the companion itself.
         */
        val dispatcher: Dispatcher
            @JvmName("dispatcherInstance") get() = this

        fun getDispatcher(): Dispatcher = this

        /** Runs the task on an IO thread and hands its result to asyncResult on the main thread. */
        fun execute(task: AsyncTask) = runTask(task)

        /**
         * Same behaviour as execute(task).
         */
        fun dispatch(task: AsyncTask) = runTask(task)

        /** Runs the action on an IO thread (see runAsync). */
        fun execute(action: AsyncAction) = runAsync(action)

        /** Runs the action on an IO thread after [delay] seconds. */
        fun dispatch(action: AsyncAction, delay: Long) = runDelayed(action, delay)

        /**
         * The map returns true only because map must emit a value. IgnoreBooleanConsumer drops it,
         * and IgnoreErrorConsumer silently absorbs any exception from doAsyncAction.
         */
        fun runAsync(asyncObjecyer : AsyncAction) {
            Observable.just(asyncObjecyer)
                .subscribeOn(Schedulers.io())
                .map(object : Function<AsyncAction, Boolean> {
                    override fun apply(action : AsyncAction): Boolean {
                        action.doAsyncAction()
                        return true;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IgnoreBooleanConsumer, IgnoreErrorConsumer)
        }

        /**
         * The timer emits once after the delay, for example 3 seconds after a call with delay 3.
         * TimerCallback then calls runAsync, so the action itself still runs on an IO thread.
         */
        fun runDelayed(asyncObjecyer : AsyncAction, delay : Long) {
            Observable.timer(delay, TimeUnit.SECONDS)
                .subscribe(TimerCallback(asyncObjecyer))
        }

        /**
         * subscribeOn puts the emission and TaskMapper on IO, and observeOn moves the result or
         * the error callback onto the main thread.
         */
        fun runTask(asyncObjecyer : AsyncTask) {
            Observable.just(asyncObjecyer)
                .subscribeOn(Schedulers.io())
                .map(TaskMapper(asyncObjecyer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer(asyncObjecyer), ErrorHandler(asyncObjecyer))
        }

        class ResultConsumer(private val asyncTask: AsyncTask) : Consumer<Any> {
            override fun accept(o: Any) {
                asyncTask.asyncResult(o)
            }
        }

        /**
         * The throwable is dropped, so a null result is the only sign that doAsyncAction failed.
         */
        class ErrorHandler(private val asyncTask: AsyncTask) : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                asyncTask.asyncResult(null)
            }
        }

        object IgnoreBooleanConsumer : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                onValue(t);
            }

            fun onValue(b : Boolean) {

            }
        }

        object IgnoreErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                onError(t)
            }

            fun onError(e : Throwable) {

            }
        }

        class TimerCallback(private val action : AsyncAction) : Consumer<Long> {
            override fun accept(o : Long) {
                onTick(o)
            }

            fun onTick(l : Long) {
                Dispatcher.runAsync(action)
            }
        }

        /**
         * It ignores the emitted item and calls the task from the constructor; runTask passes the
         * same object to both.
         */
        class TaskMapper(private val asyncTask: AsyncTask) : Function<AsyncTask, Any> {
            override fun apply(it: AsyncTask): Any {
                return asyncTask.doAsyncAction()
            }
        }

    }

    interface AsyncAction {
        fun doAsyncAction()
    }

    interface AsyncTask {
        fun doAsyncAction() : Any
        fun asyncResult(result : Any?)
    }
}
