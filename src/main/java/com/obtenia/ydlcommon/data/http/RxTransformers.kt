/*
 * Turns server response wrappers into data or errors, and switches threads for RxJava 2 streams
 * that feed UI views. Each public factory returns a shared singleton transformer cast to the
 * caller's type parameters. This cast works because generics are erased at runtime, and the
 * transformers never inspect the element type. The result filters unwrap or check a code and turn
 * any non-success code into onError. The applySchedulers overloads subscribe upstream on io and
 * deliver on the main thread, optionally binding the stream to a view's lifecycle.
 */
package com.obtenia.ydlcommon.data.http

import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.base.lifecycle.LifecycleProvider
import com.obtenia.ydlcommon.mvp.base.MvpView
import com.obtenia.ydlcommon.mvp.lce.LceView
import com.obtenia.ydlcommon.utils.RxUtils
import com.welreno.common.tools.WifiInfoUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException

/**
 * 转化MVP相关的，不要到处引入，结合耦合的缺陷去权衡如何使用
 */
object RxTransformers {

    /**
     * Unwraps a HttpResponse into its data when the code is 0, otherwise fails the stream.
     */
    @JvmStatic
    fun <T : Any?> resultData(): ObservableTransformer<HttpResponse<T>, T> {
        @Suppress("UNCHECKED_CAST")
        return ResultDataTransformer as ObservableTransformer<HttpResponse<T>, T>
    }

    @JvmStatic
    fun <T : Any?> resultJavaData(): ObservableTransformer<ApiResult<T>, T> {
        @Suppress("UNCHECKED_CAST")
        return JavaResultTransformer as ObservableTransformer<ApiResult<T>, T>
    }


    /**
     * Uses flatMap so that each response becomes either one item or a terminal error.
     */
    private object ResultDataTransformer : ObservableTransformer<HttpResponse<Any>, Any>{
        override fun apply(observable: Observable<HttpResponse<Any>>): Observable<Any> {
            return observable.flatMap(ResultDataFunction)
        }

        private object ResultDataFunction : Function<HttpResponse<Any>, Observable<Any>>{
            override fun apply(it: HttpResponse<Any>): Observable<Any> {
                return if (it.code == 0) {
                    // RxJava 2's just rejects null, so a success response whose data is null ends
                    // in an error rather than emitting.
                    Observable.just(it.data)
                } else {
                    // The message comes from msg, and the numeric code is kept as the message of
                    // the cause, so a code of 401 becomes cause.message "401".
                    Observable.error(Throwable(it.msg, Throwable(it.code.toString())))
                }
            }
        }
    }

    /**
     * @Description: 网络判断
     */
    @JvmStatic
    fun <T : Any?> netCheck(): ObservableTransformer<T, T> {
        @Suppress("UNCHECKED_CAST")
        return NetCheckTransformer as ObservableTransformer<T, T>
    }

    /**
     * apply runs when compose is called, not at subscription, so connectivity is read once at the
     * moment the chain is assembled.
     */
    private object NetCheckTransformer : ObservableTransformer<Any, Any>{
        override fun apply(observable: Observable<Any>): ObservableSource<Any> {
            return if (!WifiInfoUtils.isNetworkConnected(BaseApp.context)){
                Observable.error(ConnectException())
            }else {
                observable
            }
        }
    }

    /**
     * @Description: 转换 Map 结构数据
     */
    @JvmStatic
    fun <T : Any> mapObservable(t: T): Observable<HashMap<String, String>> {
        // Because netCheck is composed here, the network check happens when mapObservable is
        // invoked. The bean-to-map conversion then runs on the io scheduler.
        return Observable.just(t)
                .compose(netCheck())
                .subscribeOn(Schedulers.io())
                .map(BeanToMapFunction)
    }

    private object BeanToMapFunction : Function<Any, HashMap<String, String>>{
        override fun apply(o: Any): HashMap<String, String> {
            return MapUtils.bean2Map(o)
        }
    }

    /**
     * 用于UI的线程切换，不要用于IO 或者计算线程的切换否则造成问题
     */
    @JvmStatic
    fun <T : Any?> applySchedulers(): ObservableTransformer<T, T> {
        @Suppress("UNCHECKED_CAST")
        return SchedulersTransformer as ObservableTransformer<T, T>
    }

    /**
     * The subscribeOn nearest the source wins, so the upstream subscription runs on io. The
     * mainThread subscribeOn applies only to operators placed between the two calls.
     */
    private object SchedulersTransformer : ObservableTransformer<Any, Any> {
        override fun apply(observable: Observable<Any>): Observable<Any> {
            return observable.subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }


    /**
     * 用于UI的线程切换，不要用于IO 或者计算线程的切换否则造成问题
     */
    @JvmStatic
    fun <T : Any?> applySchedulers(view: MvpView): ObservableTransformer<T, T> {
        return object : ObservableTransformer<T, T> {
            override fun apply(observable: Observable<T>): Observable<T> {
                return observable.subscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxUtils.LifecycleUtils.bindLifecycle<T>(view))
            }
        }
    }

    /**
     * Adds a loading state around the request in addition to the thread switching.
     */
    @JvmStatic
    fun <T : Any?> applySchedulers(view: LceView): ObservableTransformer<T, T> {
        return object : ObservableTransformer<T, T> {
            override fun apply(observable: Observable<T>): Observable<T> {
                // doOnSubscribe sits between the io and mainThread subscribeOn calls, so
                // showLoading runs on the main thread before the work moves to io.
                return observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe { view.showLoading() }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { view.showContent() }
                        .compose(RxUtils.LifecycleUtils.bindLifecycle<T>(view))
            }
        }
    }

    @JvmStatic
    fun <T : Any?> applySchedulers(iLifecycleable: LifecycleProvider<*>? = null): ObservableTransformer<T, T> {
        // A null provider falls back to the shared transformer without lifecycle binding.
        if (iLifecycleable == null) {
            return applySchedulers()
        }
        return object : ObservableTransformer<T, T> {
            override fun apply(observable: Observable<T>): Observable<T> {
                return observable.subscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxUtils.LifecycleUtils.bindLifecycle<T>(iLifecycleable))
            }
        }
    }

    /**
     * Unlike resultData, this keeps the whole BaseResult and only filters by code.
     */
    @JvmStatic
    fun <T : Any> handleResult(): ObservableTransformer<BaseResult<T>, BaseResult<T>> {
        @Suppress("UNCHECKED_CAST")
        return HandleResultTransformer as ObservableTransformer<BaseResult<T>, BaseResult<T>>
    }

    //过滤结果
    private object HandleResultTransformer : ObservableTransformer<BaseResult<Any>, BaseResult<Any>> {
        override fun apply(observable: Observable<BaseResult<Any>>): Observable<BaseResult<Any>> {
            return observable.flatMap(ApiResultFunction)
        }

        object ApiResultFunction : io.reactivex.functions.Function<BaseResult<Any>,
                ObservableSource<BaseResult<Any>>> {
            override fun apply(it: BaseResult<Any>): Observable<BaseResult<Any>> {
                return if (it.code == 0) {
                    Observable.just(it)
                } else {
                    // A failure carries only msg in an ApiThrowable; the code is not attached.
                    Observable.error(ApiThrowable(it.msg))
                }
            }
        }
    }

    //过滤结果
    private object JavaResultTransformer : ObservableTransformer<ApiResult<Any>, Any> {
        override fun apply(observable: Observable<ApiResult<Any>>): Observable<Any> {
            return observable.flatMap(JavaResultFunction)
        }

        object JavaResultFunction : io.reactivex.functions.Function<ApiResult<Any>,
                ObservableSource<Any>> {
            override fun apply(it: ApiResult<Any>): Observable<Any> {
                // Success is judged against ApiResult.SUCCESS rather than a literal 0.
                return if (it.code == ApiResult.SUCCESS) {
                    Observable.just(it.data)
                } else {
                    // The cause is built directly from it.code, so its message or cause comes from
                    // that value as passed to the Throwable constructor.
                    Observable.error(Throwable(it.msg, Throwable(it.code)))
                }
            }
        }
    }
}
