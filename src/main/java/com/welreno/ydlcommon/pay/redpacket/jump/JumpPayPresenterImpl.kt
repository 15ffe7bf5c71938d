/*
 * Loads the coupon list for the jump-pay view. getCoupon is subscribed on the io scheduler, and
 * RxUtils.resultData turns its response into an ArrayList<RedPacketBean>. Results are observed on
 * the Android main thread, so view callbacks can touch UI. A success goes to couponResult. A
 * failure is turned by ThrowableConsumer into a message string for onFailed.
 */
package com.welreno.ydlcommon.pay.redpacket.jump

import com.welreno.ydlcommon.data.YdlDataManager
import com.welreno.ydlcommon.http.RxUtils
import com.welreno.ydlcommon.http.ThrowableConsumer
import com.welreno.ydlcommon.mvp.RxPresenter
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class JumpPayPresenterImpl(view: IJumpPayContract.View) : RxPresenter<IJumpPayContract.View, IJumpPayContract.Model>(view), IJumpPayContract.Presenter {
    override fun createModel(): IJumpPayContract.Model {
        return JumpPayModelImpl()
    }

    override fun requestCoupon() {
        YdlDataManager.http.getCoupon()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData<ArrayList<RedPacketBean>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view.couponResult(it)
                }, object : ThrowableConsumer() {
                    // Failures reach the view only as this string; this subscription never calls
                    // the view's onError.
                    override fun accept(msg: String) {
                        view.onFailed(msg)
                    }
                })
    }
}
