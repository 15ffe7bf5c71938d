/*
 * Tracks the resumed activity through lifecycle callbacks and, on each EventBus ChatMessage, shows
 * one shared ChatMsgPushPopup over that activity's decor view. The popup is built from the first
 * created activity and reused afterwards. currentActivity is set on resume and cleared on pause or
 * destroy only while it still refers to that same activity. The companion flags let other code
 * turn the popup off for activities whose class name contains NewH5Activity or MainActivity, and
 * resuming an NewH5Activity turns h5Enabled back on. Registration with the default EventBus
 * happens at construction.
 */
package com.obtenia.vestframework

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.welreno.im.api.ImApi.ChatMessage
import com.obtenia.vestframework.view.ChatMsgPushPopup
import de.greenrobot.event.EventBus

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        var h5Enabled: Boolean = true
        var mainEnabled: Boolean = true
    }

    private var currentActivity: Activity? = null
    /**
     * Assigned only while null, so it keeps the context of the first activity that was created.
     */
    private var overlay: ChatMsgPushPopup? = null

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        if (overlay == null && activity != null) {
            overlay = ChatMsgPushPopup(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // The identity check stops an earlier activity's pause or destroy from clearing a later
        // activity that has already resumed.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityPaused(activity: Activity?) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityResumed(activity: Activity?) {
        currentActivity = activity
        activity?.let {
            val name = it::class.java.simpleName
            if (name.contains("NewH5Activity")) {
                h5Enabled = true
            }
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    init {
        EventBus.getDefault().register(this)
    }

    fun onEvent(event: ChatMessage) {
        currentActivity?.runOnUiThread {
            // Checked again inside the block because a pause or destroy may clear currentActivity
            // before the block runs.
            if (currentActivity == null) return@runOnUiThread
            val toUid = event.toUid ?: return@runOnUiThread

            val name = currentActivity!!::class.java.simpleName

            if (name.contains("NewH5Activity")) {
                if (!h5Enabled) return@runOnUiThread
                overlay?.bindDoctorInfo(toUid, event.nickName, event.avatar, event.title)
                // bindDoctorInfo runs before the finishing check, so the popup's data is updated
                // even when it is not shown.
                if (currentActivity!!.isFinishing) return@runOnUiThread
                val popup = overlay ?: return@runOnUiThread
                val decor = currentActivity!!.window.decorView
                popup.showAt(decor)
                return@runOnUiThread
            }

            if (name.contains("MainActivity")) {
                if (!mainEnabled) return@runOnUiThread
                overlay?.bindDoctorInfo(toUid, event.nickName, event.avatar, event.title)
                if (currentActivity!!.isFinishing) return@runOnUiThread
                val popup = overlay ?: return@runOnUiThread
                val decor = currentActivity!!.window.decorView
                popup.showAt(decor)
                return@runOnUiThread
            }

            // 聊天、音频首页、支付、通话页面不弹出浮层
            if (name.contains("YDLP2PMessageActivity")) {
                return@runOnUiThread
            }
            if (name.contains("AudioHomeActivity")) {
                return@runOnUiThread
            }
            if (name.contains("PayActivity")) {
                return@runOnUiThread
            }
            if (name.contains("AVChatActivity")) {
                return@runOnUiThread
            }
            // 其他页面：用浮层 Popup
            overlay?.bindDoctorInfo(toUid, event.nickName, event.avatar, event.title)
            if (currentActivity!!.isFinishing) return@runOnUiThread
            val popup = overlay ?: return@runOnUiThread
            val decor = currentActivity!!.window.decorView
            popup.showAt(decor)
        }
    }
}
