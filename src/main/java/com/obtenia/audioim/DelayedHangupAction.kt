/*
 * Runs when the 50-second wait for an answer ends, and does nothing if the call has already
 * switched to AXB. Otherwise it closes the waiting dialogs and the ringtone, reports and logs the
 * timeout, asks the RTM client to hang up, shows a try-later hint, reports call stats with it and
 * hands over to the activity's hang-up-while-ringing handling.
 */
package com.obtenia.audioim

import com.obtenia.ydlcommon.utils.log.RemoteLogger
import io.reactivex.functions.Action

/**
 * 倒计时硬性兜底回调：50s 未接通主动断开
 */
class DelayedHangupAction(private val activity: AudioHomeActivity) : Action {
    override fun run() {

        // The whole teardown is guarded by this check, so a timeout that fires after an AXB switch
        // leaves the call alone.
        if (!AudioHomeActivity.isAxbSwitched(activity)) {
            AudioHomeActivity.dismissOnlineDialog(activity)

            AudioHomeActivity.dismissTraditionAlarmDialog(activity)
            AudioHomeActivity.stopRingtone(activity)

            AudioHomeActivity.sendConnectException(activity, "34", "未接通挂断：50s等待倒计时结束挂断")
            activity.appendLog("未接通挂断：50s等待倒计时结束挂断")
            RemoteLogger.TrackerHolder.getInstance().log(
                "Agora",
                "未接通挂断：50s等待倒计时结束挂断"
            )

            val rtmClient = RtmClient.RtmHolder.getInstance()
            // The trailing lambda receives a message and a code, and reports them as a hang-up
            // failure through the exception report, the activity log and the remote tracker.
            rtmClient.hangUp(
                AudioHomeActivity.getListenerUid(activity)!!,
                AudioHomeActivity.getRoomId(activity)!!,
                AudioHomeActivity.getInviteJson(activity)!!
            ) { msg, code ->
                val log = "未接听时：主叫（用户）主动挂断失败，msg=$msg($code)，再次挂断"
                AudioHomeActivity.sendConnectException(activity, "51", log)
                activity.appendLog(log)
                RemoteLogger.TrackerHolder.getInstance().log("Agora", log)
            }
            AudioHomeActivity.showCallStatus(activity, "暂时无法接通，建议稍后尝试")
            activity.reportCallStats()

            AudioHomeActivity.onHangupWhileRinging(activity)
        }
    }
}
