/*
 * Shows a bottom-anchored payment dialog that loads what is owed, lets the user pick a coupon and
 * how the balance is used, then pays through Alipay, WeChat or a direct charge. show() triggers
 * onCreate, which calls requestBalance when a pay ID was given and requestPayInfo otherwise. Each
 * response builds the pages of a NoScrollViewPager, with pay details at index 0 and coupons at
 * index 1. Confirming on the details page either creates an order with pay() or uses the given
 * payId, then calls requestAliSign, requestWxPay or charge(). The loading dialog opened in show()
 * stays up across this chain until an end point calls dismissLoading and reports to PayListener,
 * and WeChat outcomes arrive through the EventBus onEvent handler.
 */
package com.welreno.ydl_pay.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.welreno.common.tools.DensityUtils
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.bean.AliPayResult
import com.welreno.ydl_pay.common.bean.BalanceBean
import com.welreno.ydl_pay.common.bean.Coupon
import com.welreno.ydl_pay.common.bean.CouponList
import com.welreno.ydl_pay.common.bean.PayEvent
import com.welreno.ydl_pay.common.bean.PayInfo
import com.welreno.ydl_pay.common.bean.PayOrder
import com.welreno.ydl_pay.common.bean.RechargeResult
import com.welreno.ydl_pay.common.bean.WxPayOrder
import com.welreno.ydl_pay.common.bean.params.AliPayParam
import com.welreno.ydl_pay.common.bean.params.ApplyParam
import com.welreno.ydl_pay.common.bean.params.BalanceParam
import com.welreno.ydl_pay.common.bean.params.ChargePayParam
import com.welreno.ydl_pay.common.bean.params.CouponOrderParam
import com.welreno.ydl_pay.common.bean.params.GoodsOrderParam
import com.welreno.ydl_pay.common.bean.params.WxPayParam
import com.welreno.ydl_pay.common.http.NetworkUtil2
import com.welreno.ydl_pay.common.http.PayApi
import com.welreno.ydl_pay.common.widget.NoScrollViewPager
import com.welreno.ydl_pay.common.widget.PayCouponView
import com.welreno.ydl_pay.common.widget.PayInfoDetailView

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Instances come only from PayBuilder.build(), since both constructors are private.
 */
class CommonPayDialog : Dialog {

    /**
     * payType values are sent to the server as orderType; for payWay, ensurePay and pay treat 1024
     * as WeChat and any other value as Alipay.
     */
    companion object {
        const val PAY_TYPE_COURSE = 1 // 课程
        const val PAY_TYPE_2 = 2
        const val PAY_TYPE_3 = 3
        const val PAY_TYPE_PAY_ID = 5 //按支付ID支付
        const val PAY_TYPE_4 = 4
        private const val PAY_WAY_1024 = 1024
        private const val PAY_WAY_1025 = 1025
    }

    /**
     * Amount owed in the pay-ID flow; requestBalance unwraps it with !!, so setPayMoney must be
     * called for that flow.
     */
    private var payMoney: Float? = null
    /**
     * Chooses the flow in onCreate and is sent as orderType; PAY_TYPE_PAY_ID skips order creation
     * entirely.
     */
    private var payType: Int = 0
    private var goodsId: String? = null
    /**
     * Set only by setPayId; the pay-ID branch of showPayInfo and charge() unwrap or send it.
     */
    private var payId: String? = null
    private var listener: PayListener? = null
    private var loadingDialog: AlertDialog? = null
    private var loadingView: View? = null
    /**
     * Pages backing ViewPagerAdapter in index order; showPayInfo appends one page and
     * showPayInfoWithCoupon appends two.
     */
    private var pageViews = ArrayList<LinearLayout>()
    private var payInfoView: PayInfoDetailView? = null
    private var couponView: PayCouponView? = null
    /**
     * Cached after the first successful requestCouponList, so later coupon taps only switch pages.
     */
    private var couponList: CouponList? = null
    /**
     * Last coupon picked or confirmed on the coupon page; it is passed back into
     * couponView.setData when the list is shown.
     */
    private var selectedCoupon: Coupon? = null
    private var payWay = 0
    /**
     * Assigned in the builder constructor before any request runs; used for messages, thread hops
     * and the Alipay task.
     */
    private lateinit var activity: Activity

    /**
     * Base constructor that applies the dialog style; it is reached only through the builder
     * constructor.
     */
    private constructor(context: Context) : super(context, R.style.pay_common_dialog_style)

    /**
     * Copies builder state; reading builder.listener throws if setListener was never called,
     * because that field is lateinit.
     */
    private constructor(builder: PayBuilder):this(builder.mActivity){
        goodsId = builder.goodsId
        activity = builder.mActivity
        listener = builder.listener
        payType = builder.payType
        payMoney = builder.payMoney
        payId = builder.payId
    }

    /**
     * 获取用户的可用余额
     */
    @SuppressLint("CheckResult")
    private fun requestBalance() {
        // Results are observed on the main thread, so the view lookups in the callback run there.
        PayApi.service.getBalance(BalanceParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<HttpResponse<BalanceBean>> {
                    override fun accept(response: HttpResponse<BalanceBean>) {
                        dismissLoading()
                        val data = response.data
                        if (response.status == 200 && data != null) { //status 和 code 两种写法
                            // Swaps the progress layout for the pager once data has arrived.
                            findViewById<RelativeLayout>(R.id.progress_layout).visibility = View.GONE
                            findViewById<NoScrollViewPager>(R.id.view_pager).visibility = View.VISIBLE
                            val payInfo = PayInfo()
                            payInfo.availableMoney = data.balance //可用余额
                            // The balance endpoint supplies no fee, so the amount comes from
                            // setPayMoney, and coupons are turned off because this flow builds no
                            // coupon page.
                            payInfo.applyFee = payMoney!!//支付费用
                            payInfo.isShowCoupon = false //不显示优惠卷
                            showPayInfo(payInfo)
                        } else {
                            PayMessageType.shower.show(activity, response.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        dismissLoading()
                        PayMessageType.shower.show(activity, e.message ?: e.toString())
                    }
                })
    }

    /**
     * 收费payinfo中获取费用信息和优惠卷信息
     */
    @SuppressLint("CheckResult")
    private fun requestPayInfo() {
        // Bails out before any request; dismissLoading here closes the spinner that show() opened.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            PayMessageType.shower.show(activity, activity.getString(R.string.net_error))
            dismissLoading()
            return
        }
        //获取支付详情页面信息
        val param = GoodsOrderParam()
        param.goodsId = goodsId
        // payType goes to the server as a decimal string, e.g. PAY_TYPE_COURSE becomes "1".
        param.orderType = payType.toString()
        PayApi.service.getPayInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<HttpResponse<PayInfo>> {
                    override fun accept(response: HttpResponse<PayInfo>) {
                        dismissLoading()
                        val data = response.data
                        if (response.code == 200 && data != null) {
                            findViewById<RelativeLayout>(R.id.progress_layout).visibility = View.GONE
                            findViewById<NoScrollViewPager>(R.id.view_pager).visibility = View.VISIBLE
                            showPayInfoWithCoupon(data)
                        } else {
                            PayMessageType.shower.show(activity, response.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        dismissLoading()
                        PayMessageType.shower.show(activity, e.message ?: e.toString())
                    }
                })
    }


    private fun showPayInfo(payInfo: PayInfo) {
        findViewById<NoScrollViewPager>(R.id.view_pager).setScanScroll(false)
        payInfoView = PayInfoDetailView(activity, object : PayInfoDetailView.DetailListener {
            // Coupon selection does nothing in the pay-ID flow.
            override fun selectCoupon(couponId: String) {
                //选择优惠卷
            }

            override fun ensurePay(payWay: Int, payMoney: Float, useMoneyType: Int, code: String, couponType: String) {
                // This view is built only from requestBalance, which runs only for
                // PAY_TYPE_PAY_ID, so this check holds on every call from here.
                if (payType == PAY_TYPE_PAY_ID) {//已有支付ID，不走下单接口
                    showLoading()
                    // A payMoney of 0 or less skips the third-party sign request and calls
                    // charge() instead.
                    if (payMoney > 0) { //需要支付
                        if (payWay != PAY_WAY_1024) { //支付宝支付
                            // useMoneyType 2 is sent as 1 and any other value as 0, e.g. 3 becomes
                            // 0.
                            requestAliSign(payId!!, if (useMoneyType == 2) 1 else 0)
                        } else  {//微信支付
                            val need_recharge = useMoneyType == 2
                            requestWxPay(payId!!, if (need_recharge) 1 else 0, payInfo.merchantType)
                        }
                    } else { //直接扣款
                        charge()
                    }
                }
            }

        })
        // An id of "0" is cleared to null before setData, so the view receives null instead of
        // that coupon.
        val maxCoupon = payInfo.maxCoupon
        if (maxCoupon != null && TextUtils.equals(maxCoupon.id, "0")) { //没有优惠卷
            payInfo.maxCoupon = null
        }
        payInfoView!!.setData(payInfo, payType)
        // Appends rather than replaces, then sets a fresh adapter so the pager reads the updated
        // list.
        pageViews.add(payInfoView!!)
        findViewById<NoScrollViewPager>(R.id.view_pager).adapter = ViewPagerAdapter()
        findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 0
    }

    /**
     * 直接扣款，不走下单接口
     */
    @SuppressLint("CheckResult")
    private fun charge() {
        // The subscription has no observeOn, so callbacks run on the io thread and UI work is
        // posted with runOnUiThread; dismissLoading does its own posting.
        val payParam = ChargePayParam()
        payParam.payId = payId
        PayApi.service.charge(payParam).subscribeOn(Schedulers.io())
                .subscribe(object : Consumer<HttpResponse<Any>> {
                    override fun accept(response: HttpResponse<Any>) {
                        dismissLoading()
                        // Success here requires code 0 and non-null data, while the other calls in
                        // this class check for 200.
                        if (response.data != null && response.code == 0) {
                            activity.runOnUiThread {
                                listener!!.onSuccesed()
                                dismiss()
                            }
                        } else {
                            activity.runOnUiThread { PayMessageType.shower.show(activity, response.msg) }
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        activity.runOnUiThread { PayMessageType.shower.show(activity, e.localizedMessage) }
                        dismissLoading()
                    }
                })
    }

    /**
     * 提交支付，产生订单号
     *
     * @param payWay       1024：微信，其他：支付宝
     * @param payMoney     具体的价格
     * @param useMoneyType 余额使用方式
     * @param code         优惠券码
     * @param couponType   优惠券类型
     */
    @SuppressLint("CheckResult")
    private fun pay(payWay: Int, payMoney: Float, useMoneyType: Int, code: String?,couponType: String?) {
        // Returns before showLoading, so this path opens no spinner.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            PayMessageType.shower.show(activity, activity.getString(R.string.net_error))
            return
        }
        this.payWay = payWay
        //1.生成支付
        val payParam = CouponOrderParam()
        payParam.goodsId = goodsId
        // Empty strings are sent as null, e.g. a code of "" gives a null code field.
        payParam.code = if (TextUtils.isEmpty(code)) null else code
        payParam.couponType = if (TextUtils.isEmpty(couponType)) null else couponType
        payParam.orderType = payType.toString()
        // useMoneyType is sent unmapped here, while the sign requests below get it reduced to 1 or
        // 0.
        payParam.payType = useMoneyType.toString()
        showLoading()
        PayApi.service.createOrder(payParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<HttpResponse<PayOrder>> {
                    override fun accept(response: HttpResponse<PayOrder>) {
                        val data = response.data
                        if (response.code == 200 && data != null) {
                            // payStatus true is treated as already paid, so the dialog reports
                            // success and no Alipay or WeChat step follows.
                            if (data.payStatus) {
                                dismissLoading()
                                PayMessageType.shower.show(activity, "支付成功")
                                if (listener != null) {
                                    listener!!.onSuccesed()
                                }
                                dismiss()
                            } else {
                                // The spinner stays up on this branch; the sign request chain
                                // dismisses it.
                                if (payWay != PAY_WAY_1024) {//支付宝支付
                                    val payId = data.payId
                                    // A null payId throws inside this callback, and RxJava routes
                                    // that to the error consumer below.
                                    requestAliSign(payId!!, if (useMoneyType == 2) 1 else 0)
                                } else {//微信支付
                                    val payId = data.payId
                                    requestWxPay(payId!!, if (useMoneyType == 2) 1 else 0, data.merchantType)
                                }
                            }
                        } else {
                            dismissLoading()
                            PayMessageType.shower.show(activity, response.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        dismissLoading()
                        PayMessageType.shower.show(activity, e.message ?: e.toString())
                    }
                })
    }

    /**
     * Serves the prebuilt pageViews directly; each page is its own key object, which
     * isViewFromObject compares by identity.
     */
    inner class ViewPagerAdapter : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Only detaches the page, so instantiateItem can add the same view again later.
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pageViews[position]
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }


    /**
     * 请求支付宝签名，成功后发起支付宝支付
     *
     * @param payId        支付ID
     * @param useMoneyType 是否使用余额
     */
    @SuppressLint("CheckResult")
    private fun requestAliSign(payId: String, useMoneyType: Int) {
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            activity.runOnUiThread { PayMessageType.shower.show(activity, activity.getString(R.string.net_error)) }
            dismissLoading()
            return
        }
        // useMoneyType arrives already reduced to 1 or 0 by the callers.
        val param = AliPayParam(payId, useMoneyType)
        PayApi.service.getAliSign(param)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Consumer<HttpResponse<RechargeResult>> {
                    override fun accept(response: HttpResponse<RechargeResult>) {
                        val data = response.data
                        // Only data is checked, not code; a null aliSign throws and reaches the
                        // error consumer.
                        if (data != null) {
                            val sign = data.aliSign!!
                            startAliPay(sign)
                        } else {
                            activity.runOnUiThread { PayMessageType.shower.show(activity, response.msg) }
                            dismissLoading()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        activity.runOnUiThread { PayMessageType.shower.show(activity, e.localizedMessage) }
                        dismissLoading()
                    }
                })
    }

    /**
     * 请求微信签名
     *
     * @param payId        orderId
     * @param useMoneyType 是否使用余额
     */
    @SuppressLint("CheckResult")
    private fun requestWxPay(payId: String, useMoneyType: Int,merchantType:String?) {
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            activity.runOnUiThread {
                PayMessageType.shower.show(activity, activity.getString(R.string.net_error))
            }
            dismissLoading()
            return
        }
        // merchantType comes from PayInfo in the pay-ID flow and from PayOrder after createOrder.
        val param = WxPayParam(payId, useMoneyType,merchantType)
        PayApi.service.getWxPayOrder(param)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Consumer<HttpResponse<WxPayOrder>> {
                    override fun accept(response: HttpResponse<WxPayOrder>) {
                        val data = response.data
                        if (data != null) {
                            // option is unwrapped with !!; startWxPay then runs on the io thread
                            // as well.
                            startWxPay(data.option!!)
                        } else {
                            activity.runOnUiThread {
                                PayMessageType.shower.show(activity, response.msg)
                            }
                            dismissLoading()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        activity.runOnUiThread {
                            PayMessageType.shower.show(activity, e.localizedMessage)
                        }
                        dismissLoading()
                    }
                })
    }

    private fun startAliPay(orderInfo: String) {
        val alipay = PayTask(activity)
        // payV2 blocks until the Alipay flow returns, so this call has to stay off the main
        // thread, as its io-thread caller ensures.
        val result = alipay.payV2(orderInfo, true)
        val payResult = AliPayResult(result)
        // Only status "9000" counts as success; any other status shows memo and leaves the dialog
        // open.
        if ("9000" == payResult.resultStatus) {
            activity.runOnUiThread {
                PayMessageType.shower.show(activity, "支付成功")
                listener!!.onSuccesed()
                dismiss()
            }
            dismissLoading()
        } else {
            dismissLoading()
            activity.runOnUiThread {
                PayMessageType.shower.show(activity, payResult.memo)
            }
        }
    }

    private fun startWxPay(wxPayInfo: WxPayOrder.WxPayInfo) {
        // Created with a null appId; registerApp below supplies the id received from the server
        // before the request is sent.
        val msgApi = WXAPIFactory.createWXAPI(context, null)
        //微信客户端版本需支持支付
        val isPaySupported = msgApi.wxAppSupportAPI >= 570425345
        // When the installed client reports a lower API level, onFailed is posted to the UI thread
        // and no request is sent.
        if (!isPaySupported) {
            dismissLoading()
            activity.runOnUiThread { listener?.onFailed() }
            return
        }
        msgApi.registerApp(wxPayInfo.appid)
        val request = PayReq()
        request.appId = wxPayInfo.appid
        request.partnerId = wxPayInfo.partnerid
        request.prepayId = wxPayInfo.prepayid
        // Fixed packageValue of the WeChat pay request; every other field comes from the server's
        // option.
        request.packageValue = "Sign=WXPay"
        request.nonceStr = wxPayInfo.noncestr
        request.timeStamp = wxPayInfo.timestamp
        request.sign = wxPayInfo.sign
        // Nothing here dismisses the spinner after sendReq; the outcome is handled in onEvent.
        msgApi.sendReq(request)
    }

    //支付结果事件
    fun onEvent(event: PayEvent) {
        // EventBus delivers PayEvent to this method by its onEvent name while the dialog is
        // registered, from onCreate or onStart until onStop.
        dismissLoading()
        if (event.success) {//支付成功
            PayMessageType.shower.show(activity, "支付成功")
            listener!!.onSuccesed()
            dismiss()
        } else {
            if (!TextUtils.isEmpty(event.msg)) {
                PayMessageType.shower.show(activity, event.msg!!)
            }
            // listener is unwrapped with !!; a failure calls onFailed and leaves the dialog open.
            listener!!.onFailed()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestCouponList() {//获取可用优惠卷
        // Fetches coupons the first time selectCoupon is tapped; success caches couponList and
        // opens the coupon page.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            PayMessageType.shower.show(activity, activity.getString(R.string.net_error))
            return
        }
        val param = ApplyParam()
        val packageName = activity.packageName
        // applyEnds depends on the host package name: "5" for a name ending in zj.android, else
        // "3".
        param.applyEnds = if (packageName.endsWith("zj.android")) "5" else "3"
        param.goodsId = goodsId
        // Course purchases also send services "3"; other types leave it unset.
        if (payType == PAY_TYPE_COURSE) {
            param.services = "3"
        }
        showLoading()
        PayApi.service.getCouponList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<HttpResponse<CouponList>> {
                    override fun accept(response: HttpResponse<CouponList>) {
                        dismissLoading()
                        val data = response.data
                        if (response.code == 200 && data != null) {
                            couponList = data
                            showCouponPage()
                        } else {
                            PayMessageType.shower.show(activity, response.msg)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        dismissLoading()
                        PayMessageType.shower.show(activity, e.message ?: e.toString())
                    }
                })
    }

    /**
     * 显示支付信息页和优惠卷选择页
     */
    private fun showPayInfoWithCoupon(payInfo: PayInfo) {
        findViewById<NoScrollViewPager>(R.id.view_pager).setScanScroll(false)
        payInfoView = PayInfoDetailView(activity, object : PayInfoDetailView.DetailListener {
            // The coupon list loads lazily: the first tap requests it, later taps jump straight to
            // page 1.
            override fun selectCoupon(couponId: String) {
                //选择优惠卷
                if (couponList != null) {
                    findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 1
                } else {
                    requestCouponList()
                }
            }

            override fun ensurePay(payWay: Int, payMoney: Float, useMoneyType: Int, code: String, couponType: String) {
                // pay() ignores payMoney and sends goodsId, code, couponType and useMoneyType to
                // createOrder.
                pay(payWay, payMoney, useMoneyType, code, couponType)
            }
        })
        val maxCoupon = payInfo.maxCoupon
        if (maxCoupon != null && TextUtils.equals(maxCoupon.id, "0")) { //没有优惠卷
            payInfo.maxCoupon = null
        }
        payInfoView!!.setData(payInfo, payType)
        couponView = PayCouponView(activity)
        couponView!!.setListener(object : PayCouponView.CouponListener {
            override fun onSelectCoupon(coupon: Coupon?) {
                // Both callbacks store the choice, return to page 0 and push it into the details
                // view; a null coupon is passed on unchanged.
                selectedCoupon = coupon
                findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 0
                payInfoView!!.setCouponData(coupon)
            }

            override fun onBackClick(coupon: Coupon?) {
                selectedCoupon = coupon
                findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 0
                payInfoView!!.setCouponData(coupon)
            }
        })
        pageViews.add(payInfoView!!)
        pageViews.add(couponView!!)
        findViewById<NoScrollViewPager>(R.id.view_pager).adapter = ViewPagerAdapter()
        findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 0
    }


    private fun showCouponPage() {
        // Needs both views from showPayInfoWithCoupon and the cached couponList; goodsId must also
        // be set or its !! throws.
        payInfoView!!.setAvailableCount(couponList!!.availableCount)
        couponView!!.setData(couponList!!, payType == PAY_TYPE_COURSE, selectedCoupon, goodsId!!)
        findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 1//显示优惠卷界面
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_dialog_common_pay)
        // Full-width, content-height window pinned to the bottom of the screen.
        this.window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.window!!.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.window!!.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        // Registers here, and onStart registers only when not already registered, so the first
        // start does not register twice.
        EventBus.getDefault().register(this)
        //获取页面显示数据
        if (payType == PAY_TYPE_PAY_ID) { //按支付ID支付
            val layoutParams = findViewById<NoScrollViewPager>(R.id.view_pager).layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The pay-ID flow has a single page, shown at a fixed height of 371 dp.
            layoutParams.height = DensityUtils.dp(371f)
            findViewById<NoScrollViewPager>(R.id.view_pager).layoutParams = layoutParams
            requestBalance()
        } else {
            requestPayInfo()
        }
    }


    override fun onStart() {
        super.onStart()
        // Re-registers after a stop so PayEvents are received again once the dialog is visible.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregisters while stopped, so a PayEvent posted in that time is not delivered to this
        // dialog.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun showLoading() {
        // Returns early so repeated calls do not stack dialogs; the dialog and its view are built
        // once and reused.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = AlertDialog.Builder(activity).create()
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(activity).inflate(R.layout.pay_loading_dialog, null)
        }
        loadingDialog?.show()
        // Content is set after show(), once the AlertDialog has built its own layout, so the
        // inflated view replaces it.
        loadingDialog?.window?.setContentView(loadingView)
        loadingDialog?.window?.setGravity(Gravity.CENTER)
        val params = loadingDialog?.window!!.attributes
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        // Sized from the display, e.g. 1080 x 1920 gives 378 px wide and 384 px tall.
        params.height = (point.y * 0.2).toInt()
        params.width = (point.x * 0.35).toInt()
        loadingDialog?.window!!.attributes = params
    }

    private fun dismissLoading() {
        // Posted to the UI thread so io-thread callbacks can call it; a dialog that is closed or
        // was never built is left alone.
        activity.runOnUiThread {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        // super.show() runs onCreate on first show, which starts a request; the spinner then
        // covers it until the response calls dismissLoading.
        showLoading()
    }

    /**
     * Collects settings for the dialog; payType ends up as whatever setCourseId, setPayId or
     * setBusinessType set last.
     */
    class PayBuilder(internal var mActivity: Activity) {
        internal var goodsId: String? = null
        /**
         * Must be set with setListener before build(), or the dialog constructor throws.
         */
        internal lateinit var listener: PayListener //回调接口
        private var isTestEnvironment: Boolean = true //是否是测试环境
        private var uid: String? = null //用户uid
        private var token: String? = null //用户token
        private var ffrom: String? = null
        internal var payType: Int = 0
        internal var payMoney: Float? = null
        internal var payId: String? = null

        fun setGoodsId(goodsId: String): PayBuilder {
            this.goodsId = goodsId
            return this
        }

        /**
         * 课程
         *
         * @param courseId 课程ID
         */
        fun setCourseId(courseId: String): PayBuilder {
            // Overwrites any payType set earlier by setBusinessType or setPayId.
            goodsId = courseId
            payType = PAY_TYPE_COURSE//TYPE COURSE
            return this
        }

        /**
         * 按支付id支付
         */
        fun setPayId(payId: String): PayBuilder {
            this.payId = payId
            // Selects the flow that reads the balance and needs setPayMoney.
            payType = PAY_TYPE_PAY_ID
            return this
        }

        /**
         * 传入需要支付的价格
         */
        fun setPayMoney(money: Float): PayBuilder {
            this.payMoney = money
            return this
        }


        /**
         * 接口回调
         */
        fun setListener(listener: PayListener): PayBuilder {
            this.listener = listener
            return this
        }


        /**
         * Replaces payType outright, e.g. setPayId then setBusinessType(1) ends in the course flow
         * with payId still set.
         */
        fun setBusinessType(payType: Int): PayBuilder {
            this.payType = payType
            return this
        }


        /**
         * 是否是测试环境
         * false:正式环境
         * true:测试环境
         */
        fun setIsTestEnvironment(isTestEnvironment: Boolean): PayBuilder {
            this.isTestEnvironment = isTestEnvironment
            return this
        }

        /**
         * @param uid 用户uid
         */
        fun setUid(uid: String): PayBuilder {
            this.uid = uid
            return this
        }

        /**
         * @param token 用户token
         */
        fun setToken(token: String): PayBuilder {
            this.token = token
            return this
        }

        fun setFfrom(ffrom: String): PayBuilder {
            this.ffrom = ffrom
            return this
        }

        private fun initHttpHeadConfig() {
            NetworkUtil2.HttpHeaderConfig.init(mActivity)
        }

        fun build(): CommonPayDialog {
            //设置header
            initHttpHeadConfig()
            // The header config is set up here, before any PayApi request can start from show().
            return CommonPayDialog(this)
        }
    }

    /**
     * Every success path calls onSuccesed and then dismiss(); onFailed comes from onEvent and from
     * the unsupported WeChat check.
     */
    interface PayListener {
        fun onSuccesed()//支付成功

        fun onFailed()//支付失败
    }
}
