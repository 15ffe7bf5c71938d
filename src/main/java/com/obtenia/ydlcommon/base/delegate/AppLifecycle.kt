/*
 * Callbacks modules inject; the delegate manager forwards application start and shutdown to them.
 */
package com.obtenia.ydlcommon.base.delegate

import android.app.Application
import android.content.Context

interface AppLifecycle {
    fun onCreate(application: Application)
    fun attachBaseContext(base: Context)
    fun onTerminate(application: Application)
}
