package com.talletra.ydl_flutter_base.base

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.view.FlutterNativeView
import io.flutter.view.FlutterView

/**
 * Makes the Flutter view of an embedded Flutter page: a view on its own native side, starting on
 * the given route, released when the host's lifecycle ends.
 */
object FlutterViewFactory {
    fun create(activity: Activity?, lifecycle: Lifecycle, route: String): FlutterView {
        val host = activity ?: throw IllegalStateException("A Flutter view needs its host activity")
        val nativeView = FlutterNativeView(host)
        val flutterView = FlutterView(host, null, nativeView)
        flutterView.setInitialRoute(route)
        GeneratedPluginRegistrant.registerWith(nativeView.pluginRegistry)
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                lifecycle.removeObserver(this)
                flutterView.destroy()
            }
        })
        return flutterView
    }
}
