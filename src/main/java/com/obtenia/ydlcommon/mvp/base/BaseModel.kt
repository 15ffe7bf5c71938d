/*
 * Base for lifecycle-aware models: when its owner reaches ON_DESTROY, the model removes itself as
 * that owner's lifecycle observer.
 */
package com.obtenia.ydlcommon.mvp.base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent

/**
 * MVP中
 *
 *`M`需要实现的类，具有生命周期感知能力。
 */
abstract class BaseModel : ModelMarker, LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
