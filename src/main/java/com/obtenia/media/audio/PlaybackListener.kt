package com.obtenia.media.audio

import com.obtenia.media.audio.model.Music

/**
 * Hears MusicPlayer. The player reports onPrepared, onBufferingUpdate, onProgressUpdate, onPlay,
 * onPause, onCompletion and onMusicChanged; by default these are passed on to the coarser
 * callbacks (onDurationChanged, onProgress, onStart, onPaused, onStop, onStateChanged), so a
 * listener overrides whichever set it needs.
 */
interface PlaybackListener {
    /** The track is prepared; duration in milliseconds. */
    fun onPrepared(duration: Long) {
        onDurationChanged(duration)
        onStateChanged(STATE_PREPARED)
    }

    /** Buffered share of the stream, 0..100. */
    fun onBufferingUpdate(percent: Int) {}

    /** Played share (0..100) and position in milliseconds, every few hundred ms while playing. */
    fun onProgressUpdate(percent: Int, position: Long) {
        onProgress(STATE_PLAYING, position)
    }

    /** Playback started or resumed. */
    fun onPlay() {
        onStart()
        onStateChanged(STATE_PLAYING)
    }

    /** Playback paused. */
    fun onPause() {
        onPaused()
        onStateChanged(STATE_PAUSED)
    }

    /** The track played to its end. */
    fun onCompletion() {
        onStop()
        onStateChanged(STATE_COMPLETED)
    }

    /** Another track became current. */
    fun onMusicChanged(music: Music)

    fun onStart() {}

    fun onProgress(state: Int, position: Long) {}

    fun onDurationChanged(duration: Long) {}

    fun onStateChanged(state: Int) {}

    fun onPaused() {}

    fun onStop() {}

    companion object {
        const val STATE_PREPARED = 1
        const val STATE_PLAYING = 2
        const val STATE_PAUSED = 3
        const val STATE_COMPLETED = 4
    }
}
