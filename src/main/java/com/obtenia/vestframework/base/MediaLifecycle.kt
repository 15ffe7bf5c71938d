/*
 * Starts the audio PlayService when the application is created, only in the main process; the
 * other lifecycle callbacks do nothing.
 */
package com.obtenia.vestframework.base

import android.app.Application
import android.content.Context
import android.content.Intent
import com.netease.nimlib.sdk.util.NIMUtil
import com.obtenia.media.audio.PlayService
import com.obtenia.ydlcommon.base.delegate.AppLifecycle

class MediaLifecycle : AppLifecycle{
    override fun onCreate(application: Application) {
        if (NIMUtil.isMainProcess(application)) {
            // Any exception from startService is swallowed so app startup carries on.
            try {
                application.startService(Intent(application, PlayService::class.java))
            } catch (e: Exception) {
            }
        }
    }

    override fun attachBaseContext(base: Context) {
    }

    override fun onTerminate(application: Application) {
    }
}
