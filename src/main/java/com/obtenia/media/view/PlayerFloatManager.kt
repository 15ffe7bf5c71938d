/*
 * Keeps one process-wide audio float bar and tracks which page class it is attached to, so callers
 * can show, hide, detach or destroy it as pages change. Calls to play lazily create the view,
 * record the play type and data, and attach it through showFloatView only when the current page
 * class differs from ownerTag. The pair dismissFloat and releaseFloat undo that attachment and
 * clear ownerTag, so the next play attaches again. The stored playType and playData later decide
 * which player page launchPlayer, openFmDetail and openCoursePlayer route to.
 */
package com.obtenia.media.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.media.audio.MusicPlayer
import com.welreno.common.tools.DensityUtils

/**
 * 播放浮窗统一管理类，控制floatView的显示/隐藏
 */
class PlayerFloatManager {
    /**
     * All state lives in this companion object, so every page in the process shares one view,
     * owner tag and window manager.
     */
    companion object PlayerFloatController {
        // float开启/关闭
        var floatEnabled: Boolean = true
        // 音频播放类型
        var playType : PlayTypeEnum = PlayTypeEnum.PLAY_TYPE_NONE
        // 音频播放数据
        var playData = hashMapOf<String,String>()
        /** floatingview的拥有者的标签，方便其他类操作floatingView做唯一标识 */
        private var ownerTag: String? = null
        /**
         * Holds the window manager the view was last added through; dismissFloat sets it to null,
         * so showFloatView then skips removing the view.
         */
        private var windowManager: WindowManager? = null
        /** 浮动窗口 */
        @SuppressLint("StaticFieldLeak")
        private var floatView: PlayerFloatView? = null

        /**
         * 添加float监听
         * @param listener PlayerFloatView.FloatClickListener
         */
        fun setFloatListener(listener: PlayerFloatView.FloatClickListener) {
            // Listeners passed before the first play are dropped, because floatView is still null
            // then.
            floatView?.addFloatClickListener(listener)
        }

        /**
         * 刷新浮窗播放状态
         */
        fun pausePlayback() {
            // Only asks the view to redraw its play state; playback itself is not changed here.
            floatView?.updatePlayState()
        }

        /**
         * 页面恢复时：正在播放则显示浮窗，否则隐藏
         */
        fun onPageResume(context: Context) {
            // When playing, play with default arguments keeps the stored type and data and
            // re-attaches the view only if this page class is not the owner.
            if (MusicPlayer.getInstance().isPlaying) {
                play(context)
                floatView?.updatePlayState()
            } else {
                hideFloat()
            }
        }

        /**
         * 启动播放页
         */
        fun launchPlayer(context: Context?, fullScreen: Int = 0) {
            // With PLAY_TYPE_NONE neither branch runs, so nothing is opened.
            if (playType == PlayTypeEnum.PLAY_TYPE_FM)
                openFmDetail(context)
            else if (playType == PlayTypeEnum.PLAY_TYPE_COURSE) {
                openCoursePlayer(context, 1, fullScreen, MusicPlayer.getInstance().currentMusic?.path, true)
            }
        }

        /**
         * 开启音频浮窗播放
         */
        fun play(context: Context, pte: PlayTypeEnum = PlayTypeEnum.PLAY_TYPE_NONE, map: HashMap<String, String> = hashMapOf()) {
            // playType is overwritten only when a type is given, so a call with defaults such as
            // restartFloat or onPageResume keeps the current type for launchPlayer.
            if (pte != PlayTypeEnum.PLAY_TYPE_NONE)
                playType = pte
            if (map.size > 0)
                // Entries are merged, so keys from an earlier call stay unless the new map
                // overwrites them.
                playData.putAll(map)
            if (floatView == null) {
                floatView = PlayerFloatView(context)
                floatView?.addFloatClickListener(object : PlayerFloatView.FloatClickListener {
                    override fun onPlay() {
                    }

                    override fun onPause() {
                    }

                    override fun onDismiss() {
                    }
                })
            }
            // ownerTag starts null and becomes "" after dismiss or release, so either case makes
            // this compare fail and re-attaches the view. A page that already owns it only
            // refreshes.
            if (ownerTag != context.javaClass.kotlin.simpleName) {
                floatView?.initWindow(context)
                showFloatView(context)
            }
            floatView?.refresh()
            floatView?.visibility = View.VISIBLE
            floatView?.showPlaying()

        }

        /**
         * 打开课程播放页
         */
        fun openCoursePlayer(context: Context?, from: Int, fullScreen: Int = 0, coursePlayUrl: String? = "", isFromFloatView: Boolean = false) {
            // A missing course_id becomes 0; a present value must be a decimal integer string for
            // toInt.
            ARouter.getInstance()
                    .build("/course/play")
                    .withInt("course_id", playData["course_id"]?.toInt() ?: 0)
                    .withInt("course_type", 0)
                    .withString("coursePlayUrl", coursePlayUrl)
                    .withInt("from" , from)
                    .withBoolean("isFromFloatView", isFromFloatView)
                    .withInt("fullScreen", fullScreen)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation()
        }

        /**
         * 开启fm详情页
         */
        fun openFmDetail(context: Context?) {
            val bundle = Bundle()
            bundle.putInt("id", playData["fmId"]?.toInt() ?: 0)
            ARouter.getInstance()
                    .build("/fm/detail")
                    .withBundle("bundle", bundle)
                    .navigation()
        }

        fun getFmId(): Int{
            // Returns 0 when no fmId has been stored.
            return playData["fmId"]?.toInt() ?: 0
        }

        /**
         * 重启播放
         */
        fun restartFloat(context: Context) {
            play(context)
            floatView?.showPlaying()
        }

        /**
         * 隐藏播放浮窗
         */
        fun hideFloat() {
            floatView?.visibility = View.GONE
        }

        /**
         * 移除当前页面的播放浮窗
         */
        fun dismissFloat(context: Context) {
            // Only the page class that attached the view may detach it; ownerTag becomes "" so a
            // later play re-attaches.
            if (!TextUtils.isEmpty(ownerTag) && ownerTag == context.javaClass.kotlin.simpleName){
                floatView?.visibility = View.GONE
                windowManager?.removeViewImmediate(floatView)
                ownerTag = ""
                windowManager = null
            }
        }

        /**
         * 释放浮窗
         */
        fun releaseFloat() {
            if (floatView != null) {
                // An empty ownerTag means the view is already detached, so only release and
                // clearing run.
                if (!TextUtils.isEmpty(ownerTag)) {
                    windowManager?.removeViewImmediate(floatView)
                    ownerTag = ""
                }
                floatView?.release()
                floatView?.removeAllViews()
                // Dropping the reference makes the next play build a fresh view and attach it.
                floatView = null
            }
        }

        /**
         * 移除监听回调
         */
        fun removeFloatListener(listener: PlayerFloatView.FloatClickListener) {
            floatView?.removeFloatClickListener(listener)
        }

        /**
         * 浮窗是否属于该页面且可见
         */
        fun isFloatVisibleFor(context: Context): Boolean {
            // Returns false while no page owns the view, even if floatView is visible.
            return if (!TextUtils.isEmpty(ownerTag)){
                ownerTag == context.javaClass.kotlin.simpleName && floatView?.visibility == View.VISIBLE
            }else
                false
        }

        /**
         * 展示悬浮播放view
         */
        private fun showFloatView(context: Context) {
            // Detaches the view from the previous page's window manager before attaching it to the
            // new page, since one view cannot be added to two windows.
            if (windowManager != null && !TextUtils.isEmpty(ownerTag)) {
                if (ViewCompat.isAttachedToWindow(floatView)) {
                    windowManager?.removeViewImmediate(floatView)
                }
                windowManager = null
            }
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val params = floatView?.wmParams
            params?.type = WindowManager.LayoutParams.TYPE_APPLICATION
            params?.format = PixelFormat.RGBA_8888
            // NOT_TOUCH_MODAL passes touches outside the bar to the window behind, and
            // NOT_FOCUSABLE keeps key focus on the page.
            params?.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params?.gravity = Gravity.LEFT or Gravity.TOP
            val point = Point()
            windowManager?.defaultDisplay?.getSize(point)
            params?.x = 0
            // Places the bar's top edge five sixths down the display: a 1920 px tall display gives
            // y = 1600.
            params?.y = point.y * 5 / 6
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = DensityUtils.dp2px(56f)
            windowManager?.addView(floatView, params)
            // The owner is recorded only after addView succeeds, so isFloatVisibleFor and
            // dismissFloat match this page class.
            ownerTag = context.javaClass.kotlin.simpleName!!
        }
    }
}
