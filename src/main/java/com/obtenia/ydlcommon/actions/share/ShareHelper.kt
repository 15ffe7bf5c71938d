/*
 * Builds share content for the share SDK and starts it from an Activity. It can share a web page
 * through a platform picker board or straight to one platform, a WeChat mini program, a bitmap
 * image, or open a custom dialog that lists actions passed in by the caller. The web and image
 * paths attach their own listeners. Each listener logs every stage, toasts a trimmed error text on
 * failure, forwards a result or error to the shared pendingCallback, and then clears it. Callers
 * set pendingCallback, and for images sharePlatform, before starting a share. shareMiniProgram
 * uses neither and reports only through the listener passed to it.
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
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.obtenia.ydlcommon.utils.error.ImErrorHandler
import com.obtenia.ydlcommon.view.dialog.CustomShareDialog

/**
 * Both var fields are process-wide. A second share started before the first finishes replaces the
 * callback, and whichever listener fires next reads the replacement.
 */
object ShareHelper {


    /**
     * Needs a non-null title and url. If either is null, it reports the missing-parameter error
     * and nothing is shown.
     */
    fun shareWebPage(
            activity: Activity,
            title: String?,
            url: String?,
            description: String?,
            thumb_: String?) {
        LogUtils.logEvent("share")
        // Copied into a var so that a null or empty thumbnail can be replaced with the default
        // logo address.
        var thumb = thumb_
        if (title == null || url == null) {
            ImErrorHandler.handleError("缺少分享参数")
            return
        }
        if (thumb == null || thumb == "") {
            thumb = "http://static.share-cdn.example/v1/images/logo320.png"
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing description falls back to the
        // title. For example, description "" with title "Guide" shares "Guide" as both the title
        // and the description.
        val originDesc = if (TextUtils.isEmpty(description)) title else description
        val web = UMWeb(url)
        web.setTitle(title)//标题
        web.setThumb(UMImage(activity, thumb))  //缩略图
        web.setDescription(originDesc)//描述

        val mShareBoardConfig = ShareBoardConfig()
        mShareBoardConfig.setIndicatorVisibility(false)
        val action: ShareAction
        // Packages whose name contains this marker get only QQ and QZONE.
        if (activity.packageName.contains("welreno_atk9")) {
            action = ShareAction(activity)//传入生命周期
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setCallback(object : UMShareListener {
                        /**
                         * @descrption 分享开始的回调
                         * @param platform 平台类型
                         *
                         */
                        override fun onStart(platform: SHARE_MEDIA) {
                            LogUtils.logEvent("shareflow", "开始分享------")
                        }

                        /**
                         * @descrption 分享成功的回调
                         * @param platform 平台类型
                         */
                        override fun onResult(platform: SHARE_MEDIA) {
                            LogUtils.logEvent("shareflow", "分享结束------")
                            pendingCallback?.onResult(platform)
                            pendingCallback = null
                        }

                        /**
                         * @descrption 分享失败的回调
                         * @param platform 平台类型
                         * @param t 错误原因
                         */
                        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
                            LogUtils.logEvent("shareflow", "分享出错------" + t.message)
                            // t.message!! throws when the error has no message, and
                            // trimErrorMessage throws when its marker or a following space is
                            // missing. Both cases land in the catch, which shows the generic toast
                            // instead.
                            try {
                                ToastUtils.show("分享失败," + trimErrorMessage(t.message!!))
                            } catch (e: Exception) {
                                ToastUtils.show("分享错误")
                            }
                            pendingCallback?.onError(platform, t)
                            pendingCallback = null
                        }

                        /**
                         * @descrption 分享取消的回调
                         * @param platform 平台类型
                         */
                        override fun onCancel(platform: SHARE_MEDIA) {
                            LogUtils.logEvent("shareflow", "分享取消------")
                            pendingCallback = null
                        }
                    })
        } else {
            // Every other package name gets the two WeChat targets in addition to QQ and QZONE.
            action = ShareAction(activity)//传入生命周期
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setCallback(object : UMShareListener {
                        /**
                         * @descrption 分享开始的回调
                         * @param platform 平台类型
                         *
                         */
                        override fun onStart(platform: SHARE_MEDIA) {
                            LogUtils.logEvent("shareflow", "开始分享------")
                        }

                        /**
                         * @descrption 分享成功的回调
                         * @param platform 平台类型
                         */
                        override fun onResult(platform: SHARE_MEDIA) {
                            LogUtils.logEvent("shareflow", "分享结束------")
                            // The callback is cleared after its first result or error so it fires
                            // at most once. onCancel clears it too, so it cannot fire for a later
                            // share.
                            pendingCallback?.onResult(platform)
                            pendingCallback = null
                        }

                        /**
                         * @descrption 分享失败的回调
                         * @param platform 平台类型
                         * @param t 错误原因
                         */
                        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
                            LogUtils.logEvent("shareflow", "分享出错------" + t.message)
                            try {
                                ToastUtils.show("分享失败," + trimErrorMessage(t.message!!))
                            } catch (e: Exception) {
                                ToastUtils.show("分享错误")
                            }
                            pendingCallback?.onError(platform, t)
                            pendingCallback = null
                        }

                        /**
                         * @descrption 分享取消的回调
                         * @param platform 平台类型
                         */
                        override fun onCancel(platform: SHARE_MEDIA) {
                            LogUtils.logEvent("shareflow", "分享取消------")
                            pendingCallback = null
                        }
                    })
        }
        // Nothing is shared until the user taps a platform on this board. The listener attached
        // above then receives that platform's outcome.
        action.open(mShareBoardConfig)
    }

    /**
     * 从"错误信息"开始截取，到其后第一个空格为止
     */
    fun trimErrorMessage(msg: String): String {
        // Example: "code 2008 错误信息：token expired" is first cut to "错误信息：token expired" and then at
        // the first space to "错误信息：token". If the marker is absent, indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException. The same happens at the second cut
        // when no space follows, which is why every caller wraps this in try/catch.
        var message = msg.substring(msg.indexOf("错误信息"), msg.length)
        val index = message.indexOf(" ")
        message = message.substring(0, index)
        return message
    }

    /**
     * 分享小程序到微信，使用友盟分享
     *
     * @param context     当前上下文
     * @param share_title 标题
     * @param share_url   链接
     * @param description 描述
     * @param thumbImage  缩图
     * @param path        小程序路径
     * @param minapp_id   小程序id
     */
    fun shareMiniProgram(
            context: Activity,
            share_title: String,
            share_url: String,
            description: String?,
            thumbImage: String?,
            path: String?,
            minapp_id: String?,
            umShareListener: UMShareListener?) {
        // Shares directly to WeChat with no board. Unlike the other share methods, it neither logs
        // nor touches pendingCallback, so the outcome reaches only umShareListener, which may be
        // null.
        val umMin = UMMin(share_url)
        val image = UMImage(context, thumbImage)
        image.compressStyle = UMImage.CompressStyle.SCALE
        umMin.setThumb(image)
        //title标题
        umMin.setTitle(share_title)
        //描述内容
        umMin.setDescription(description)
        //小程序页面路径
        umMin.setPath(path)
        //小程序原始id
        umMin.setUserName(minapp_id)
        ShareAction(context)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share()
    }

    /**
     * 分享结果回调，回调一次后清空
     */
    var pendingCallback: ShareCallback? = null


    /**
     * Target platform read by shareImage, which toasts and returns while this is null. Nothing
     * here clears it, so a value set once stays in place for later image shares.
     */
    var sharePlatform: SHARE_MEDIA? = null


    /**
     * 分享网页到指定平台，朋友圈时标题拼接描述
     */
    fun shareToPlatform(
            shareMedia: SHARE_MEDIA?,
            context: Activity,
            share_title: String,
            share_url: String,
            description: String?,
            thumbImage: String?) {
        LogUtils.logEvent("shareTo")
        val web = UMWeb(share_url)
        web.setTitle(share_title)//标题
        // Only for WEIXIN_CIRCLE is the description appended to the title after a newline. For
        // example, "Guide" and "Read me" become "Guide\nRead me". A null description is
        // interpolated as the text "null".
        if (shareMedia === SHARE_MEDIA.WEIXIN_CIRCLE) {
            web.setTitle("$share_title\n$description")
        }
        // Unlike shareWebPage and showShareDialog, only null falls back to the default logo here.
        // An empty string is passed through as the thumbnail.
        web.setThumb(UMImage(context, if (thumbImage != null) thumbImage else "http://static.share-cdn.example/v1/images/logo320.png"))
        web.setDescription(description)//描述
        // Shares straight to shareMedia with no board. Its listener follows the same pattern as
        // shareWebPage: log, toast on error, and clear the callback after one outcome.
        ShareAction(context)
                .setPlatform(shareMedia)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {
                        LogUtils.logEvent("shareflow", "开始分享------")
                    }

                    override fun onResult(data: SHARE_MEDIA) {
                        LogUtils.logEvent("shareflow", "分享结束------")
                        pendingCallback?.onResult(data)
                        pendingCallback = null
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        LogUtils.logEvent("shareflow", "分享出错------" + throwable.message)
                        try {
                            ToastUtils.show("分享失败," + trimErrorMessage(throwable.message!!))
                        } catch (e: Exception) {
                            ToastUtils.show("分享错误")
                        }
                        pendingCallback?.onError(share_media, throwable)
                        pendingCallback = null
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        LogUtils.logEvent("shareflow", "分享取消------")
                        pendingCallback = null
                    }
                })
                .withMedia(web)
                .share()
    }

    /**
     * 分享图片到 sharePlatform 指定的平台
     */
    fun shareImage(context: Activity, bitmap: Bitmap?) {
        // Both guards only toast and return, so pendingCallback stays set and is not invoked for
        // this attempt.
        if (bitmap == null) {
            ToastUtils.show("数据异常，请重试")
            return
        }

        if (sharePlatform == null) {
            ToastUtils.show("分享异常，请重试")
            return
        }

        // The same bitmap serves as both the shared image and its thumbnail.
        val image = UMImage(context, bitmap)
        image.setThumb(UMImage(context, bitmap))
        image.compressStyle = UMImage.CompressStyle.SCALE
        image.compressStyle = UMImage.CompressStyle.QUALITY
        ShareAction(context)
                .setPlatform(sharePlatform)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {
                        LogUtils.logEvent("shareflow", "开始分享------")
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param data 平台类型
                     */
                    override fun onResult(data: SHARE_MEDIA) {
                        LogUtils.logEvent("shareflow", "分享结束------")
                        pendingCallback?.onResult(data)
                        pendingCallback = null
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param share_media 平台类型
                     * @param throwable 错误原因
                     */
                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        LogUtils.logEvent("shareflow", "分享出错------" + throwable.message)
                        try {
                            ToastUtils.show("分享失败," + trimErrorMessage(throwable.message!!))
                        } catch (e: Exception) {
                            ToastUtils.show("分享错误")
                        }
                        pendingCallback?.onError(share_media, throwable)
                        pendingCallback = null
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param share_media 平台类型
                     */
                    override fun onCancel(share_media: SHARE_MEDIA) {
                        LogUtils.logEvent("shareflow", "分享取消------")
                        pendingCallback = null
                    }
                })
                .withMedia(image)
                .share()
    }

    /**
     * Opens the app's own CustomShareDialog instead of the SDK board. The dialog receives the
     * prepared share info and the caller's action items. This method attaches no listener and does
     * not touch pendingCallback or sharePlatform.
     */
    fun showShareDialog(activity: Activity,
                        title: String?,
                        url: String?,
                        description: String?,
                        thumbImage: String?,
                        actions: List<ShareActionItem>) {
        if (title == null || url == null) {
            ImErrorHandler.handleError("缺少分享参数")
            return
        }
        // Null and "" thumbnails both become the default logo, and an empty description becomes
        // the title, matching shareWebPage's fallbacks.
        val finalThumbImage = if (TextUtils.isEmpty(thumbImage)) "http://static.share-cdn.example/v1/images/logo320.png" else thumbImage
        val finalDesc = if (TextUtils.isEmpty(description)) title else description
        val cd = CustomShareDialog(activity)
        // The !! on finalThumbImage holds because the line above replaced null. finalDesc is also
        // never null here, since a null or empty description was swapped for the non-null title.
        cd.setShareInfo(title, url, finalDesc?:"", finalThumbImage!!)
        cd.setItems(actions)
        cd.show()
    }
}
