/*
 * Shows a full-width banner at the top of an activity's window with an avatar, a name and a
 * message. The banner closes on an upward swipe, on a tap, or 2.5 seconds after showAt. The init
 * block builds the window and its touch interceptor and inflates the layout, so bindDoctorInfo can
 * fill it either before or after showAt. Every close path goes through the overridden dismiss,
 * which does nothing once the activity is finishing.
 */
package com.obtenia.vestframework.view

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.welreno.im.api.service.IImService

class ChatMsgPushPopup(mContext: Activity) : PopupWindow(mContext) {
    var activity: Activity = mContext
    private lateinit var popupView: View
    /**
     * Y position of the last ACTION_DOWN; each ACTION_MOVE compares against it to measure upward
     * travel. It is 0 until the first touch.
     */
    private var touchStartY: Float = 0f

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可获取焦点
        isFocusable = true
        // 设置弹出窗体可点击
        isTouchable = true
        setBackgroundDrawable(BitmapDrawable())
        //触摸监听
        setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // The interceptor assumes it is always handed a non-null event.
                when (event!!.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        //上滑超过30像素时关闭
                        if (touchStartY - event.y > 30) {
                            if (isShowing) {
                                dismiss()
                            }
                            return true
                        }
                    }
                    else -> {
                    }
                }
                // Returning false lets the content view handle the event normally, so taps still
                // reach the click listener set in bindDoctorInfo.
                return false
            }
        }
        )
        val inflater = LayoutInflater.from(activity)
        // With a null parent the root's layout attributes are not applied, so the width and height
        // set above decide the window size.
        val viewGroup = inflater.inflate(R.layout.popupwindow_chat_msg_push, null, false)
        popupView = viewGroup
        contentView = popupView
        animationStyle = R.style.ChatMsgPushPopupWindowAnim
    }

    override fun dismiss() {
        //如果activity还是存活状态
        if (!activity.isFinishing) {
            super.dismiss()
        }
    }

    /**
     * 在窗口顶部显示，2.5秒后自动关闭
     */
    fun showAt(anchor: View) {
        if (!activity.isFinishing) {
            // Gravity.TOP with zero offsets pins the banner to the top edge of the window that
            // holds anchor.
            showAtLocation(anchor, Gravity.TOP, 0, 0)
        }

        // Runs 2500 ms later on the content view's handler. The isShowing check makes it do
        // nothing if a swipe or tap already closed the popup.
        contentView.postDelayed({
            if (isShowing) {
                dismiss()
            }
        }, 2500)
    }

    /**
     * @param uid    聊天对象id
     * @param content医生消息内容
     */
    fun bindDoctorInfo(uid: String, avatarUrl: String?, content: String?, doctorName: String?) {
        // The avatar load is skipped for a destroyed activity, because Glide refuses loads for
        // one. The name and message below are still set.
        if (activity != null && !activity!!.isDestroyed) {
            val loadImgTarget: RequestBuilder<Drawable?> = Glide.with(activity!!).load(avatarUrl)
            loadImgTarget.into(popupView.findViewById<ImageView>(R.id.iv_head))
        }
        popupView.findViewById<TextView>(R.id.tv_doctor_name).text = doctorName
        popupView.findViewById<TextView>(R.id.tv_content).text = content
        popupView.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                ClickTracker.onClick(v);
                try {
                    // Two fixed uid values go to dedicated entry points: a support chat, which
                    // needs the activity to be an AppCompatActivity, and a peer-to-peer session
                    // with fixed ids and title. Any other uid opens a normal chat with that user.
                    // A failed lookup or cast lands in the empty catch.
                    if (TextUtils.equals(uid, "14")) {
                        ServiceLocator.getService(IImService::class.java).startKefuChat(activity as AppCompatActivity, "14", 3, 0)
                    } else if (TextUtils.equals(uid, "4108805")) {
                        ServiceLocator.getService(IImService::class.java).startP2PSession(activity, -1, "4108805", "4108805", "课程小助手-壹壹", "4108805")
                    } else {
                        ServiceLocator.getService(IImService::class.java).startChat(activity, uid, 0, 0)
                    }
                } catch (e: Exception) {

                }
                // The popup closes after the chat launch is attempted, whether or not it
                // succeeded.
                if (isShowing) {
                    dismiss()
                }
            }
        })
    }
}
