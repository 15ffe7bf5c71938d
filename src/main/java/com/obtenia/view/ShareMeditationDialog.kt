/*
 * Shows a full-screen share sheet for a meditation page. The caller builds it with create, which
 * stores the dark-mode flag, URL, title, content and cover in the fragment arguments. onCreate
 * sets the dialog style, and onCreateView inflates the layout and hands it to initViews. initViews
 * reads the arguments back, binds the views, applies the theme and wires up the click handlers.
 * Each share entry calls ShareUtils.shareTo with the same four strings for a different SHARE_MEDIA
 * target and then dismisses the sheet. onStart stretches the window to match the parent.
 */
package com.obtenia.view

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.R
import com.obtenia.ydlcommon.actions.share.ShareUtils

class ShareMeditationDialog : DialogFragment() {
    /**
     * This is a named companion object. Its keys are private, so the arguments can only be written
     * through create.
     */
    companion object ShareMeditationDialogFactory {
        private const val KEY_SHARE_DARK_MODE = "key_share_dark_mode"
        private const val KEY_SHARE_URL = "key_share_url"
        private const val KEY_SHARE_TITLE = "key_share_title"
        private const val KEY_SHARE_CONTENT = "key_share_content"
        private const val KEY_SHARE_COVER = "key_share_cover"
        const val TAG = "ShareMeditationDialog"
        /**
         * Values travel in a Bundle rather than constructor parameters. The framework recreates a
         * DialogFragment through its no-argument constructor and restores only its arguments.
         */
        fun create(
                darkMode: Boolean,
                shareUrl: String,
                shareTitle: String,
                shareContent: String,
                shareCover: String
        ): ShareMeditationDialog {
            return ShareMeditationDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SHARE_DARK_MODE, darkMode)
                    putString(KEY_SHARE_URL, shareUrl)
                    putString(KEY_SHARE_TITLE, shareTitle)
                    putString(KEY_SHARE_CONTENT, shareContent)
                    putString(KEY_SHARE_COVER, shareCover)
                }
            }
        }
    }


    /**
     * These view references are filled by initViews and stay null until onCreateView runs. Every
     * later use goes through safe calls.
     */
    private var shareLayout: ConstraintLayout? = null
    private var wechatFriendLayout: LinearLayout? = null        //微信好友
    private var wechatCircleLayout: LinearLayout? = null        //微信朋友圈
    private var savePictureLayout: LinearLayout? = null         //保存图片
    private var qqZoneLayout: LinearLayout? = null              //Q空间
    private var qqFriendLayout: LinearLayout? = null            //QQ好友

    private var wechatIcon: ImageView? = null
    private var circleIcon: ImageView? = null
    private var qqZoneIcon: ImageView? = null
    private var qqIcon: ImageView? = null

    private var wechatText: TextView? = null
    private var circleText: TextView? = null
    private var qqZoneText: TextView? = null
    private var qqText: TextView? = null
    private var cancelText: TextView? = null

    private fun initViews(view: View?) {
        // Missing arguments give null here. A null isDark is treated as light mode below.
        val isDark = arguments?.getBoolean(KEY_SHARE_DARK_MODE)
        val url = arguments?.getString(KEY_SHARE_URL)
        val title = arguments?.getString(KEY_SHARE_TITLE)
        val content = arguments?.getString(KEY_SHARE_CONTENT)
        val cover = arguments?.getString(KEY_SHARE_COVER)

        shareLayout = view?.findViewById(R.id.csl_share_layout)
        wechatFriendLayout = view?.findViewById(R.id.ll_wechat_friend)
        wechatCircleLayout = view?.findViewById(R.id.ll_wechat_circle_of_friends)
        savePictureLayout = view?.findViewById(R.id.ll_save_picture)
        qqZoneLayout = view?.findViewById(R.id.ll_qq_zone)
        qqFriendLayout = view?.findViewById(R.id.ll_qq_friend)
        wechatIcon = view?.findViewById(R.id.iv_wechat)
        wechatText = view?.findViewById(R.id.tv_wechat)
        circleIcon = view?.findViewById(R.id.iv_circle)
        circleText = view?.findViewById(R.id.tv_circle)
        qqZoneIcon = view?.findViewById(R.id.iv_qq_zone)
        qqZoneText = view?.findViewById(R.id.tv_qq_zone)
        qqIcon = view?.findViewById(R.id.iv_qq)
        qqText = view?.findViewById(R.id.tv_qq)
        cancelText = view?.findViewById(R.id.tv_cancel_share)

        // The theme must be applied after every view is looked up, because applyTheme only touches
        // these fields.
        applyTheme(isDark == true)

        // Each share handler records the click with ClickTracker first, then shares and dismisses.
        // The !! reads need create to have supplied all four strings, and the fragment must be
        // attached to an Activity.
        wechatFriendLayout?.setOnClickListener {
            ClickTracker.onClick(it)
            ShareUtils.shareTo(SHARE_MEDIA.WEIXIN, activity as Activity, title!!, url!!, content!!, cover!!)
            dismiss()
        }

        wechatCircleLayout?.setOnClickListener {
            ClickTracker.onClick(it)
            ShareUtils.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, activity as Activity, title!!, url!!, content!!, cover!!)
            dismiss()
        }

        // This entry only records the click and closes the sheet.
        savePictureLayout?.setOnClickListener {
            ClickTracker.onClick(it)
            dismiss()
        }

        qqZoneLayout?.setOnClickListener {
            ClickTracker.onClick(it)
            ShareUtils.shareTo(SHARE_MEDIA.QZONE, activity as Activity, title!!, url!!, content!!, cover!!)
            dismiss()
        }

        qqFriendLayout?.setOnClickListener {
            ClickTracker.onClick(it)
            ShareUtils.shareTo(SHARE_MEDIA.QQ, activity as Activity, title!!, url!!, content!!, cover!!)
            dismiss()
        }

        cancelText?.setOnClickListener {
            ClickTracker.onClick(it)
            dismiss()
        }


    }

    /**
     * Switches the background, the four icons and the five text colours as one set. Each branch
     * sets every one of them, so a later call with the other value fully replaces the previous
     * look.
     */
    private fun applyTheme(isDark: Boolean) {
        if (isDark) {
            shareLayout?.setBackgroundResource(R.drawable.bg_share_play_meditation_bottom_dark)
            wechatIcon?.setImageResource(R.drawable.ic_icon_weixin)
            circleIcon?.setImageResource(R.drawable.ic_icon_friends)
            qqZoneIcon?.setImageResource(R.drawable.ic_icon_qqzone)
            qqIcon?.setImageResource(R.drawable.ic_icon_qq)

            wechatText?.setTextColor(Color.parseColor("#FF84AACE"))
            circleText?.setTextColor(Color.parseColor("#FF84AACE"))
            qqZoneText?.setTextColor(Color.parseColor("#FF84AACE"))
            qqText?.setTextColor(Color.parseColor("#FF84AACE"))
            cancelText?.setTextColor(Color.parseColor("#FFFFFFFF"))
        } else {
            shareLayout?.setBackgroundResource(R.drawable.bg_share_play_meditation_bottom)
            wechatIcon?.setImageResource(R.drawable.icon_meditation_share_wechat)
            circleIcon?.setImageResource(R.drawable.icon_meditation_share_friends)
            qqZoneIcon?.setImageResource(R.drawable.icon_meditation_share_qqzone)
            qqIcon?.setImageResource(R.drawable.icon_meditation_share_qq)

            wechatText?.setTextColor(Color.parseColor("#FF666666"))
            circleText?.setTextColor(Color.parseColor("#FF666666"))
            qqZoneText?.setTextColor(Color.parseColor("#FF666666"))
            qqText?.setTextColor(Color.parseColor("#FF666666"))
            cancelText?.setTextColor(Color.parseColor("#FF242424"))
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so that the no-title style
        // and the theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.share_meditation_dialog)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are bound here, so initViews runs every time the view is created, including after
        // the fragment is recreated.
        val vf: View = inflater.inflate(R.layout.layout_share_meditation_dialog, container)
        initViews(vf)
        return vf
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置Dialog的宽高
     */
    override fun onStart() {
        // The window size is set in onStart because the dialog's window exists by then. It is
        // stretched to fill both width and height.
        super.onStart()
        val dm = DisplayMetrics()
        // 为获取屏幕宽、高
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // 设置的宽高和手机一样
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
