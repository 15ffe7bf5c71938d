/*
 * Holds RxJava transformers that sit between Retrofit calls and subscribers. One is a connectivity
 * gate. One turns low-level network exceptions into an ApiThrowable with the network_error text.
 * Two unwrap a response envelope into its data or an ApiThrowable. mapObservable chains the gate
 * with turning a bean into a string map.
 */
package com.welreno.ydlcommon.http

import com.welreno.common.tools.MapUtils
import com.welreno.common.tools.RxNetTool
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.router.YdlCommonRouterManager

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap

object RxUtils {
    /**
     * 对象转换为Map
     */
    @JvmStatic
    fun <T> mapObservable(t:T): Observable<HashMap<String,String>> {
        // The bean is mapped on the io scheduler because subscribeOn follows the connectivity
        // check. When offline, the error passes through and the map step is never called.
        return Observable.just(t)
                .compose(netCheck()).subscribeOn(Schedulers.io())
                .map { MapUtils.bean2Map(it) }
    }

    /**
     * 判断网络状态
     */
    @JvmStatic
    fun <T> netCheck(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            val network = RxNetTool.isConnected(YdlCommonApp.app)
            if (network) {
                observable
            } else {
                Observable.error<T>(NullPointerException())
            }
        }
    }

    /**
     * 接口异常统一处理
     */
    @JvmStatic
    fun <T> handleResult(): ObservableTransformer<Response<T>, Response<T>> {
        return ObservableTransformer { upstream ->
            upstream.onErrorResumeNext(Function<Throwable, ObservableSource<Response<T>>> { throwable ->
                when (throwable) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException -> {
                        //网络错误
                        Observable.error<Response<T>>(ApiThrowable(YdlCommonApp.app.getString(R.string.network_error)))
                    }
                    else -> Observable.error<Response<T>>(throwable)
                }
            })
        }
    }


    /**
     * 解析接口返回数据
     */
    @JvmStatic
    fun <T> resultData(): ObservableTransformer<BaseResponse<T>, T> {
        return ObservableTransformer { observable ->
            observable.flatMap<T>({
               // BaseResponse.code is compared as a number. 200 emits data, 20002 starts the
               // re-login flow before erroring, and any other code becomes an ApiThrowable with
               // the server's msg.
               when (it.code) {
                    20002 -> {
                        //这里是登录失效，需要重新登录下
                        YdlCommonRouterManager.ydlCommonRoute.reLoginLogic(YdlCommonApp.app)
                        Observable.error<T>(ApiThrowable(YdlCommonApp.app.resources.getString(R.string.login_invalid)))
                    }
                    200 -> {
                        Observable.just(it.data)
                    }
                    else -> {
                        //其他错误统一抛错信息
                        Observable.error<T>(ApiThrowable(it.msg))
                    }
                }
             }
            )
        }
    }

    @JvmStatic
    fun <T> resultJavaData(): ObservableTransformer<BaseAPIResponse<T>, T> = ObservableTransformer { upstream ->
        upstream.flatMap {
            // BaseAPIResponse.code is a string, so only the exact text "200" succeeds, and 20002
            // gets no re-login handling here.
            when (it.code) {
                "200" -> {
                    Observable.just(it.data)
                }
                else -> {
                    Observable.error<T>(ApiThrowable(it.msg))
                }
            }
        }
    }

}
