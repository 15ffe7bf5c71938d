package com.obtenia.media.audio

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.obtenia.media.audio.cover.CoverImageLoader
import com.obtenia.media.audio.manager.MediaSessionManager

/**
 * The background service that owns playback: it sets up MusicPlayer and the media session when
 * the app starts it, and stops playback when it goes away.
 */
class PlayService : Service() {

    override fun onCreate() {
        super.onCreate()
        CoverImageLoader.init(this)
        MusicPlayer.getInstance().init(this)
        MediaSessionManager.getInstance().setPlayService(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        MusicPlayer.getInstance().stop()
        super.onDestroy()
    }
}
