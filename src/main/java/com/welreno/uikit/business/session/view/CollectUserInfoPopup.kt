/*
 * Shows a full-screen popup that hosts a CollectUserInformationView and reports the user's answer
 * to a SendMsgListener. Only the view's two callbacks clear isFromBack before calling dismiss(),
 * so only they reach super.dismiss(). Any other dismiss, and the back key, opens the view's skip
 * dialog instead. setData passes a non-empty list to the view, and show places the popup at the
 * bottom of an anchor view's window.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.welreno.common.tools.ToastUtils
import com.welreno.uikit.custom.http.CommonQuestion.UserInfoItem

class CollectUserInfoPopup(var mContext: Context, var listener: SendMsgListener) : PopupWindow(mContext) {
    private var isFromBack = true//判断是否按返回键关闭

    private var collectUserInformationView: CollectUserInformationView? = null

    init {
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(BitmapDrawable())
        // The first callback sends an empty string and list, and the second forwards the view's
        // content and items; each sets isFromBack to false before dismiss(), otherwise the
        // override would show the skip dialog again instead of closing.
        collectUserInformationView = CollectUserInformationView(this.mContext, {
            this@CollectUserInfoPopup.listener.sendMsg("", ArrayList())
            isFromBack = false
            dismiss()
        }) { content: String, data: List<UserInfoItem> ->
            this@CollectUserInfoPopup.listener.sendMsg(content, data)
            isFromBack = false
            dismiss()
        }
        // Without touch-mode focus the view would not receive key events, so the back-key listener
        // below would not fire.
        collectUserInformationView!!.setFocusableInTouchMode(true)
        collectUserInformationView!!.setOnKeyListener(object : View.OnKeyListener {
            override  fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // When the proxy result reports isSupported, its result is returned and the body
                // is skipped; every method here uses this pattern.
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(v,keyCode,event), this,changeQuickRedirect,false,16603, arrayOf(View::class.java,Int::class.javaPrimitiveType,KeyEvent::class.java), Boolean::class.javaPrimitiveType)
                if (result.isSupported) {
                    return result.result as Boolean
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showSkipDialog()
                }
                // The back key is reported as not consumed, so handling continues past this
                // listener.
                return false
            }
        })
        contentView = collectUserInformationView
        isFocusable = true
        isTouchable = true
        // Touches outside the popup do not close it.
        isOutsideTouchable = false
    }

    private fun showSkipDialog() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16597, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        collectUserInformationView!!.showSkipDialog()
    }

    /**
     * Every dismiss request passes through here, whether or not this class made it.
     */
    override fun dismiss() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16596, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Such a dismiss only shows the skip dialog; the popup closes once the user skips or sends.
        if (isFromBack) {
            showSkipDialog()
        } else {
            super.dismiss()
        }
    }

    fun setData(data: List<UserInfoItem>) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 16595, arrayOf(MutableList::class.java!!), Void.TYPE).isSupported) {
            return
        }
        // An empty list only shows a toast and leaves whatever the view already shows.
        if (data.isEmpty()) {
            ToastUtils.showToast("数据异常，请稍后重试")
            return
        }
        collectUserInformationView!!.setData(data)
    }

    fun show(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 16598, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Posting defers showAtLocation until the anchor's message queue runs the runnable, rather
        // than calling it right away.
        v.post { showAtLocation(v, Gravity.BOTTOM, 0, 0) }
    }


    /**
     * Receives an empty string and empty list on skip, or the collected content and items on send.
     */
    interface SendMsgListener {
        fun sendMsg(content: String, result: List<UserInfoItem>)
    }

    companion object {
        /**
         * Each PatchProxy.proxy call in this class passes this field together with its own numeric
         * id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
