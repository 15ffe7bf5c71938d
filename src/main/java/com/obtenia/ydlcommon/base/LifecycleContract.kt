package com.obtenia.ydlcommon.base

/** The lifecycle a screen offers to bind requests to (see base.lifecycle.LifecycleProvider). */
interface LifecycleContract {
    interface LifecycleProvider<E> : com.obtenia.ydlcommon.base.lifecycle.LifecycleProvider<E>
}
