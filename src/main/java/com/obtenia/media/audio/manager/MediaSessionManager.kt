/*
 * Holds one MediaSessionCompat in a process-wide singleton, publishes playback state and track
 * metadata to the system, and sends transport commands back to MusicPlayer. setPlayService must
 * run first because it builds and activates the session. updatePlaybackState and updateMetadata
 * dereference the session with !! and throw while it is null. Track metadata is published from
 * CoverImageLoader's callback once the cover bitmap arrives, while a null track clears it at once.
 */
package com.obtenia.media.audio.manager

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.obtenia.media.audio.cover.CoverImageLoader
import com.obtenia.media.audio.cover.CoverImageLoader.Companion.OnCoverLoadListener
import com.obtenia.media.audio.MusicPlayer
import com.obtenia.media.audio.PlayService
import com.obtenia.media.audio.model.Music

/**
 * MediaSession管理器
 *
 * 管理媒体会话，向系统提供播放状态和媒体元数据
 */
class MediaSessionManager private constructor() {
    private var mediaSession: MediaSessionCompat? = null
    private var playService: PlayService? = null

    /**
     * 初始化MediaSession
     */
    private fun initMediaSession() {
        // The service serves as the session's Context, so playService must already be set;
        // setPlayService assigns it just before calling this.
        mediaSession = MediaSessionCompat(playService!!, TAG)
        mediaSession!!.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mediaSession!!.setCallback(mediaSessionCallback)
        // Activating the session lets the system deliver media buttons and transport controls to
        // the callback.
        mediaSession!!.setActive(true)
    }

    /**
     * 更新播放状态，播放中或准备中时为播放状态，否则为暂停状态
     */
    fun updatePlaybackState() {
        var state: Int = PlaybackStateCompat.STATE_PLAYING
        // Preparing counts as playing, so controllers show playing while a track loads. For
        // example, isPlaying false with isPreparing true still gives STATE_PLAYING.
        if (!MusicPlayer.getInstance().isPlaying && !MusicPlayer.getInstance().isPreparing) {
            state = PlaybackStateCompat.STATE_PAUSED
        }
        // The position is a snapshot taken now, and speed 1.0 lets controllers extrapolate
        // progress from it.
        mediaSession!!.setPlaybackState(PlaybackStateCompat.Builder()
                .setActions(playbackActions)
                .setState(state, MusicPlayer.getInstance().currentPosition.toLong(), 1.0f)
                .build())
    }

    fun setPlayService(playService: PlayService) {
        this.playService = playService
        // Each call builds a new session from the given service.
        initMediaSession()
    }

    /**
     * 更新媒体元数据
     *
     * @param music 当前音乐信息
     */
    fun updateMetadata(music: Music?) {
        if (music == null) {
            //清除元数据
            mediaSession!!.setMetadata(null)
            return
        }
        // coverPath must be non-null or the !! throws. Metadata is set only in onComplete, so
        // nothing is published for this track until the cover loads.
        CoverImageLoader.loadCover(music.coverPath!!, object : OnCoverLoadListener {
          override  fun onComplete(bitmap: Bitmap) {
                // Album artist reuses the track artist, and the duration is passed through
                // unchanged from music.duration.
                val metadata = MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.title)
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.artist)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.album)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, music.artist)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.duration)
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                mediaSession!!.setMetadata(metadata.build())
            }
        })
    }

    /**
     * MediaSession回调，转发按键事件到MusicPlayer处理
     */
    private val mediaSessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        /**
         * 播放键
         */
        override fun onPlay() {
            // Play and pause both toggle, so the result depends on MusicPlayer's current state and
            // not on which button was sent.
            MusicPlayer.getInstance().togglePlayPause()
        }

        /**
         * 暂停键
         */
        override fun onPause() {
            MusicPlayer.getInstance().togglePlayPause()
        }

        /**
         * 下一首键
         */
        override fun onSkipToNext() {
            MusicPlayer.getInstance().playNext()
        }

        /**
         * 上一首键
         */
        override fun onSkipToPrevious() {
            MusicPlayer.getInstance().playPrevious()
        }

        override fun onStop() {
            MusicPlayer.getInstance().stop()
        }

        override fun onSeekTo(pos: Long) {
            // The session supplies the target position in milliseconds, and it is passed on as
            // millisInFuture.
            MusicPlayer.getInstance().seekTo(millisInFuture = pos)
        }
    }

    /**
     * 单例模式
     */
    private object MediaSessionManagerHolder {
        /**
         * JVM class initialization creates this instance lazily and only once, on the first
         * getInstance call.
         */
        val instance = MediaSessionManager()
    }

    companion object {
        private var TAG = "MediaSessionManager"
        /**
         * This action bitmask is sent with every state update and tells controllers which commands
         * the session accepts.
         */
        private val playbackActions = (PlaybackStateCompat.ACTION_PLAY
                or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                or PlaybackStateCompat.ACTION_STOP
                or PlaybackStateCompat.ACTION_SEEK_TO)

        @JvmStatic
        fun getInstance(): MediaSessionManager = MediaSessionManagerHolder.instance
    }
}
