package com.obtenia.media.audio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.obtenia.media.audio.MusicPlayer

/**
 * Pauses playback when audio is about to become noisy (headphones pulled out), as Android asks
 * players to.
 */
class NoisyAudioStreamReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action && MusicPlayer.getInstance().isPlaying) {
            MusicPlayer.getInstance().pauseAndReleaseFocus()
        }
    }
}
