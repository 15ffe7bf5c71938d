/*
 * Exposes an RxJava Subject of lifecycle events, typed to RxLifecycle's ActivityEvent for
 * activities and FragmentEvent for fragments.
 */
package com.obtenia.ydlcommon.base.lifecycle

import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.subjects.Subject

interface LifecycleProvider<E> {
    fun provideLifecycleSubject(): Subject<E>
}

interface ActivityLifecycleProvider : LifecycleProvider<ActivityEvent>
interface FragmentLifecycleProvider : LifecycleProvider<FragmentEvent>
