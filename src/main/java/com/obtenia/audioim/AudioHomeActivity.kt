package com.obtenia.audioim

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.obtenia.audioim.bean.AgoraExpertInfo
import com.obtenia.audioim.contract.AudioHomeContract
import com.obtenia.audioim.http.AudioNetAPi
import com.obtenia.audioim.http.command.CallEventInfo
import com.obtenia.audioim.http.command.NoticePushCommand
import com.obtenia.audioim.presenter.AudioHomePresenterImpl
import com.obtenia.audioim.utils.FileLogger
import com.obtenia.audioim.widget.SwitchDialog
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.home.modular.service.PhoneDialCallback
import com.obtenia.consultantim.contract.ConsultantAudioHomeContract
import com.obtenia.consultantim.presenter.ConsultantAudioHomePresenterImpl
import com.obtenia.ydl_av.chat.bean.AudioMessageBean
import com.obtenia.ydl_av.chat.bean.RtcChatConfig
import com.obtenia.ydl_image.ImageConfigHolder
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.log.CallStateManager
import com.obtenia.ydlnet.ApiClient
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The voice call screen: rings the listener the dial answered with, in-app (the call's channel
 * token, the RTM login, then the RTM call request, which rings until the listener answers), with
 * the waiting tips, a ringback tone and a 50 s limit. A call request that fails, the limit
 * ([DelayedHangupAction]) or 挂断 hang up: the state is reported and shown, and the screen closes.
 */
class AudioHomeActivity : BaseActivity(), AudioHomeContract.AudioHomeView, ConsultantAudioHomeContract.View {

    companion object {
        private const val EXTRA_EXPERT = "expert"
        private const val EXTRA_TYPE = "type"
        private const val HANG_UP_DELAY = 2000L

        /** Rings the listener [expert] for a call of [type] (as SwitchDialog reads it). */
        fun start(context: Context, expert: AgoraExpertInfo, type: Int) {
            context.startActivity(Intent(context, AudioHomeActivity::class.java)
                    .putExtra(EXTRA_EXPERT, Gson().toJson(expert)).putExtra(EXTRA_TYPE, type))
        }

        // What the call's time limit (DelayedHangupAction) reads and does.

        fun isAxbSwitched(activity: AudioHomeActivity) = activity.axbSwitched

        fun dismissOnlineDialog(activity: AudioHomeActivity) = activity.hideLoading()

        fun dismissTraditionAlarmDialog(activity: AudioHomeActivity) = activity.switchDialog?.dismiss()

        fun stopRingtone(activity: AudioHomeActivity) = activity.ringtone?.stop()

        /** Reports to the server why the call did not connect. */
        @SuppressLint("CheckResult")
        fun sendConnectException(activity: AudioHomeActivity, code: String, msg: String) {
            val body = mapOf("channelId" to activity.expert.channelName, "code" to code, "msg" to msg)
            ApiClient.obtainApi(AudioNetAPi::class.java).connectException(json(body))
                    .subscribeOn(Schedulers.io()).subscribe({}, ErrorLogConsumer)
        }

        fun getListenerUid(activity: AudioHomeActivity) = activity.expert.uid

        fun getRoomId(activity: AudioHomeActivity) = activity.expert.channelName

        fun getInviteJson(activity: AudioHomeActivity): String? = Gson().toJson(activity.expert)

        fun showCallStatus(activity: AudioHomeActivity, msg: String) {
            activity.findViewById<TextView>(R.id.tv_call_status).text = msg
        }

        /** The call ended before the listener answered: the screen closes a moment later. */
        fun onHangupWhileRinging(activity: AudioHomeActivity) {
            activity.ended = true
            activity.timeout?.dispose()
            activity.mainHandler?.removeCallbacksAndMessages(null)
            activity.ringtone?.stop()
            CallStateManager.getInstance().update(false)
            activity.window.decorView.postDelayed({ activity.finish() }, HANG_UP_DELAY)
        }

        private fun json(body: Any): RequestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))
    }

    /** Runs the waiting tips (TipsRotator); null once the screen is gone. */
    var mainHandler: Handler? = null
    private lateinit var expert: AgoraExpertInfo
    private val presenter = AudioHomePresenterImpl()
    private val tokenPresenter = ConsultantAudioHomePresenterImpl()
    private var ringtone: Ringtone? = null
    private var timeout: Disposable? = null
    private var switchDialog: SwitchDialog? = null
    private var axbSwitched = false
    private var ended = false

    override fun layoutResId() = R.layout.audio_home_activity

    override fun initDataAndEvent() {
        expert = Gson().fromJson(intent.getStringExtra(EXTRA_EXPERT), AgoraExpertInfo::class.java)
        findViewById<TextView>(R.id.tv_name).text = expert.name
        val avatar = ImageConfigHolder.ImageOptions()
        avatar.placeholder = R.drawable.consultant_avatar_def_circle
        avatar.error = R.drawable.consultant_avatar_def_circle
        ImageLoader.loadImage(this, expert.head, findViewById<ImageView>(R.id.iv_head), avatar)
        findViewById<TextView>(R.id.tv_hangup).setOnClickListener {
            ClickTracker.onClick(it)
            hangUp("34", "主叫（用户）主动挂断", "已挂断")
        }
        presenter.attachView(this)
        tokenPresenter.attachView(this)
        CallStateManager.getInstance().update(true)
        mainHandler = Handler(Looper.getMainLooper())
        TipsRotator(this, Ref.IntRef()).run()
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
        ringtone?.play()
        timeout = Completable.timer(50, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DelayedHangupAction(this))
        presenter.pushNotice(NoticePushCommand().apply {
            doctorId = expert.doctorId
            uid = expert.uid
            channelId = expert.channelName
            content = getInviteJson(this@AudioHomeActivity)
        })
        tokenPresenter.requestToken(AudioMessageBean(1, expert.channelName, expert.uid, expert.head, expert.name,
                0, 0, expert.doctorId, expert.callId, null, null), true)
    }

    /** With the channel's token, the presenter builds the RTM login ([loginRtm]). */
    override fun showToken(token: String?, isJoinChannel: Boolean) {
        if (token == null || !isJoinChannel) return
        presenter.startRtcChat(token)
    }

    /** Once logged in to RTM, the loading is hidden (挂断 can be pressed) and the listener is asked for the call, which rings. */
    override fun loginRtm(config: RtcChatConfig) {
        RtmClient.RtmHolder.instance().login(config.account)
        hideLoading()
        RtmClient.RtmHolder.instance().call(expert.uid, expert.channelName) { reason ->
            hangUp("31", "呼叫失败：$reason", reason)
        }
    }

    /** Ends the call while it rings: reported with [code] and [log], [status] shown. */
    private fun hangUp(code: String, log: String, status: String) {
        stopRingtone(this)
        sendConnectException(this, code, log)
        appendLog(log)
        RtmClient.RtmHolder.instance().hangUp(expert.uid, expert.channelName, getInviteJson(this)) { msg, errorCode ->
            appendLog("挂断失败，msg=$msg($errorCode)")
        }
        showCallStatus(this, status)
        reportCallStats()
        onHangupWhileRinging(this)
    }

    fun appendLog(msg: String) {
        FileLogger.write(msg + "-------Time:" + FileLogger.dateFormat().format(Calendar.getInstance().time), "confide.log", true)
    }

    /** Reports the call's end to the server. */
    @SuppressLint("CheckResult")
    fun reportCallStats() {
        val event = CallEventInfo(expert.channelName, RtmClient.RtmHolder.instance().uid, expert.uid, "hangup", findViewById<TextView>(R.id.tv_call_status).text.toString())
        ApiClient.obtainApi(AudioNetAPi::class.java).callEventSave(json(event))
                .subscribeOn(Schedulers.io()).subscribe({}, ErrorLogConsumer)
    }

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = dismissProgressDialog()

    /** The call was switched to the phone: the platform's number is dialled once the user agrees. */
    override fun onDialed(phone: String) {
        axbSwitched = true
        switchDialog = SwitchDialog(this, intent.getIntExtra(EXTRA_TYPE, 1), PhoneDialCallback(phone, this))
        switchDialog!!.show()
    }

    override fun onDestroy() {
        timeout?.dispose()
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        ringtone?.stop()
        if (!ended) {
            RtmClient.RtmHolder.instance().hangUp(expert.uid, expert.channelName, getInviteJson(this)) { msg, errorCode ->
                appendLog("挂断失败，msg=$msg($errorCode)")
            }
            CallStateManager.getInstance().update(false)
        }
        presenter.detachView()
        tokenPresenter.detachView()
        super.onDestroy()
    }
}
