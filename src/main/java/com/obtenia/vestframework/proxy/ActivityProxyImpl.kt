/*
 * Turns the lifecycle events of an AppCompatActivity into overridable hooks that do nothing by
 * default. onActivity attaches the observer, each event casts the owner and calls the matching
 * hook, and ON_DESTROY runs destroy and then detaches the observer. Subclasses override only the
 * hooks they need.
 */
package com.obtenia.vestframework.proxy

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.support.v7.app.AppCompatActivity

open class ActivityProxyImpl : LifecycleObserver, ActivityCallback {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        // Only init receives a non-null activity, while the other hooks declare a nullable one
        // even though the cast always gives a value.
        init(owner as AppCompatActivity)
    }

    open fun init(activity: AppCompatActivity) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        start(owner as AppCompatActivity)
    }
    open fun start(activity: AppCompatActivity?) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        resume(owner as AppCompatActivity)
    }
    open fun resume(activity: AppCompatActivity?) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        pause(owner as AppCompatActivity)
    }
    open fun pause(activity: AppCompatActivity?) {}
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
        stop(owner as AppCompatActivity)
    }
    open fun stop(activity: AppCompatActivity?) {}
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        val activity = owner as AppCompatActivity
        destroy(activity)
        // Detaching after the destroy hook keeps a shared instance from staying attached to a
        // finished activity.
        activity.lifecycle.removeObserver(this)
    }
    open fun destroy(activity: AppCompatActivity?) {}

    override fun onActivity(activity: AppCompatActivity) {
        // Registering the observer is the only step needed to start receiving the hooks.
        activity.lifecycle.addObserver(this)
    }
}
