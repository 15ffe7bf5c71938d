/*
 * Drives a paged list of intro items where each attached item gets its own IjkVideoView, kept in
 * videoViews by adapter position, and only the player at curPos plays. The adapter registers
 * itself as a lifecycle observer when built, so the owner's pause, resume and destroy pause,
 * restart or release the players. onSelect moves curPos, reloads the dial status into the item's
 * observable fields and rewinds every other player. Off WiFi without consent, URLs are parked in
 * each view's tag until checkNetwork's dialog is accepted, or was accepted within the last day.
 */
package com.obtenia.confide.intro

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.dou361.ijkplayer.widget.IjkVideoView
import com.obtenia.confide.R
import com.obtenia.confide.home.http.ConfideHomeApi
import com.obtenia.confide.home.util.NetworkUtils
import com.obtenia.ydlcommon.ui.UiHelper
import com.obtenia.ydlcommon.utils.TimeFormatter
import com.obtenia.ydlcommon.utils.tracking.EventLogger
import com.obtenia.ydlcommon.view.dialog.CallDialog as CommonDialog
import com.obtenia.ydlnet.ApiClient
import com.welreno.common.tools.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import tv.danmaku.ijk.media.player.IMediaPlayer

class IntroAdapter(
    private val context: Context,
    private val data: List<VideoViewModel>,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<ItemIntroHolder>(), LifecycleObserver {
    /**
     * Filled on attach and emptied on detach, so only attached positions have a player here.
     */
    private val videoViews: HashMap<Int, IjkVideoView> = HashMap()
    /**
     * Lifecycle callbacks, the info listener and the dialog's accept handler act only on the
     * player under this key.
     */
    private var curPos: Int = 0
    private val onInfoListener: OnVideoInfo = OnVideoInfo()
    /**
     * When true, URLs are loaded even off WiFi; set by the dialog or by a consent stored less than
     * a day ago.
     */
    private var hasAgreePlayWithoutWiFi: Boolean = false
    /**
     * Preference key holding the time, in milliseconds, of the last consent to play off WiFi.
     */
    private val keySp = "check_network_continue"

    init {
        // Registering here makes the annotated callbacks below fire without the host wiring them
        // up.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        dispose?.dispose()
        videoViews.forEach { (_, view) ->
            view.release(true)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // If the selected item is not attached there is no entry and nothing is paused.
        videoViews[curPos]?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        videoViews[curPos]?.start()
        // The status is reloaded on every resume, so it reflects changes made while the screen was
        // away.
        onLoadDialStatus(curPos)
    }

    /**
     * Holds the pending status request so a new one can dispose it first, letting only the latest
     * result write to the items.
     */
    private var dispose: Disposable? = null

    // 加载邀请状态
    private fun onLoadDialStatus(position: Int) {
        if (position !in data.indices) return
        val cli = ApiClient.create(ConfideHomeApi::class.java)
        val id = data[position].doctorId
        val confideId = data[position].confideId
        val video = data[position].isVideo
        // The visit event is logged even when doctorId is null; the second value is 1 for video
        // and 2 for audio.
        EventLogger.log("listen_counselor_content_play_page", "listen_counselor_content_play_visit", arrayOf(
                confideId ?: "",
                if (video) "1" else "2",
                "1"
        ))
        if (id != null) {
            dispose?.dispose()
            dispose = cli.getDialStatus(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.code == "200") {
                            // A missing data or confideLine falls back to 2. Example: status 4
                            // with 90 remaining seconds formats 90000 ms into the tip string; 3
                            // and 2 set fixed prompts; any other value leaves the text as it was.
                            val status = it.data?.confideLine ?: 2
                            if (status == 4) {
                                // If the remaining time is missing, the old text stays.
                                it.data?.remainingTime?.remainingTime?.let { second ->
                                    val remainTime = TimeFormatter.format(second * 1000)
                                    data[position].remainingTime.set(
                                            context.getString(R.string.confide_tip_remain_time, remainTime)
                                    )
                                }
                            } else if (status == 3) {
                                data[position].remainingTime.set("(点击留言)")
                            } else if (status == 2) {
                                data[position].remainingTime.set("(点击邀请上线)")
                            }
                            // lineStatus is updated for every status, including values that leave
                            // the text unchanged.
                            data[position].lineStatus.set(status)
                        } else if (!it.msg.isNullOrEmpty()) {
                            ToastUtils.show(it.msg)
                        }
                    }, {
                        it.printStackTrace()
                    })
        }
    }

    /**
     * Returns at once on WiFi. Off WiFi, a consent stored less than DAY_IN_MILLIS ago sets the
     * flag silently (23 hours ago skips the dialog, 25 hours shows it); otherwise the dialog asks.
     */
    internal fun checkNetwork() {
        if (NetworkUtils.isWifi(context)) {
            return
        }

        // With no stored value the default 0 makes the difference far larger than a day, so the
        // dialog is shown.
        val checkTime = context.getSharedPreferences("temp_test", 0).getLong(keySp, 0)
        if (System.currentTimeMillis() - checkTime < DateUtils.DAY_IN_MILLIS) {
            hasAgreePlayWithoutWiFi = true
            return
        }

        val dialog = CommonDialog.create(context)
                .setTitle(context.getString(R.string.confide_tip))
                .setMessage(context.getString(R.string.confide_video_wifi_tip))
                .setPositiveButton("继续播放") {
                    // Storing the current time starts a new one-day window without asking.
                    context.getSharedPreferences("temp_test", 0)
                            .edit()
                            .putLong(keySp, System.currentTimeMillis())
                            .apply()
                    hasAgreePlayWithoutWiFi = true
                    // Loads the URLs that onViewAttachedToWindow parked in tags, but starts only
                    // the selected player; the others stay loaded and idle.
                    videoViews.forEach { (key, view) ->
                        val tag = view.tag as? String
                        if (!tag.isNullOrBlank()) {
                            view.setVideoURI(Uri.parse(tag))
                            if (key == curPos) {
                                view.start()
                            }
                        }
                    }
                }
                .setPositiveColor(R.color.platform_but_text_color_selected)
                .setNegativeColor(R.color.platform_text_bright_color)
                .setNegativeButton("取消") {
                    hasAgreePlayWithoutWiFi = false
                    // Pauses every player that reports it can pause; parked tags are kept.
                    videoViews.forEach { (_, view) ->
                        if (view.canPause()) {
                            view.pause()
                        }
                    }
                }
                .setDialogCancelable(true)
        // The dialog is cancelable, so dismissing it without a button navigates back when the
        // context is an Activity.
        dialog.setOnCancelListener {
            if (context is Activity)
                context.onBackPressed()
        }
        dialog.show()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ItemIntroHolder, position: Int) {
        val model = data[position]
        holder.onBind(model)
        holder.binding.item = model
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemIntroHolder {
        return ItemIntroHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_expert_intro, parent, false)
        )
    }

    /**
     * lastPos is used only for the play-time event. Off WiFi without consent, only curPos and the
     * status change and no player is touched.
     */
    fun onSelect(position: Int, lastPos: Int) {
        curPos = position
        onLoadDialStatus(position = curPos)
        // WiFi环境或已同意非WiFi环境下播放
        if (NetworkUtils.isWifi(context) || hasAgreePlayWithoutWiFi) {
            videoViews.forEach { (key, view) ->
                if (key == position) {
                    view.start()
                } else {
                    if (key == lastPos) {
                        // Logs seconds played on the page being left, e.g. a position of 12500 ms
                        // is logged as "12.5".
                        EventLogger.log("listen_counselor_content_play_page", "listen_counselor_content_playtime_click", arrayOf(
                                data[lastPos].confideId ?: "",
                                if (data[lastPos].isVideo) "1" else "2",
                                (view.currentPosition / 1000f).toString()
                        ))
                    }
                    // Every player other than the selected one is rewound and paused, so returning
                    // to a page starts from the beginning.
                    view.seekTo(0)
                    view.pause()
                }
            }
        }
    }

    /**
     * A fresh player is made on each attach and stored under the holder's current adapter
     * position, replacing any earlier entry.
     */
    override fun onViewAttachedToWindow(holder: ItemIntroHolder) {
        val position = holder.adapterPosition
        val video = IjkVideoView(context)
        val playUrl = data[position].playUrl
        if (!playUrl.isNullOrBlank()) {
            if (hasAgreePlayWithoutWiFi || NetworkUtils.isWifi(context))  {
                video.setVideoURI(Uri.parse(playUrl))
                // Only the selected position starts; other items load but wait for onSelect.
                if (curPos == position) {
                    video.start()
                }
            } else {
                // The URL waits in the tag for checkNetwork's accept handler to load it.
                video.tag = playUrl
            }
        }
        video.setOnInfoListener(onInfoListener)
        videoViews[position] = video
        holder.onAttach(video)
    }


    override fun onViewDetachedFromWindow(holder: ItemIntroHolder) {
        super.onViewDetachedFromWindow(holder)
        // The player at this position is released and removed before the holder lets go of its
        // view.
        val position = holder.adapterPosition
        videoViews[position]?.run {
            release(true)
        }
        videoViews.remove(position)
        holder.onDetach()
    }

    private inner class OnVideoInfo : IMediaPlayer.OnInfoListener {
        override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
            Log.d("OnVideoInfo", "OnInfo:$what,$extra,$curPos")
            // Only buffering events from the selected player of a video item toggle the loading
            // indicator, so audio items never show it.
            if (videoViews[curPos]?.mMediaPlayer == mp && data[curPos].isVideo) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    UiHelper.showLoading(context)
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    UiHelper.hideLoading()
                }
            }
            // Every info event is reported as handled.
            return true
        }
    }
}
