/*
 * Typed facade over the YdlCommonApi calls, extending BaseHttp. Callers pass parameter objects
 * instead of raw field maps. Each method returns the same envelope and payload type as its
 * YdlCommonApi counterpart, so results can be fed to RxUtils.resultData or, for getTestCoupon,
 * resultJavaData.
 */
package com.welreno.ydlcommon.http

import com.welreno.ydlcommon.base.BaseHttp
import com.welreno.ydlcommon.http.params.AddOrderParam
import com.welreno.ydlcommon.http.params.BalanceParam
import com.welreno.ydlcommon.http.params.BalancePayParam
import com.welreno.ydlcommon.http.params.PayParam
import com.welreno.ydlcommon.http.params.RechargeParam
import com.welreno.ydlcommon.http.params.WXRechargeIdParam
import com.welreno.ydlcommon.http.response.Balance
import com.welreno.ydlcommon.http.response.Recharge
import com.welreno.ydlcommon.http.response.TestAddOrderBean
import com.welreno.ydlcommon.http.response.WXPay
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean

import io.reactivex.Observable

import java.util.ArrayList

interface YdlCommonHttp : BaseHttp {

    fun recharge(param: RechargeParam): Observable<BaseResponse<Recharge>>

    fun pay(param: BalancePayParam): Observable<BaseResponse<Any>>

    /**
     * Unlike YdlCommonApi.getCoupon, this takes no parameter object.
     */
    fun getCoupon(): Observable<BaseResponse<ArrayList<RedPacketBean>>>

    fun getBalance(param: BalanceParam): Observable<BaseResponse<Balance>>

    fun aliPay(param: PayParam.AliPayParam): Observable<BaseResponse<Recharge>>

    fun wxPay(param: PayParam.WxPayParam): Observable<BaseResponse<WXPay>>

    fun wxRecharge(param: WXRechargeIdParam): Observable<BaseResponse<WXPay>>

    fun uploadLog(param: LogParam): Observable<BaseResponse<Any>>

    /**
     * Corresponds to YdlCommonApi.testAddOrder, which posts to ceshi/add-order.
     */
    fun addOrder(param: AddOrderParam): Observable<BaseResponse<TestAddOrderBean>>

    fun getTestCoupon(): Observable<BaseAPIResponse<ArrayList<RedPacketBean>>>

}
