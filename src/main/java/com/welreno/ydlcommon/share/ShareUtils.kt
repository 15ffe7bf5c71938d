/*
 * Builds Umeng share requests for a web link with a title, description and thumbnail. It either
 * sends the request straight to one platform, hands it to CustomShareDialog together with extra
 * actions, or opens the Umeng share board. Both share overloads require a non-null title and URL,
 * and otherwise only show a toast. Both fall back to a fixed default thumbnail URL when the image
 * is missing, and to the title when the description is empty. Every listener only logs errors, so
 * callers get no result or cancel signal. handleMessage is a separate helper that trims an error
 * message string.
 */
package com.welreno.ydlcommon.share

import android.app.Activity
import android.text.TextUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.obtenia.ydlcommon.actions.share.ShareActionCallBack
import com.obtenia.ydlcommon.actions.share.ShareMoreBean
import com.welreno.common.tools.LogUtil
import com.welreno.ydlcommon.dialog.CustomShareDialog
import com.welreno.ydlcommon.remind.ToastHelper

object ShareUtils {


    var callBack:ShareActionCallBack? = null


    /**
     * Shares immediately to the given platform without showing a board. A null share_head uses the
     * default thumbnail, while an empty string is passed to UMImage unchanged.
     */
    fun shareTo(platform: SHARE_MEDIA?, context: Activity, share_title: String, share_url: String, share_context: String, share_head: String?) {
        LogUtil.d("shareTo")
        val web = UMWeb(share_url)
        web.title = share_title
        if (share_head == null) {
            web.setThumb(UMImage(context, "http://static.ydlcdn.com/v1/images/logo320.png"))
        } else {
            web.setThumb(UMImage(context, share_head))
        }
        web.description = share_context

        ShareAction(context)
                .setPlatform(platform)
                .setCallback(object : UMShareListener {
                    override fun onStart(platform: SHARE_MEDIA?) {}

                    override fun onResult(platform: SHARE_MEDIA?) {}

                    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                        LogUtil.d("shareTo error: " + t?.message)
                    }

                    override fun onCancel(platform: SHARE_MEDIA?) {}
                })
                .withMedia(web)
                .share()
    }

    /**
     * Dialog variant: after the same null checks and fallbacks, CustomShareDialog receives the
     * share body and the extra actions and is then shown.
     */
    fun share(activity: Activity, share_title: String?, share_url: String?, share_context: String?, share_head: String?, actions: MutableList<ShareMoreBean>) {
        var share_head = share_head
        var share_context = share_context
        if (null != share_title && null != share_url) {

            // TextUtils.isEmpty is true for null as well as for an empty string, so share_head is
            // never null after this check, which the !! below relies on.
            if (TextUtils.isEmpty(share_head)) {
                share_head = "http://static.ydlcdn.com/v1/images/logo320.png"
            }
            if (TextUtils.isEmpty(share_context)) {
                share_context = share_title
            }

            val dialog = CustomShareDialog(activity)
            dialog.setShareBody(share_title, share_url, share_context?:"", share_head!!)
            dialog.addActions(actions)
            dialog.show()
        } else {
            ToastHelper.show("缺少分享参数")
        }
    }


    /**
     * Board variant: opens the Umeng share panel with its indicator hidden, and the platforms it
     * offers depend on the app's package name.
     */
    fun share(activity: Activity, share_title: String?, share_url: String?, share_context: String?, share_head: String?) {
        LogUtil.d("share")

        var share_head = share_head
        var share_context = share_context
        if (null != share_title && null != share_url) {

            if (null == share_head || share_head == "") {
                share_head = "http://static.ydlcdn.com/v1/images/logo320.png"
            }
            if (TextUtils.isEmpty(share_context)) {
                share_context = share_title
            }

            val web = UMWeb(share_url)
            web.title = share_title
            web.setThumb(UMImage(activity, share_head))
            web.description = share_context


            //ShareBoardConfig配置面板
            val config = ShareBoardConfig()
            config.indicatorVisibility = false
            val packageName = activity.packageName
            // Builds whose package name ends with this suffix offer only QQ and QZone; all other
            // builds also offer WeChat and WeChat Moments.
            if(packageName.endsWith("welreno_atk9")){
                ShareAction(activity)
                        .withMedia(web)
                        .setDisplayList( SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(object : UMShareListener {
                            override fun onStart(platform: SHARE_MEDIA?) {}

                            override fun onResult(platform: SHARE_MEDIA?) {}

                            override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                                LogUtil.d("share error: " + t?.message)
                            }

                            override fun onCancel(platform: SHARE_MEDIA?) {}
                        })
                        .open(config)
            }else {
                ShareAction(activity)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(object : UMShareListener {
                            override fun onStart(platform: SHARE_MEDIA?) {}

                            override fun onResult(platform: SHARE_MEDIA?) {}

                            override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                                LogUtil.d("share error: " + t?.message)
                            }

                            override fun onCancel(platform: SHARE_MEDIA?) {}
                        })
                        .open(config)
            }
        } else {
            ToastHelper.show("缺少分享参数")
        }
    }

    /**
     * Cuts msg down to the part that starts at the marker text and ends just before the first
     * space after it. If the marker is absent, the input is returned whole; if no space follows,
     * everything from the marker on is returned. For example, with the marker written as M,
     * "failed M:timeout retry" becomes "M:timeout".
     */
    fun handleMessage(msg: String): String {
        var msg_handle = msg
        val errorInfoStart = msg_handle.indexOf("错误信息")
        if (errorInfoStart < 0) return msg_handle
        msg_handle = msg_handle.substring(errorInfoStart, msg_handle.length)
        val spaceIndex = msg_handle.indexOf(" ")
        if (spaceIndex < 0) return msg_handle
        msg_handle = msg_handle.substring(0, spaceIndex)
        return msg_handle
    }


}
