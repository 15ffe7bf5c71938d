/*
 * Application entry point that stores itself in a static reference, runs AppStartup after the base
 * setup, installs MultiDex, and passes memory-pressure callbacks to the image loader in the main
 * process only.
 */
package com.obtenia.vestframework.base

import android.content.Context
import android.support.multidex.MultiDex
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.utils.ProcessChecker

class VestApplication : BaseApp() {
    companion object {
        lateinit var appContext: VestApplication
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before AppStartup.start, since reading the lateinit field before assignment
        // throws.
        appContext = this
        AppStartup.start()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (ProcessChecker.isMainProcess(this)) {
            ImageLoader.trimMemory(this, level)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (ProcessChecker.isMainProcess(this)) {
            ImageLoader.clearMemory(this)
        }
    }
}
