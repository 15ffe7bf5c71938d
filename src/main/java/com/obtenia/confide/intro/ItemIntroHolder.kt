/*
 * Builds a mini-program web path around a URL-encoded address, and fills a VideoViewModel from a
 * ConfideHomeBodyBean, picking video or voice as the play source.
 *
 * Binds one counselor intro item, either video or audio, to a shared IjkVideoView player and wires
 * the item's buttons to chat, consult, evaluation, sharing and a detail sheet. onBind stores the
 * item in vm and sets every listener. onAttach later adds the player view, hooks its prepared,
 * completion and error callbacks, and starts a polling timer. onDetach stops the timer, releases
 * the player and removes its view. vm, video, isTouch and disposable are shared between the
 * listeners and the timer, so onBind must run before onAttach for the audio auto-start to see the
 * item.
 */
package com.obtenia.confide.intro

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.support.v4.app.FragmentActivity
import com.dou361.ijkplayer.widget.IjkVideoView
import com.facebook.drawee.backends.pipeline.Fresco
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.api.ConfideUrlUtil
import com.obtenia.confide.databinding.ItemExpertIntroBinding
import com.obtenia.confide.utils.LoginHelper
import com.obtenia.confide.home.ConfideBottomSheetDialogFragment
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.modular.service.ConfideModularService as ConfideService
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.modular.ModularServices
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.track.EventLogger
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog
import com.welreno.im.api.service.IImService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import tv.danmaku.ijk.media.player.IjkMediaPlayer

internal fun genMinProgramPath(url: String): String {
    return "/pages/web/web?load_url=" + URLEncoder.encode(url, "UTF-8")
}

fun VideoViewModel.mapOf(bean: ConfideHomeBodyBean): VideoViewModel {
    name.set(bean.confidedName)
    avatar.set(bean.confidedIcon)
    val str = bean.confideNum?.replace("人", "")
    count.set("倾诉人次 ${str ?: "0"}")
    intro.set(bean.confideContent)
    title.set(bean.title)
    val sb = StringBuilder()
    bean.confidedTag?.forEach {
        sb.append(it).append(" | ")
    }
    // Drops the trailing three-character separator, e.g. tags a and b give "a | b"; no tags give
    // an empty string.
    if (sb.length > 3) {
        sb.setLength(sb.length - 3)
    }
    tag.set(sb.toString())
    // A non-empty videoUrl wins; otherwise the voice URL is used and isVideo is false.
    if (!bean.videoUrl.isNullOrEmpty()) {
        playUrl = bean.videoUrl
        isVideo = true
        coverUrl.set(bean.coverVideoPicture)
    } else {
        playUrl = bean.confideVoice
        isVideo = false
        coverUrl.set(bean.coverPicture)
    }
    uid = bean.uid?.toString()
    doctorId = bean.doctorId
    confideId = bean.confidedId
    return this
}

class ItemIntroHolder(binding: ItemExpertIntroBinding) : BindingViewHolder<ItemExpertIntroBinding>(binding) {
    companion object {
        private const val TAG = "ItemIntroHolder"
    }

    /**
     * Subscription of the polling timer; it is set by startTiming and disposed by stopTiming.
     */
    private var disposable: Disposable? = null
    /**
     * Item from the latest onBind; onAttach and the timer read isVideo from it to choose between
     * the video and audio UI.
     */
    private var vm: VideoViewModel? = null

    /**
     * True while the user drags the seekbar, so the timer does not move the thumb under the
     * finger; it is written by the seekbar listener and read by the timer callback.
     */
    @Volatile
    private var isTouch: Boolean = false

    /**
     *
     * @param item VideoViewModel
     * @param toPay Boolean 是否直接点付费按钮
     */
    fun showDoctorDetail(item: VideoViewModel, toPay: Boolean) {
        item.confideId?.let {
            var url: String = AppConfig.instance.baseUrl() + ConfideUrlUtil.instance.buildUrl(it)
            if (toPay) {
                url += "&payPage=1"
            }
            val bottomsheet = ConfideBottomSheetDialogFragment()
            bottomsheet.showDialog(itemView.context as FragmentActivity, url, item.doctorId!!, uid = item.uid)

        }
    }

    /**
     * Every 3 ms, reads the player position on the main thread and copies it into the seekbar.
     * While playing, it hides the play icon for video or keeps the voice animation running for
     * audio. A position of 0, or no player, changes nothing.
     */
    private fun startTiming() {
        disposable = Observable.interval(3, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe {
            // A missing player or a failed cast gives 0, so the tick is skipped.
            val currentPosition = (video?.mMediaPlayer as IjkMediaPlayer?)?.currentPosition ?: 0L      // 获取当前进度
            if (currentPosition > 0) {
                if (!isTouch) {
                    binding.seekbar.progress = currentPosition.toInt()
                }
                if (video?.isPlaying == true) {
                    // When vm is null, neither branch runs.
                    when (vm?.isVideo) {
                        true -> {
                            binding.ivPlay.visibility = View.GONE
                        }
                        false -> {
                            binding.voicePlay.start()
                        }
                        null -> {}
                    }
                }
            }
        }
    }

    private fun stopTiming() {
        disposable?.dispose()
    }

    private var video: IjkVideoView? = null
    /**
     * Must be called after onBind; the player view is placed inside this item's videoView
     * container.
     */
    fun onAttach(videoView: IjkVideoView) {
        video = videoView
        binding.videoView.addView(videoView)
        // The duration is in milliseconds, the same unit as currentPosition, so a 125000 ms clip
        // gives max 125000 and the timer's positions map straight onto the bar; a duration of 0 or
        // less hides the bar.
        video?.setOnPreparedListener { mp ->
            Log.d(TAG, "${mp.videoHeight},${mp.videoWidth},${mp.duration}")
            val duration = mp.duration.toInt()
            if (duration > 0) {
                binding.seekbar.max = duration
                binding.seekbar.visibility = View.VISIBLE
            } else {
                binding.seekbar.visibility = View.GONE
            }
        }
        // Loops playback by seeking to the start and playing again.
        video?.setOnCompletionListener {
            video?.seekTo(0)
            video?.start()
        }
        // Only logs the codes and returns true, reporting the error as handled.
        video?.setOnErrorListener { mp, what, extra ->
            LogUtils.log(TAG, "onError:$what,$extra")
            true
        }
        startTiming()
        // Audio items with a play URL start the voice animation right away, without waiting for
        // the first timer tick.
        vm?.let {
            if (!it.isVideo && !it.playUrl.isNullOrBlank()) {
                binding.voicePlay.start()
            }
        }
    }

    /**
     * Stops the timer first, so no tick touches the player after release, then frees the player
     * and empties the container for the next attach.
     */
    fun onDetach() {
        stopTiming()
        video?.release(true)
        binding.videoView.removeAllViews()
    }

    /**
     * Runs on every reuse of the holder, so all listeners are reset here to capture the new item.
     */
    fun onBind(item: VideoViewModel) {
        vm = item
        // Video items hide the cover so the frames show; audio items keep the cover visible behind
        // the voice animation.
        if (vm?.isVideo == true) {
            binding.ivCover.visibility = View.GONE
        } else {
            binding.ivCover.visibility = View.VISIBLE
        }
        binding.layoutCall.setOnClickListener { view ->
            ClickTracker.onClick(view)
            // Stops here when the user is not logged in.
            if (!LoginHelper.loginByOneKeyLogin(itemView.context, true)) return@setOnClickListener
            EventLogger.send(
                "listen_counselor_content_play_page",
                "listen_counselor_content_play_icon_click",
                arrayOf("${item.confideId}", if (item.isVideo) "1" else "2", "6"))
            // Line status 2 or 3 opens a chat with uid; any other status opens a consult for
            // confideId, and the callback given to openConsult shows the detail sheet on its pay
            // page.
            when (item.lineStatus.get()) {
                2, 3 ->  { //聊天
                    (itemView.context as? Activity)?.let {
                        ModularServices.getService(IImService::class.java).startChat(it, item.uid!!, 0, 0)
                    }
                }
                else -> {
                    item.confideId?.let {
                        if (it.isNotBlank()) {
                            val mService = ConfideService()
                            mService.openConsult(it.toInt(), 3, view.context as Activity, null) {
                                showDoctorDetail(item, true)
                            }
                        }
                    }
                }
            }
        }

        binding.btnChat.setOnClickListener {
            ClickTracker.onClick(it)
            val activity = it.context as? Activity
            activity?.let { ac ->
                item.uid?.let { id ->
                    if (id.isNotEmpty()) {
                        EventLogger.send(
                            "listen_counselor_content_play_page",
                            "listen_counselor_content_play_icon_click",
                            arrayOf("${item.confideId}", if (item.isVideo) "1" else "2", "7"))
                        ModularServices.getService(IImService::class.java).startChat(ac, id, 0, 0)
                    }
                }
            }
        }
        binding.btnEvaluate.setOnClickListener {
            ClickTracker.onClick(it)
            item.doctorId?.let { id ->
                EventLogger.send(
                    "listen_counselor_content_play_page",
                    "listen_counselor_content_play_icon_click",
                    arrayOf("${item.confideId ?: ""}", if (item.isVideo) "1" else "2", "8"))
                // The two-argument buildUrl takes the doctorId and the confideId, with an empty
                // string standing in when confideId is null.
                val url: String = AppConfig.instance.baseUrl() + ConfideUrlUtil.instance.buildUrl(id, item.confideId
                        ?: "")
                NewH5Activity.start(itemView.context, H5Params(url, ""))
            }
        }
        binding.tvName.setOnClickListener {
            ClickTracker.onClick(it)
            EventLogger.send("listen_counselor_popupwindows_page", "popupwindows_page_visit", arrayOf(item.confideId ?: "", "4"))
            showDoctorDetail(item, false)
        }
        binding.ivAvatar.setOnClickListener {
            ClickTracker.onClick(it)
            EventLogger.send(
                "listen_counselor_content_play_page",
                "listen_counselor_content_play_icon_click",
                arrayOf("${item.confideId ?: ""}", if (item.isVideo) "1" else "2", "10"))
            EventLogger.send("listen_counselor_popupwindows_page", "popupwindows_page_visit", arrayOf(item.confideId ?: "", "3"))
            showDoctorDetail(item, false)
        }

        binding.vDisableClick.setOnClickListener {
            ClickTracker.onClick(it)
        }

        binding.btnShare.setOnClickListener {
            ClickTracker.onClick(it)
            val activity = it.context as? Activity
            activity?.let {
                EventLogger.send(
                    "listen_counselor_content_play_page",
                    "listen_counselor_content_play_icon_click",
                    arrayOf("${item.confideId ?: ""}", if (item.isVideo) "1" else "2", "9"))
                // For doctorId 42 and confideId 7 this gives base + "experts/42?id=7"; a null or
                // blank confideId leaves the query off.
                var url = AppConfig.instance.baseUrl() + "experts/${item.doctorId}"
                item.confideId?.let { cid ->
                    if (cid.isNotBlank()) {
                        url += "?id=$cid"
                    }
                }
                // The share title joins name and title with an underscore, and the same URL feeds
                // both the web link and genMinProgramPath.
                YDLShareDialog.newInstance(activity, "${item.name.get()}_${item.title.get()}",
                    url,
                    "晴岚心理服务平台让天下人更快乐",
                    item.avatar.get(),
                    genMinProgramPath(url),
                    "YOUR_MINI_PROGRAM_ID").show(activity.fragmentManager, "share")
            }
        }
        // A tap on the video area only pauses. Resuming goes through ivPlay for video or voicePlay
        // for audio.
        binding.videoView.setOnClickListener {
            ClickTracker.onClick(it)
            EventLogger.send("listen_counselor_content_play_page",
                "listen_counselor_content_play_icon_click",
                arrayOf("${item.confideId ?: ""}", if (item.isVideo) "1" else "2", if (item.isVideo) "4" else "2"))
            if (video?.canPause() == true) {
                video?.pause()
                if (item.isVideo) {
                    binding.ivPlay.visibility = View.VISIBLE
                } else {
                    binding.voicePlay.stop()
                }
            }
        }
        // Resumes playback; video hides the play icon, and audio restarts the voice animation.
        binding.ivPlay.setOnClickListener {
            ClickTracker.onClick(it)
            EventLogger.send("listen_counselor_content_play_page",
                "listen_counselor_content_play_icon_click",
                arrayOf("${item.confideId}", if (item.isVideo) "1" else "2", if (item.isVideo) "3" else "1"))
            video?.start()
            if (item.isVideo) {
                binding.ivPlay.visibility = View.GONE
            } else {
                binding.voicePlay.start()
            }
        }
        // Toggles play and pause for audio; with no player, isPlaying is null and neither branch
        // runs.
        binding.voicePlay.setOnClickListener {
            ClickTracker.onClick(it)
            EventLogger.send("listen_counselor_content_play_page",
                "listen_counselor_content_play_icon_click",
                arrayOf("${item.confideId}", if (item.isVideo) "1" else "2", if (item.isVideo) "3" else "1"))
            if (video?.isPlaying == true) {
                video?.pause()
                binding.voicePlay.stop()
            } else if (video?.isPlaying == false) {
                video?.start()
                binding.voicePlay.start()
            }
        }

        // Reuses the old controller and autoplays the drawable as an animation on the first-order
        // badge.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse("res://drawable/" + R.drawable.first_order))
            .setOldController(binding.confideFirstFree.getController())
            .setAutoPlayAnimations(true) // 自动播放gif动画
            .build()
        binding.confideFirstFree.setController(controller)

        // Progress is cleared so a reused holder does not show the previous item's position before
        // the timer catches up.
        binding.seekbar.progress = 0
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            // Stops the timer from writing progress while the thumb is being dragged.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTouch = true
            }

            // On release, playback seeks to the chosen millisecond and resumes, and the play icon
            // is hidden because playback is running.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTouch = false
                seekBar?.let {
                    video?.seekTo(it.progress)
                    video?.start()
                    binding.ivPlay.visibility = View.GONE
                }
                EventLogger.send("listen_counselor_content_play_page",
                    "listen_counselor_content_play_icon_click",
                    arrayOf("${item.confideId}", if (item.isVideo) "1" else "2", "5"))
            }

        })
        // The voice icon shows only for audio items that have a play URL.
        binding.voicePlay.visibility = if (item.isVideo || item.playUrl.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
