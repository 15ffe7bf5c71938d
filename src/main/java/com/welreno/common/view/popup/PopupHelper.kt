/*
 * Shows a PopupWindow over an Activity and dims that activity's window while it is open. The
 * constructor creates the popup and captures the window; init must run before showing so the popup
 * takes focus, receives outside touches through onTouch and reports closing to onDismiss. The show
 * methods set the window alpha to 0.5, and dismiss or onDismiss set it back to 1.0. The
 * non-trivial methods first ask a Robust PatchProxy and return early when a patch handles the
 * call.
 */
package com.welreno.common.view.popup

import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class PopupHelper(mContext: Activity) : View.OnTouchListener, PopupWindow.OnDismissListener {
    private var activity: Activity? = null
    private var anchorView: View? = null
    private var popupWindow: PopupWindow? = null
    private var window: Window? = null
    override fun onDismiss() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12002, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Runs however the popup closes, so the dimming is undone on every path once init has
        // registered this listener.
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.alpha = 1.0f
        window!!.attributes = lp
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf(v, event), this, changeQuickRedirect, false, 12003, arrayOf(View::class.java, MotionEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // touch outside the popup
        if (event != null && event!!.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss()
            return true
        }
        return false
    }

    public fun getPopupWindow(): PopupWindow? {
        return popupWindow
    }


    public fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    public fun setAnchorView(view: View?) {
        anchorView = view
    }

    public open fun showAsDropDown(view: View, xOff: Int, yOff: Int) {
        if (PatchProxy.proxy(arrayOf(view, Integer.valueOf(xOff), Integer.valueOf(yOff)), this, changeQuickRedirect, false, 12006, arrayOf(View::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The window is dimmed before the null check, so it dims even with no popup set; window!!
        // throws if setWindow(null) was called.
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.alpha = 0.5f
        window!!.attributes = lp
        if (popupWindow != null) {
            popupWindow!!.showAsDropDown(view, xOff, yOff)
        }
    }

    public open fun showAtLocation(view: View, gravity: Int, x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf(view, Integer.valueOf(gravity), Integer.valueOf(x), Integer.valueOf(y)), this, changeQuickRedirect, false, 12005, arrayOf(View::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Same dimming order as showAsDropDown: alpha is lowered first, then the popup is placed
        // at the given gravity and offsets.
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.alpha = 0.5f
        window!!.attributes = lp
        if (popupWindow != null) {
            popupWindow!!.showAtLocation(view, gravity, x, y)
        }
    }

    public fun setWindow(window: Window?) {
        this.window = window
    }

    public fun setPopupWindow(pw: PopupWindow?) {
        popupWindow = pw
    }

    public open fun dismiss() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12004, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (popupWindow != null) {
            // PopupWindow.dismiss also fires onDismiss when registered, so alpha is written back
            // to 1.0 twice with the same value.
            popupWindow!!.dismiss()
        }
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.alpha = 1.0f
        window!!.attributes = lp
    }


    public fun getActivity(): Activity? {
        return activity
    }

    public open fun showAtBottom(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 12007, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the view's
        // window.
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    public fun getWindow(): Window? {
        return window
    }

    public open fun init() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12001, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Throws if setPopupWindow(null) was called; a popup supplied through setPopupWindow after
        // init has none of these settings.
        popupWindow!!.setTouchable(true)
        popupWindow!!.setTouchInterceptor(this)
        popupWindow!!.setOutsideTouchable(true)
        popupWindow!!.setFocusable(true)
        popupWindow!!.setOnDismissListener(this)
    }

    public fun getAnchorView(): View? {
        return anchorView
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {

        this.activity = mContext
        // Built with the activity as context and with no content view until one is set through
        // getPopupWindow.
        popupWindow = PopupWindow(mContext)
        this.window = mContext.getWindow()
    }
}
