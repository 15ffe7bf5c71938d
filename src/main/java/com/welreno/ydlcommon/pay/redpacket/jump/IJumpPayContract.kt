package com.welreno.ydlcommon.pay.redpacket.jump

import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean

/**
 * Contract of the screen that fetches the user's coupons before opening the pay screen.
 */
interface IJumpPayContract {
    interface View : MVPView {
        fun couponResult(data: ArrayList<RedPacketBean>)

        fun onFailed(msg: String?)

        fun onError(t: Throwable?)
    }

    interface Model : MVPModel

    interface Presenter : MVPPresenter<View, Model> {
        fun requestCoupon()
    }
}
