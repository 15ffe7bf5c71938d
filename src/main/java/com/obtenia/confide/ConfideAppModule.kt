package com.obtenia.confide

import android.app.Application
import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import com.obtenia.ydlcommon.base.config.AppModule
import com.obtenia.ydlcommon.base.config.GlobalConfig
import com.obtenia.ydlcommon.base.delegate.AppLifecycle

/**
 * The confide module's part of the app's start (named in the manifest as an AppModule): sets up
 * Fresco, which the confide pages' SimpleDraweeViews (the free-listen badges) draw with.
 */
class ConfideAppModule : AppModule {

    /** The confide module sets no global options (the app's VestGlobalConfig does). */
    override fun applyOptions(context: Context, builder: GlobalConfig.ConfigBuilder) = Unit

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycle>) {
        lifecycles.add(object : AppLifecycle {
            override fun onCreate(application: Application) {
                if (Fresco.hasBeenInitialized()) return
                // Without a native library folder (a JVM host) Fresco runs without its native code.
                if (application.applicationInfo.nativeLibraryDir == null) SoLoader.setInTestMode()
                Fresco.initialize(application)
            }

            override fun attachBaseContext(base: Context) = Unit

            override fun onTerminate(application: Application) = Unit
        })
    }
}
