/*
 * Requests and gives up system audio focus for the music stream, and drives the MusicPlayer
 * singleton when focus changes. A transient loss pauses without saving progress and sets a flag,
 * so the next gain resumes only playback that this class paused. A permanent loss pauses and
 * releases focus. A duckable loss halves the volume until focus returns.
 */
package com.obtenia.media.audio.manager

import android.content.Context
import android.media.AudioManager
import com.obtenia.media.audio.MusicPlayer

/**
 * 音频焦点管理器
 *
 * 管理系统音频焦点，处理不同场景下的音频焦点获取与释放
 * 在焦点丢失时暂停播放，暂时丢失后重新获得焦点时恢复播放
 */
class AudioFocusManager(context: Context) : AudioManager.OnAudioFocusChangeListener {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set only on a transient loss and cleared on every gain, so a gain never resumes playback
     * that the user paused.
     */
    private var pausedForFocusLoss = false

    /**
     * 请求音频焦点
     * @return 是否成功获取焦点
     */
    fun requestFocus(): Boolean {
        val result = audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        // Any other result, such as a failed request, counts as not gaining focus.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * 放弃音频焦点
     */
    fun abandonFocus() {
        audioManager.abandonAudioFocus(this)
    }

    /**
     * 音频焦点变化回调
     * @param focusChange 焦点变化类型
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                //获得焦点
                if (pausedForFocusLoss) {
                    MusicPlayer.getInstance().resume()
                }
                // Restores full volume after a duckable loss lowered it to half. The player's
                // mediaPlayer must be non-null here, or the !! throws.
                MusicPlayer.getInstance().mediaPlayer!!.setVolume(1.0f, 1.0f)
                pausedForFocusLoss = false
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                //永久丢失焦点
                MusicPlayer.getInstance().pauseAndReleaseFocus()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                //暂时丢失焦点
                MusicPlayer.getInstance().saveProgress = false
                MusicPlayer.getInstance().pauseAndReleaseFocus(false)
                pausedForFocusLoss = true
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                //暂时丢失焦点，可降音
                MusicPlayer.getInstance().mediaPlayer!!.setVolume(0.5f, 0.5f)
            }
        }
    }
}
