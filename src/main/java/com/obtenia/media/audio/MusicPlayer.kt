/*
 * A singleton audio player that wraps an IjkMediaPlayer and keeps a playlist, a play mode and a
 * four-value state (idle, preparing, playing, paused). init must run before anything else, because
 * the player, focus manager, handler and noisy receiver it creates are later used with !!. playAt
 * resets the player and starts async preparation. The prepared callback calls resume, which takes
 * audio focus, starts playback, registers the noisy receiver and starts the progress runnable.
 * Completion either stops the player or moves on through playNext. Listeners hear each transition,
 * and when saveProgress is set the position is stored per music path through AudioProgressStore.
 */
package com.obtenia.media.audio

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.tencent.bugly.Bugly
import com.obtenia.media.audio.cover.AudioProgressStore
import com.obtenia.media.audio.enums.PlayModeEnum
import com.obtenia.media.audio.manager.AudioFocusManager
import com.obtenia.media.audio.manager.MediaSessionManager
import com.obtenia.media.audio.manager.PlaylistRecorder
import com.obtenia.media.audio.model.Music
import com.obtenia.media.audio.receiver.NoisyAudioStreamReceiver
import com.obtenia.ydlcommon.utils.LogUtils
import com.welreno.common.tools.ToastUtils
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import java.io.IOException
import java.util.ArrayList
import java.util.Random

class MusicPlayer private constructor() {
    companion object {
        private object InstanceHolder {
            /**
             * Kotlin creates this object the first time it is used, so the single MusicPlayer is
             * built on the first getInstance call.
             */
            private val instance = MusicPlayer()
            fun getInstance(): MusicPlayer = instance
        }
        fun getInstance(): MusicPlayer {
            return InstanceHolder.getInstance()
        }

        private const val STATE_IDLE = 0
        private var STATE_PREPARING = 1
        private var STATE_PLAYING = 2
        private var STATE_PAUSED = 3
        /**
         * Delay in milliseconds between runs of progressRunnable, which sets how often progress is
         * reported and saved.
         */
        private var UPDATE_INTERVAL_MS: Long = 300
    }

    // 成员变量
    private var state: Int = STATE_IDLE
    /**
     * Stays null until init runs.
     */
    var mediaPlayer: IMediaPlayer? = null
    private var handler: Handler? = null
    private var noisyIntentFilter: IntentFilter? = null
    /**
     * When true, the prepared callback restores the stored position, and the progress runnable,
     * seekTo and completion write positions keyed by the current music path.
     */
    var saveProgress: Boolean = false

    /**
     * Gates every PlaylistRecorder and MediaSessionManager update in this class.
     */
    var notificationEnabled: Boolean = false
    var playMode: PlayModeEnum = PlayModeEnum.LIST_LOOP
    private var context: Context? = null
    private var noisyReceiver: NoisyAudioStreamReceiver? = null
    /**
     * Lets stop unregister the noisy receiver during preparation only if it is still registered.
     */
    private var noisyRegistered: Boolean = false
    private var audioFocusManager: AudioFocusManager? = null

    var playlist: MutableList<Music> = ArrayList()
        private set
    private val listeners: MutableList<PlaybackListener> = ArrayList()

    /**
     * Reading this resets an out-of-range value to 0, so a stale index after the playlist shrinks
     * from 5 items to 2 with a stored value of 4 reads as 0.
     */
    var currentIndex: Int = 0
        get() {
            if (field < 0 || field >= playlist.size) {
                field = 0
            }
            return field
        }
    fun init(context: Context) {
        this.context = context.applicationContext

        audioFocusManager = AudioFocusManager(context.applicationContext)
        mediaPlayer = IjkMediaPlayer()

        // 清除 DNS 缓存
        try {
            (mediaPlayer as IjkMediaPlayer).setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "dns_cache_clear",
                1L
            )
        } catch (e: Exception) {
            LogUtils.logError(e.message)
        }
        // Only a player in the preparing state auto-starts. resume runs before seekTo because
        // seekTo returns early unless the player is playing or paused.
        mediaPlayer?.setOnPreparedListener(IMediaPlayer.OnPreparedListener { player ->
            if (isPreparing) {
                if (saveProgress) {
                    val progress = AudioProgressStore.getProgress(this@MusicPlayer.context!!, currentMusic!!.path)
                    if (progress > 0) {
                        resume()
                        seekTo(millisInFuture = progress.toLong())
                    } else {
                        resume()
                    }
                } else {
                    resume()
                }
            }
            for (listener in listeners) {
                // Listeners get the duration whether or not playback was started.
                listener.onPrepared(mediaPlayer!!.duration)
            }
        })

        mediaPlayer?.setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener { player, percent ->
            for (listener in listeners) {
                listener.onBufferingUpdate(percent)
            }
        })

        // A finished track's stored position is reset to 0, so it starts from the beginning next
        // time.
        mediaPlayer?.setOnCompletionListener(IMediaPlayer.OnCompletionListener { player ->
            // 记录播放完成后的进度
            if (saveProgress) {
                AudioProgressStore.saveProgress(Bugly.applicationContext, currentMusic!!.path, 0)
            }
            for (listener in listeners) {
                listener.onCompletion()
            }

            // SINGLE mode stops, which also clears the playlist, and then falls back to LIST_LOOP.
            // Other modes go through playNext, which replays the same index in SINGLE_LOOP.
            if (playMode == PlayModeEnum.SINGLE) {
                stop()
                // 恢复播放模式
                playMode = PlayModeEnum.LIST_LOOP
            } else {
                playNext()
            }
        })

        handler = Handler(Looper.getMainLooper())
        noisyReceiver = NoisyAudioStreamReceiver()
        noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    }

    fun addListener(listener: PlaybackListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    private val progressRunnable = object : Runnable {
        override fun run() {
            if (isPlaying) {
                val current = (mediaPlayer!!.currentPosition * 1.0).toFloat()
                // With duration 60000 and position 59400 the percent is 99, so 0 is stored and a
                // nearly finished track later restarts from the beginning.
                val percent = (100 * current / mediaPlayer!!.duration).toInt()
                if (saveProgress)
                    AudioProgressStore.saveProgress(context, currentMusic!!.path, if (percent == 99 || percent == 100) 0 else current.toInt())

                for (listener in listeners) {
                    listener.onProgressUpdate(percent, current.toLong())
                }
            }
            // This reposts itself every UPDATE_INTERVAL_MS whether or not it is playing.
            // pauseAndReleaseFocus() and stop() remove it.
            handler!!.postDelayed(this, UPDATE_INTERVAL_MS)
        }
    }
    /**
     * While preparing, a toggle stops and clears the playlist. When idle, it starts the current
     * index.
     */
    fun togglePlayPause() {
        if (isPreparing) {
            stop()
        } else if (isPlaying) {
            pauseAndReleaseFocus()
        } else if (isPaused) {
            resume()
        } else {
            playAt(currentIndex)
        }
    }
    fun playNext() {
        if (playlist.isEmpty()) return

        var nextIndex: Int
        when (playMode) {
            // A shuffle pick can land on the current index again.
            PlayModeEnum.SHUFFLE -> nextIndex = Random().nextInt(playlist.size)
            PlayModeEnum.SINGLE_LOOP -> nextIndex = currentIndex // 单曲循环播放当前歌曲
            else -> nextIndex = currentIndex + 1
        }

        // playAt wraps an index past the end back to 0, which is what makes LIST_LOOP loop.
        playAt(nextIndex)
    }
    fun playPrevious() {
        if (playlist.isEmpty()) return

        var prevIndex: Int
        when (playMode) {
            PlayModeEnum.SHUFFLE -> prevIndex = Random().nextInt(playlist.size)
            PlayModeEnum.SINGLE_LOOP -> prevIndex = currentIndex
            else -> prevIndex = currentIndex - 1
        }

        // An index of -1 is wrapped by playAt to the last item.
        playAt(prevIndex)
    }
    /**
     * A millisecond value takes precedence over a percent. For a duration of 200000, 50000 ms
     * gives 25 percent, and 40 percent gives 80000 ms. Nothing happens unless the player is
     * playing or paused.
     */
    fun seekTo(percent: Int = -1, millisInFuture: Long = -1) {
        var percent = percent
        var millisInFuture = millisInFuture
        if (!isPlaying && !isPaused) return

        if (millisInFuture != -1L) {
            percent = ((millisInFuture * 1.0).toFloat() * 100 / mediaPlayer!!.duration).toInt()
        } else {
            millisInFuture = percent * mediaPlayer!!.duration / 100
        }

        mediaPlayer!!.seekTo(millisInFuture)
        MediaSessionManager.getInstance().updatePlaybackState()
        // 依然记录 seek 后的进度
        if (saveProgress) {
            AudioProgressStore.saveProgress(context, playlist[currentIndex].path, millisInFuture.toInt())
        }
        for (listener in listeners) {
            listener.onProgressUpdate(percent, millisInFuture)
        }
    }
    /**
     * Replaces the playlist with one track and turns progress saving off.
     */
    fun playSingleLoop(music: Music) {
        playlist.clear()
        playlist.add(music)
        playMode = PlayModeEnum.SINGLE_LOOP
        saveProgress = false
        // playAt(0) 内部会触发 MediaPlayer 的准备、播放等状态变更
        playAt(0)
    }
    /**
     * In SINGLE mode, completion stops playback and the play mode reverts to LIST_LOOP.
     */
    fun playSingle(music: Music, saveProgress: Boolean = false) {
        playlist.clear()
        playlist.add(music)
        playMode = PlayModeEnum.SINGLE
        this.saveProgress = saveProgress
        playAt(0)
    }

    /**
     * Loads the list without starting playback. An empty list is ignored and the old playlist is
     * kept.
     */
    fun playList(list: ArrayList<Music>) {
        if (list.isEmpty()) return
        playlist.clear()
        playlist.addAll(list)
        playMode = PlayModeEnum.LIST_LOOP
        this.saveProgress = false
    }

    fun playAt(music: Music) {
        // indexOf matches by equals. A track that is not found is appended and played from the
        // end.
        var index = playlist.indexOf(music)
        if (index < 0) {
            playlist.add(music)
            index = playlist.size - 1
        }
        playAt(index)
    }

    /**
     * Indices wrap at both ends, so -1 becomes size-1 and size becomes 0.
     */
    fun playAt(index: Int) {
        if (playlist.isEmpty()) return
        var index = index
        // 确保索引在有效范围内
        if (index < 0)
            index = playlist.size - 1
        else if (index >= playlist.size) {
            index = 0
        }
        currentIndex = index
        val music = currentMusic
        try {
            mediaPlayer!!.reset()
            mediaPlayer!!.setDataSource(music!!.path)
            mediaPlayer!!.prepareAsync()
            // The state becomes preparing only after prepareAsync succeeds. On IOException a toast
            // is shown and the state is left unchanged.
            state = STATE_PREPARING
            for (listener in listeners) {
                // Listeners hear about the new track before preparation finishes.
                listener.onMusicChanged(music)
            }
            if (notificationEnabled) {
                PlaylistRecorder.getInstance().record(music)
                MediaSessionManager.getInstance().updateMetadata(music)
                MediaSessionManager.getInstance().updatePlaybackState()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.showToast("当前歌曲无法播放")
        }
    }

    /**
     * Null when the playlist is empty. Otherwise it uses the clamped currentIndex.
     */
    val currentMusic: Music?
        get() = if (playlist.isEmpty()) null else playlist[currentIndex]
    val audioSessionId: Int
        get() {
            var audioSessionId = 0
            if (mediaPlayer != null) {
                audioSessionId = mediaPlayer!!.audioSessionId
            }
            return audioSessionId
        }

    /**
     * Acts only when the player is preparing or paused. If focus is denied, nothing changes and
     * the state stays as it was.
     */
    fun resume() {
        if (isPreparing || isPaused) {
            val focusGranted = audioFocusManager!!.requestFocus()
            if (focusGranted) {
                mediaPlayer!!.start()
                state = STATE_PLAYING
                // Removing before posting keeps a single progress loop running rather than two.
                handler!!.removeCallbacks(progressRunnable)
                handler!!.post(progressRunnable)
                if (notificationEnabled) {
                    PlaylistRecorder.getInstance().record(currentMusic)
                    MediaSessionManager.getInstance().updatePlaybackState()
                }
                // Registered on every resume and unregistered in pauseAndReleaseFocus, so the two
                // calls stay paired.
                context!!.registerReceiver(noisyReceiver, noisyIntentFilter)
                noisyRegistered = true
                for (listener in listeners) {
                    listener.onPlay()
                }
            }
        }
    }

    /**
     * An idle player is left alone.
     */
    fun stop() {
        if (isIdle()) return
        // While preparing, pauseAndReleaseFocus returns early, so the runnable, receiver and focus
        // are released here instead.
        if (isPreparing) {
            handler!!.removeCallbacks(progressRunnable)
            if (noisyRegistered) {
                context!!.unregisterReceiver(noisyReceiver)
                noisyRegistered = false
            }
            audioFocusManager!!.abandonFocus()
        }
        pauseAndReleaseFocus()
        // Stopping empties the playlist, so playback must be reloaded afterwards.
        playlist.clear()
        mediaPlayer!!.reset()
        state = STATE_IDLE
    }

    @JvmOverloads
    fun pauseAndReleaseFocus(releaseFocus: Boolean = true) {
        // Only a playing player is paused. Passing false pauses but keeps audio focus held.
        if (!isPlaying) return

        mediaPlayer!!.pause()
        state = STATE_PAUSED
        handler!!.removeCallbacks(progressRunnable)
        if (notificationEnabled) {
            PlaylistRecorder.getInstance().remove(currentMusic)
            MediaSessionManager.getInstance().updatePlaybackState()
        }
        context!!.unregisterReceiver(noisyReceiver)
        noisyRegistered = false
        if (releaseFocus) {
            audioFocusManager!!.abandonFocus()
        }
        for (listener in listeners) {
            listener.onPause()
        }
    }

    /**
     * Removing an item before the current one shifts the index down: with current 3, removing
     * index 1 gives 2.
     */
    fun removeAt(index: Int) {
        val current = currentIndex
        playlist.removeAt(index)
        if (current > index) {
            currentIndex = current - 1
        } else if (current == index) {
            if (isPlaying || isPreparing) {
                // Stepping back one lets playNext's +1 land on the item that moved into the
                // removed slot. For example, removing index 2 of 5 while it plays sets the index
                // to 1, and then plays the old item 3. Removing index 0 sets the index to the last
                // item, so the next one wraps to 0.
                currentIndex = if (current > 0) current - 1 else playlist.size - 1
                playNext()
            } else {
                // If the player was paused, stop clears the playlist and currentMusic becomes
                // null. If it was already idle, the playlist is kept and listeners are told the
                // track at the index now in that slot.
                stop()
                currentMusic?.let { music ->
                    for (listener in listeners) {
                        listener.onMusicChanged(music)
                    }
                }
            }
        }
    }

    val isPreparing: Boolean
        get() = state == STATE_PREPARING

    val isPlaying: Boolean
        get() = state == STATE_PLAYING

    val isPaused: Boolean
        get() = state == STATE_PAUSED

    /**
     * 0 when there is no player.
     */
    val duration: Long
        get() = if (mediaPlayer != null) {
            mediaPlayer!!.duration
        } else {
            0
        }

    /**
     * Reports a position only while the player is playing or paused, and 0 otherwise.
     */
    val currentPosition: Long
        get() = if (isPlaying || isPaused) {
            mediaPlayer!!.currentPosition
        } else {
            0
        }

    fun isIdle(): Boolean {
        return state == STATE_IDLE
    }

    /**
     * Plays the first playlist entry. Nothing happens if the playlist is empty.
     */
    fun playFromStart() {
        playAt(0)
    }
}
