/*
 * Shows an order's price breakdown in a bottom dialog, lets the user pick WeChat or Alipay, then
 * requests a payment order from the server and passes it to the payment SDK through PayHelper.
 * setPayInfo stores the order and calls show(). Because onCreate reads the order, the order must
 * be set before the first show for the title and amounts to appear. Tapping pay runs doPay, which
 * runs the server call and the SDK call as one Rx chain behind a centered loading dialog, and
 * reports success to the listener after a delay. payType is shared state: the two option rows
 * write it and doPay reads it.
 */
package com.welreno.ydl_pay.pay.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.MoneyUtils
import com.obtenia.ydlcommon.utils.logs.LogWriter
import com.obtenia.ydlcommon.utils.ToastUtils
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.bean.params.AliPayParam
import com.welreno.ydl_pay.common.bean.params.WxPayParam
import com.welreno.ydl_pay.common.http.PayApi
import com.welreno.ydl_pay.pay.PayHelper
import com.welreno.ydl_pay.pay.bean.PayStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * 支付
 */
@SuppressLint("ValidFragment")
class PayDialog(context: Activity) : Dialog(context) {
    /**
     * doPay also treats a payType of 0 as WeChat; any other value that is not 1 or 0 goes to
     * Alipay.
     */
    private val WECHAT_PAY_TYPE = 1
    private val ALIPAY_PAY_TYPE = 2
    private var payType = WECHAT_PAY_TYPE
    /**
     * Assigned in init, so reading it never hits the delegate's unset error.
     */
    private var activity: Activity by Delegates.notNull()

    /**
     * Created lazily by showLoading and reused for every later payment.
     */
    private var loadingDialog: AlertDialog? = null
    private var loadingView: View? = null

    init {
        activity = context
    }

    private var callBack: PayActionListener? = null
    private var payOrder: PayInfo? = null

    /**
     * Sends payId, the constant 1 and merchantType, and unwraps the result. It switches to the
     * main thread before PayHelper.payWithWeChat receives the returned option.
     */
    private fun wxPay(payId: String, merchantType: String): Observable<PayStatus> {
        return PayApi.wxPayOrder(WxPayParam(payId, 1, merchantType))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    PayHelper.payWithWeChat(activity, it.option)
                }
    }

    /**
     * There is no observeOn here, so PayHelper.payWithAlipay runs on whatever thread delivers the
     * server result.
     */
    private fun aliPay(payId: String): Observable<PayStatus> {
        return PayApi.aliPayOrder(AliPayParam(payId, 1))
                .compose(RxTransformers.resultData())
                .flatMap {
                    PayHelper.payWithAlipay(activity, it.aliSign)
                }
    }

    @SuppressLint("CheckResult")
    private fun doPay() {
        // 非法数据校验
        if (payOrder?.payId == null) {
            ToastUtils.showError("支付id有误，请返回重试")
            return
        }

        Observable.just(payType)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    if (it == WECHAT_PAY_TYPE || it == 0) {
                        // The throws only cover a payId cleared after the check. A null
                        // merchantType is sent as the text "null". An NPE thrown here has no
                        // message, so the error branch shows "支付失败".
                        wxPay(payOrder?.payId ?: throw NullPointerException(), payOrder?.merchantType.toString())
                    } else {
                        aliPay(payOrder?.payId ?: throw NullPointerException())
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading("") }
                .doAfterTerminate {
                    if (!activity.isFinishing) {
                        dismissLoading()
                    }
                }
                .subscribe({
                    // The pay dialog closes at once. onConfirm fires 1500 ms later. The second
                    // dismissLoading does nothing if doAfterTerminate already hid the dialog,
                    // because dismissLoading checks isShowing.
                    Observable.timer(1500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                if (activity != null && !activity.isFinishing) {
                                    dismissLoading()
                                }
                                callBack?.onConfirm()
                            }
                    LogWriter.getProvider().logMessage("支付成功")
                    dismiss()
                }, {
                    // On failure the pay dialog stays open, so the user can retry or switch
                    // method.
                    ToastUtils.showError(it.message ?: "支付失败")
                    LogWriter.getProvider().logMessage("支付失败：${it.message}")
                })
    }

    /**
     * Only dismisses a dialog that is showing, so repeated calls are harmless.
     */
    private fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    private fun showLoading(msg: String) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // Returns early if the dialog is already showing, which prevents stacking dialogs on a
        // double tap.
        if (loadingDialog?.isShowing == true) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = AlertDialog.Builder(activity).create()
        }
        if (loadingView == null) {

            loadingView = LayoutInflater.from(activity).inflate(R.layout.pay_fragment_loading_dialog, null)
            loadingView?.findViewById<TextView>(R.id.tvMsg)?.visibility = View.GONE
        }

        // The custom view is set on the window after show(), so it takes the place of the
        // AlertDialog's own layout.
        loadingDialog?.show()
        loadingDialog?.window?.setContentView(loadingView)
        loadingDialog?.window?.setGravity(Gravity.CENTER)
        val lp = loadingDialog?.window!!.attributes
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)

        // For example, a 1080×1920 display gives a box 378 px wide and 384 px high.
        lp.height = (size.y * 0.2).toInt()
        lp.width = (size.x * 0.35).toInt()

        loadingDialog?.window!!.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        setContentView(R.layout.pay_dialog_pay)
        bindClickListeners()
        // This runs only on the first show. Calling setPayInfo again later does not refresh these
        // texts. Missing amounts display as 0.
        if (payOrder != null) {
            findViewById<TextView>(R.id.text_title).text = payOrder?.payTitle
                    ?: "倾诉服务"
            setOldMoney("￥${MoneyUtils.format(payOrder?.orderPrice
                    ?: 0.0)}")
            setDiscount("-￥${MoneyUtils.format(payOrder?.coupnPrice
                    ?: 0.0)}")
            setBalance("-￥${MoneyUtils.format(payOrder?.avliableMoney
                    ?: 0.0)}")
            updateMoney()
        }
    }

    /**
     * Each start reapplies full width with wrap-content height. A null background removes the
     * default dialog frame.
     */
    override fun onStart() {
        super.onStart()
        val window = window
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(null)
    }

    /**
     * Returns this so it can be chained with setPayInfo.
     */
    fun setCallBack(callBack: PayActionListener): PayDialog {
        this.callBack = callBack
        return this
    }

    fun bindClickListeners() {

        findViewById<TextView>(R.id.text_pay).setOnClickListener {
            ClickTracker.onClick(it)
            doPay()
        }
        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            ClickTracker.onClick(it)
            payType = WECHAT_PAY_TYPE
            findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.drawable.pay_img_select)
            findViewById<ImageView>(R.id.iv_alipay).setImageResource(R.drawable.pay_img_no_select)
        }
        findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            ClickTracker.onClick(it)
            payType = ALIPAY_PAY_TYPE
            findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.drawable.pay_img_no_select)
            findViewById<ImageView>(R.id.iv_alipay).setImageResource(R.drawable.pay_img_select)
        }
    }

    /**
     * Looks up views that exist only after onCreate, so call it after the dialog has been shown.
     */
    fun setPayTipVisibility(visibility: Int) {
        findViewById<TextView>(R.id.text_paytip).visibility = visibility
        findViewById<LinearLayout>(R.id.lin_pay).visibility = visibility
    }

    fun setPayInfo(payInfo: PayInfo?) {
        this.payOrder = payInfo
        show()
    }

    fun setOldMoney(moeny: String) {
        findViewById<TextView>(R.id.text_oldmoney).text = moeny
    }

    /**
     * Amount due is orderPrice − coupnPrice − avliableMoney, clamped at zero. For example, 100 −
     * 20 − 90 = −10 shows the formatted 0.0. If any of the three amounts is null, "--" is shown
     * instead.
     */
    fun updateMoney() {
        val m = if (payOrder != null && payOrder!!.orderPrice != null && payOrder!!.coupnPrice != null &&
                payOrder!!.avliableMoney != null) {
            (payOrder!!.orderPrice!! - payOrder!!.coupnPrice!! - payOrder!!.avliableMoney!!).let {
                if (it < 0) {
                    0.0
                } else {
                    it
                }
            }
        } else {
            null
        }

        if (m != null) {
            findViewById<TextView>(R.id.text_money).text = "￥${MoneyUtils.format(m)}"
        } else {
            findViewById<TextView>(R.id.text_money).text = "--"
        }
    }

    /**
     * Takes an already formatted string. onCreate passes "-￥" plus the formatted balance.
     */
    fun setBalance(moeny: String) {
        findViewById<TextView>(R.id.text_yu_e).text = moeny
    }

    /**
     * Takes an already formatted string, as onCreate does with the coupon amount.
     */
    fun setDiscount(money: String) {
        findViewById<TextView>(R.id.text_youhui).text = money
    }
}
