package com.obtenia.ydlcommon.utils

import com.obtenia.ydlcommon.base.lifecycle.LifecycleProvider
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.ObservableTransformer

/**
 * Ends requests with the page that made them.
 */
object RxUtils {

    object LifecycleUtils {
        /**
         * Completes the stream when [provider]'s page is destroyed (activity DESTROY, fragment
         * DESTROY_VIEW or later). With no provider the stream is left as it is.
         */
        @JvmStatic
        fun <T> bindLifecycle(provider: LifecycleProvider<*>?): ObservableTransformer<T, T> {
            if (provider == null) {
                return ObservableTransformer { it }
            }
            val end = provider.provideLifecycleSubject().filter { isEnd(it) }
            return ObservableTransformer { upstream -> upstream.takeUntil(end) }
        }

        /**
         * The same for a view: bound when the view is a page providing its lifecycle.
         */
        @JvmStatic
        fun <T> bindLifecycle(view: MvpView?): ObservableTransformer<T, T> =
            bindLifecycle(view as? LifecycleProvider<*>)

        private fun isEnd(event: Any?): Boolean = when (event) {
            is ActivityEvent -> event == ActivityEvent.DESTROY
            is FragmentEvent -> event == FragmentEvent.DESTROY_VIEW || event == FragmentEvent.DESTROY ||
                    event == FragmentEvent.DETACH
            else -> false
        }
    }

    @JvmStatic
    fun <T> bindToLifecycle(view: MvpView?): ObservableTransformer<T, T> = LifecycleUtils.bindLifecycle(view)

    @JvmStatic
    fun <T> bindView(view: MvpView?): ObservableTransformer<T, T> = LifecycleUtils.bindLifecycle(view)
}
