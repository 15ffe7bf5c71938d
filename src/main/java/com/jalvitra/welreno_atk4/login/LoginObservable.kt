/*
 * Wraps the social SDK's platform-info request in an RxJava Observable that emits one
 * ThirdLoginParamCommand. Subscribing on the main thread creates a Listener, hands it to the
 * observer as the Disposable, and then starts the request through UMShareAPI. The Listener turns
 * the SDK's info map into the command, and turns a cancel or an SDK error into a CustomThrowable
 * error. Subscribing from any other thread fails at once with IllegalStateException, and no
 * request is made.
 */
package com.jalvitra.welreno_atk4.login

import android.app.Activity
import android.os.Looper
import android.text.TextUtils
import com.jalvitra.welreno_atk4.http.api.ThirdLoginParamCommand
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.welreno.ydlcommon.http.CustomThrowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class LoginObservable(val activity: Activity, private val media: SHARE_MEDIA) : Observable<ThirdLoginParamCommand>() {


    override fun subscribeActual(observer: Observer<in ThirdLoginParamCommand>?) {
        if (checkMainThread(observer)){
            val listener = Listener(observer)
            // The observer gets its Disposable before the request starts, so it holds one before
            // any SDK callback can reach it.
            observer?.onSubscribe(listener)
            UMShareAPI.get(activity).getPlatformInfo(activity, media , listener)
        }
    }

    /**
     * Signals onError and returns false when the current looper is not the main looper.
     * Looper.myLooper() returns null on a thread without a looper, and that case also fails the
     * check.
     */
    private fun checkMainThread(observer: Observer<*>?): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()){
            observer?.onError(
                    IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
            return false
        }
        return true
    }

    /**
     * One object serves as both the SDK callback and the Disposable. MainThreadDisposable runs
     * onDispose once on the main thread, and the empty body here leaves the SDK request as it is.
     */
    private class Listener(private val observer: Observer<in ThirdLoginParamCommand>?) :
            MainThreadDisposable(), UMAuthListener {


        override fun onStart(platform: SHARE_MEDIA?) {

        }

        /**
         * Copies the map's uid, name, iconurl and city entries into the command. A null platform
         * or a null map returns before anything is sent to the observer.
         */
        override fun onComplete(platform: SHARE_MEDIA?, status: Int, info: Map<String, String>?) {
            if (null == platform || null == info){
                return
            }
            val thirdLoginParamCommand = ThirdLoginParamCommand()
            thirdLoginParamCommand.openid = info["uid"]
            thirdLoginParamCommand.nickname = info["name"]
            thirdLoginParamCommand.headimgurl = info["iconurl"]
            thirdLoginParamCommand.city = info["city"]
            // Only an exact match with the literal sets sex to "1". Any other value, including a
            // missing gender entry (null), sets it to "2".
            if (TextUtils.equals("男", info["gender"])){
                thirdLoginParamCommand.sex = "1"
            }else{
                thirdLoginParamCommand.sex = "2"
            }
            // Only QQ and WEIXIN set login_type here. For WEIXIN the same uid also fills unionid,
            // and other platforms set neither field.
            when(platform){
                SHARE_MEDIA.QQ -> {
                    thirdLoginParamCommand.login_type = "QQ"
                }
                SHARE_MEDIA.WEIXIN -> {
                    thirdLoginParamCommand.login_type = "weixin"
                    //微信特有的uid
                    thirdLoginParamCommand.unionid = info["uid"]
                }
                else -> {}
            }
            observer?.onNext(thirdLoginParamCommand)
        }

        override fun onCancel(platform: SHARE_MEDIA?, status: Int) {
            observer?.onError(CustomThrowable("已取消授权"))
        }

        /**
         * Uses the throwable's message when there is one. A null throwable and a throwable with a
         * null message both end in the same fixed failure text.
         */
        override fun onError(platform: SHARE_MEDIA?, status: Int, t: Throwable?) {
            t?.let {
                observer?.onError(CustomThrowable(t.message ?: "授权失败"))
            }?:observer?.onError(CustomThrowable("授权失败"))
        }

        override fun onDispose() {

        }

    }

}
