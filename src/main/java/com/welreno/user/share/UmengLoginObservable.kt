/*
 * Wraps a Umeng third-party login as an RxJava Observable. On success it emits one
 * ThirdLoginParam, built from the platform's user-info map, and then completes; on failure it
 * emits an error. Subscribing must happen on the Android main thread, otherwise the observer gets
 * an IllegalStateException and no Umeng call is made. A nested listener serves as both the Umeng
 * auth callback and the Disposable handed to the observer, so once the subscription is disposed
 * its callbacks stop forwarding anything.
 */
package com.welreno.user.share

import android.app.Activity
import android.os.Looper

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.ydlcommon.data.http.CustomThrowable
import com.welreno.user.http.request.ThirdLoginParam

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class UmengLoginObservable constructor(val activity: Activity, private val media: SHARE_MEDIA) : Observable<ThirdLoginParam>() {
    public override fun subscribeActual(observer: Observer<in ThirdLoginParam>?) {
        // Returns before any listener is created, so a subscription off the main thread touches no
        // Umeng state.
        if (!checkOnMainThread(observer)) {
            return
        }
        val shareAuthListener = ShareAuthListener(observer)
        shareAuthListener?.let { observer?.onSubscribe(shareAuthListener) }
        val um = UMShareAPI.get(activity)
        // Clears the stored authorization for this platform before asking for user info; both
        // calls report to the same listener.
        um.deleteOauth(activity, media, shareAuthListener)
        UMShareAPI.get(activity).getPlatformInfo(activity, media, shareAuthListener)
    }

    private fun checkOnMainThread(observer: Observer<*>?): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer?.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
            return false
        }
        return true
    }

    /**
     * Forwards Umeng auth callbacks to the observer as a [ThirdLoginParam] or an error.
     */
    private class ShareAuthListener internal constructor(private val observer: Observer<in ThirdLoginParam>?) : MainThreadDisposable(), UMAuthListener {
        override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {
            // Ignores results that arrive after dispose, so a disposed observer receives no
            // further events.
            if (isDisposed) return
            // Emits only when both the platform and the map are present; otherwise this callback
            // sends nothing.
            if (share_media != null && null != map) {
                val thirdLoginParam = ThirdLoginParam()
                thirdLoginParam.openid = map?.get("uid")
                thirdLoginParam.unionid = map?.get("unionid")
                thirdLoginParam.nickname = map?.get("name")
                thirdLoginParam.headimgurl = map?.get("iconurl")
                thirdLoginParam.city = map?.get("city")
                // A missing gender also yields "2", because a null value never equals the literal.
                thirdLoginParam.sex = if (map?.get("gender").equals("男")) "1" else "2"
                when (share_media) {
                    SHARE_MEDIA.QQ -> {
                        thirdLoginParam.login_type = "QQ"
                    }
                    SHARE_MEDIA.WEIXIN -> {
                        // For WeChat, unionid is replaced by the uid value, so openid and unionid
                        // end up equal.
                        thirdLoginParam.unionid = map?.get("uid")
                        thirdLoginParam.login_type = "weixin"
                    }
                    else -> {
                    }
                }
                observer?.onNext(thirdLoginParam)
                observer?.onComplete()
            }
        }

        override fun onStart(share_media: SHARE_MEDIA?) {

        }

        public override fun onDispose() {

        }

        override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
            if (isDisposed) return
            observer?.onError(CustomThrowable("已取消授权"))
        }

        override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
            if (isDisposed) return
            observer?.onError(throwable ?: Throwable("未知异常"))
        }
    }
}
