/*
 * Shares a web link, a bitmap or a WeChat mini program through the Umeng ShareAction API, or hands
 * link data to a custom ShareDialog. The link, picture and link-to-platform paths each register a
 * UMShareListener that logs each stage, toasts a shortened error message on failure and forwards
 * success or failure to the shared callBack field. callBack is a one-shot hook: callers set it
 * before sharing, and it is cleared after a success or an error. sharePicToWeiXin also needs
 * platform to be set first. The mini program path uses the caller's own listener and never touches
 * callBack.
 */
package com.obtenia.ydlcommon.actions.share

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.obtenia.ydlcommon.utils.log.ConsoleLogHolder
import com.obtenia.ydlcommon.view.dialog.ShareDialog
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils

/**
 * A singleton object, so callBack and platform are shared by every caller and every share in
 * progress; setting callBack for one share replaces any earlier one that has not finished.
 */
object ShareUtils {
    /**
     * Called by the listeners in share, sharePicToWeiXin and shareTo, then set to null after
     * onResult or onError. onCancel leaves it set, so a cancelled share keeps it for the next
     * share.
     */
    var callBack: ShareActionCallBack? = null
    /**
     * Read only by sharePicToWeiXin, which refuses to share while this is null; nothing in this
     * object assigns it.
     */
    var platform: SHARE_MEDIA? = null//分享图片的平台

    /**
     * 友盟分享有时候会抛出错误信息,很难看 这里处理一下
     */
    fun handleMessage(msg: String): String {
        // indexOf("") is 0, so this keeps the whole message, for example "2008 error detail" stays
        // unchanged.
        val substring = msg.substring(msg.indexOf(""), msg.length)
        // Keeps the text before the first space, so "2008 error detail" becomes "2008". With no
        // space, indexOf returns -1 and substring throws; the onError callers catch this and show
        // their fallback toast.
        return substring.substring(0, substring.indexOf(" "))
    }

    /**
     * 分享逻辑,打开分享面板
     */
    fun share(activity: Activity, share_title: String?, share_url: String?, share_context: String?, share_head: String?) {
        LogUtils.print("share")
        // Title and URL are both required; when either is null the method only logs and returns,
        // so no board opens and callBack is not invoked.
        if (share_title == null || share_url == null) {//如果标题和链接为空,不处理
            ConsoleLogHolder.instance.log("")
            return
        }
        // A null or empty image falls back to the default logo URL, so the thumbnail is never
        // blank.
        val url = if (share_head == null || share_head == "") {//如果分享的图片为空,给默认图片
            "http://static.cdn.example/v1/images/logo320.png"
        } else {
            share_head
        }
        // An empty description reuses the title, so a title of "A" with a null description shares
        // "A" as both.
        val content = if (TextUtils.isEmpty(share_context)) share_title else share_context//如果没有分享描述,是描述等于标题
        val web = UMWeb(share_url)
        web.title = share_title
        web.setThumb(UMImage(activity, url))
        web.description = content
        val shareBoardConfig = ShareBoardConfig()
        // Hides the share board's page indicator.
        shareBoardConfig.setIndicatorVisibility(false)

        var shareAction: ShareAction
        var callback: UMShareListener

        // When the app's package name contains this marker, the board lists only QQ and QZone.
        // Otherwise it also lists WeChat and WeChat Moments. The listener behaves the same in both
        // branches.
        if (activity.packageName.contains("welreno_atk9")) {//该包名下只显示QQ和QQ空间
            shareAction = ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
            callback = object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {//分享准备
                    LogUtils.log("", "")
                }

                override fun onResult(share_media: SHARE_MEDIA) {//分享成功
                    LogUtils.log("", "")
                    // Forward the result once, then clear the hook so a later share does not reach
                    // this caller's handler.
                    if (callBack != null) {
                        callBack!!.onShareSuccessed(share_media)
                    }
                    callBack = null
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {//分享失败,有错误信息
                    LogUtils.log("", "" + throwable.message)
                    try {
                        // throwable.message!! throws when the message is null. That case and the
                        // no-space case in handleMessage both go to the catch and show the generic
                        // toast.
                        ToastUtils.show("" + handleMessage(throwable.message!!))
                    } catch (e: Exception) {
                        ToastUtils.show("")
                    }
                    if (callBack != null) {
                        callBack!!.onShareFailed(share_media, throwable)
                    }
                    callBack = null
                }

                override fun onCancel(share_media: SHARE_MEDIA) {//分享取消
                    LogUtils.log("", "")
                }
            }
        } else {
            shareAction = ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
            callback = object : UMShareListener {//分享回调,这里做处理
                override fun onStart(share_media: SHARE_MEDIA) {//分享准备
                    LogUtils.log("", "")
                }

                override fun onResult(share_media: SHARE_MEDIA) {//分享成功
                    LogUtils.log("", "")
                    if (callBack != null) {
                        callBack!!.onShareSuccessed(share_media)
                    }
                    callBack = null
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {//分享失败,有错误信息
                    LogUtils.log("", "" + throwable.message)
                    try {
                        ToastUtils.show("" + handleMessage(throwable.message!!))
                    } catch (e: Exception) {
                        ToastUtils.show("")
                    }
                    if (callBack != null) {
                        callBack!!.onShareFailed(share_media, throwable)
                    }
                    callBack = null
                }

                override fun onCancel(share_media: SHARE_MEDIA) {//分享取消
                    LogUtils.log("", "")
                }
            }
        }

        // The listener must be attached before open(), because open() shows the board and the
        // user's choice triggers the share.
        shareAction.setCallback(callback).open(shareBoardConfig)
    }

    /**
     * 分享逻辑,使用自定义的分享面板和操作列表
     */
    fun share(activity: Activity, share_title: String?, share_url: String?,
              share_context: String?, share_head: String?, actions: MutableList<ShareMoreBean>) {
        // Same checks as the board-based share, but the image test uses TextUtils.isEmpty, which
        // treats null and "" alike.
        if (share_title == null || share_url == null) {
            ConsoleLogHolder.instance.log("")
            return
        }
        val url = if (TextUtils.isEmpty(share_head)) {
            "http://static.cdn.example/v1/images/logo320.png"
        } else {
            share_head
        }
        val content = if (TextUtils.isEmpty(share_context)) share_title else share_context
        // No Umeng listener is set here, so callBack is not invoked by this path. What happens
        // after a tap is decided by ShareDialog and the given actions.
        val dialog = ShareDialog(activity)
        dialog.setData(share_title, share_url, content ?: "", url!!)
        dialog.setActions(actions)
        dialog.show()
    }

    /**
     * 分享图片到指定平台
     */
    fun sharePicToWeiXin(context: Activity, bitmap: Bitmap?) {
        // A missing bitmap or an unset platform only shows a toast and returns, before any Umeng
        // call.
        if (bitmap == null) {
            ToastUtils.show("")
            return
        }
        if (platform == null) {
            ToastUtils.show("")
            return
        }
        val image = UMImage(context, bitmap)
        //缩略图
        val thumImage = UMImage(context, bitmap)
        image.setThumb(thumImage)
        image.compressStyle = UMImage.CompressStyle.SCALE//大小压缩
        image.compressStyle = UMImage.CompressStyle.QUALITY
        // share() sends directly to the chosen platform without a board. The same bitmap is used
        // as both image and thumbnail.
        ShareAction(context)
                .setPlatform(platform)//传入平台
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {//分享准备
                        LogUtils.log("", "")
                    }

                    override fun onResult(share_media: SHARE_MEDIA) {//分享成功
                        LogUtils.log("", "")
                        if (callBack != null) {
                            callBack!!.onShareSuccessed(share_media)
                        }
                        callBack = null
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {//分享失败,有错误信息
                        LogUtils.log("", "" + throwable.message)
                        try {
                            ToastUtils.show("" + handleMessage(throwable.message!!))
                        } catch (e: Exception) {
                            ToastUtils.show("")
                        }
                        if (callBack != null) {
                            callBack!!.onShareFailed(share_media, throwable)
                        }
                        callBack = null
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {//分享取消
                        LogUtils.log("", "")
                    }
                })
                .withMedia(image)
                .share()
    }


    /**
     * 分享小程序接口
     */
    fun shareSmailWeixin(context: Activity, share_title: String, share_url: String,
                         share_context: String?, image: String?, path: String?,
                         id: String?, shareListener: UMShareListener?){
        // share_url becomes the UMMin web page URL, while path and id choose the mini program page
        // and program. The caller's listener, which may be null, receives every result instead of
        // callBack.
        val umMin = UMMin(share_url)
        var thumImage = UMImage(context, image)
        thumImage.compressStyle = UMImage.CompressStyle.SCALE
        umMin.setThumb(thumImage)
        umMin.setTitle(share_title)
        umMin.setDescription(share_context);
        //小程序页面路径
        umMin.setPath(path);
        // The call goes straight to WeChat with share() and opens no board.
        umMin.setUserName(id);
        ShareAction(context).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share()
    }


    /**
     * 分享至指定的媒体平台
     */
    fun shareTo(platform: SHARE_MEDIA?, context: Activity, share_title: String, share_url: String,
                share_context: String?, share_head: String?) {
        LogUtils.print("shareTo")
        val web = UMWeb(share_url)
        web.title = share_title
        // For WeChat Moments the description is added to the title on a new line, so title "A"
        // with context "B" gives "A\nB".
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {//朋友圈标题带上描述
            web.title = share_title + "\n" + share_context
        }
        // Only a null image falls back to the default logo. An empty string is passed to UMImage
        // as it is, unlike the two share methods, which also replace "".
        web.setThumb(UMImage(context, if (share_head == null) "http://static.cdn.example/v1/images/logo320.png" else share_head))
        web.description = share_context
        ShareAction(context)
                .setPlatform(platform)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {//分享准备
                        LogUtils.log("", "")
                    }

                    override fun onResult(share_media: SHARE_MEDIA) {//分享成功
                        LogUtils.log("", "")
                        if (callBack != null) {
                            callBack!!.onShareSuccessed(share_media)
                        }
                        callBack = null
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {//分享失败,有错误信息
                        LogUtils.log("", "" + throwable.message)
                        try {
                            ToastUtils.show("" + handleMessage(throwable.message!!))
                        } catch (e: Exception) {
                            ToastUtils.show("")
                        }
                        if (callBack != null) {
                            callBack!!.onShareFailed(share_media, throwable)
                        }
                        callBack = null
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {//分享取消
                        LogUtils.log("", "")
                    }
                })
                .withMedia(web)
                .share()
    }

}
