package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.obtenia.ydlcommon.bean.StatusViewOptions

/**
 * Status bar helpers: its height, its color, transparency with content drawn beneath it, light
 * (dark-icon) mode, and wrapping a page's view with a status-bar-high spacer.
 */
object StatusBarUtils {

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val ctx = context ?: return 0
        val id = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) ctx.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Colors the status bar with the color resource [colorRes]; null makes it transparent.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int?) {
        val window = activity.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = if (colorRes == null) Color.TRANSPARENT else ContextCompat.getColor(activity, colorRes)
    }

    /**
     * Lets the content draw beneath a transparent status bar. When [topView] is given, it is padded
     * by the status bar height so it stays clear of it.
     */
    @JvmStatic
    @JvmOverloads
    fun setTranslucent(activity: Activity?, topView: View? = null) {
        val act = activity ?: return
        val window = act.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        if (topView != null) {
            topView.setPadding(topView.paddingLeft, topView.paddingTop + getStatusBarHeight(act),
                topView.paddingRight, topView.paddingBottom)
        }
    }

    @JvmStatic
    fun setTranslucentStatus(activity: Activity?, topView: View?) = setTranslucent(activity, topView)

    @JvmStatic
    fun applyTransparent(activity: Activity?) = setTranslucent(activity, null)

    /**
     * A transparent status bar over the content, with [topView] (if any) moved below it.
     */
    @JvmStatic
    fun setStatusBar(activity: Activity?, topView: View?) = setTranslucent(activity, topView)

    /**
     * Dark status bar icons, for light backgrounds (API 23+; no effect below).
     */
    @JvmStatic
    @JvmOverloads
    fun setLightStatusBar(activity: Activity?, light: Boolean = true) {
        val window = activity?.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = if (light) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * Makes the status bar transparent and returns `[root, statusView]`: a vertical layout with a
     * spacer of the status bar height above [content]. With [fill] the content takes the remaining
     * height.
     */
    @JvmStatic
    fun addStatusView(activity: Activity, content: View, options: StatusViewOptions, fill: Boolean): Array<View> {
        setTranslucent(activity, null)
        setLightStatusBar(activity, options.isLightStatusBar)
        (content.parent as? ViewGroup)?.removeView(content)
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val statusView = View(activity)
        statusView.setBackgroundColor(if (options.isLightStatusBar) Color.WHITE else Color.TRANSPARENT)
        root.addView(statusView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)))
        val lp = if (fill) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        root.addView(content, lp)
        return arrayOf(root, statusView)
    }

    /**
     * The same helpers under the name used by the Flutter and main pages.
     */
    object StatusBarHelper {
        @JvmStatic
        fun setStatusBar(activity: Activity?, topView: View?) = StatusBarUtils.setStatusBar(activity, topView)

        @JvmStatic
        fun wrapWithStatusBar(activity: Activity, content: View, options: StatusViewOptions): Array<View> =
            StatusBarUtils.addStatusView(activity, content, options, true)
    }
}

/**
 * Older name of [StatusBarUtils].
 */
object StatusBarUtil {
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = StatusBarUtils.getStatusBarHeight(context)

    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int?) = StatusBarUtils.setStatusBarColor(activity, colorRes)

    @JvmStatic
    fun setLightStatusBar(activity: Activity?, light: Boolean) = StatusBarUtils.setLightStatusBar(activity, light)
}
