/*
 * Base popup that dims the host activity's window while it is shown and restores it when closed.
 * Callers or subclasses must call initPopupwindow before showing, which registers this object as
 * both touch interceptor and dismiss listener. Showing sets the window alpha to 0.5, and dismiss
 * and onDismiss set it back to 1, so the dimming stays in step with the popup.
 */
package com.welreno.common.view.popupwindow

import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.PopupWindow

open class BasePopupWindow(mContext :Activity) : View.OnTouchListener, PopupWindow.OnDismissListener{

    protected var mContext:Activity? = null
    protected var mView: View? = null
    protected var window: Window? = null
    protected var popupWindow: PopupWindow? = null

    init {
        this.mContext = mContext
        popupWindow = PopupWindow(mContext)
        window = mContext.window
    }

    open fun initPopupwindow(){
        popupWindow!!.isTouchable = true
        popupWindow!!.setTouchInterceptor(this)
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.setOnDismissListener(this)
    }

    /**
     * Runs on any dismissal, including ones the PopupWindow performs by itself, so the dimming is
     * cleared even when dismiss here is bypassed.
     */
    override fun onDismiss() {
        val params = window!!
                .attributes
        params.alpha = 1f
        window!!.attributes = params
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        // Because the popup is set as outside touchable, taps beyond it arrive as ACTION_OUTSIDE,
        // and consuming them closes it.
        if (event != null && event.action == MotionEvent.ACTION_OUTSIDE) {
            dismiss()
            return true
        }
        return false
    }

    open fun dismiss() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }

        val params = window!!
                .attributes
        params.alpha = 1f
        window!!.attributes = params
    }


    //显示时将窗口背景调暗
    open fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {

        val params = window!!
                .attributes
        params.alpha = 0.5f
        window!!.attributes = params

        if (popupWindow != null) {
            popupWindow!!.showAtLocation(parent, gravity, x, y)
        }

    }

    open fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        val params = window!!
                .attributes
        params.alpha = 0.5f
        window!!.attributes =params

        if (popupWindow != null) {
            popupWindow!!.showAsDropDown(anchor, xoff, yoff)
        }
    }


    open fun showBottom(v: View){
        showAtLocation(v, Gravity.BOTTOM,
                0, 0)
    }

}
