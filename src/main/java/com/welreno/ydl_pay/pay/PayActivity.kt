/*
 * Runs the checkout screen. It reads either plain pay parameters or a red-packet bundle from the
 * launching Intent, and that choice sets `inlet`, which every later step branches on. The screen
 * fills its views and asks the server for the account balance, then splits the amount due into
 * coupon, balance and a remaining `restPay`. `couponMoney`, `balance`, `balanceUsed`, `restPay`
 * and `payMethod` are shared state: `refreshPayViews` and the popup callback rewrite them, and the
 * pay paths read them. The pay button goes to a direct charge, a WeChat or Alipay flow, or a
 * recharge, and a success sets `RESULT_OK` and finishes.
 */
package com.welreno.ydl_pay.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.data.AppContext
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.utils.ToastHelper
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.im.api.service.IImService
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.bean.params.AliPayParam
import com.welreno.ydl_pay.common.bean.params.BalanceParam
import com.welreno.ydl_pay.common.bean.params.ChargePayParam
import com.welreno.ydl_pay.common.bean.params.WxPayParam
import com.welreno.ydl_pay.common.http.PayApi
import com.welreno.ydl_pay.pay.bean.PayOrderBean
import com.welreno.ydl_pay.pay.bean.PayStatus
import com.welreno.ydlcommon.http.params.RechargeParam
import com.welreno.ydlcommon.http.params.WXRechargeIdParam
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean
import com.welreno.ydlcommon.pay.redpacket.RedPacketPayBean
import com.welreno.ydl_pay.pay.redpacket.RedPacketPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

/**
 * 支付
 */
class PayActivity : BaseActivity() {

    /**
     * Set only when the Intent carries `EXTRA_PARAMS`; the normal-inlet paths dereference it with
     * `!!`.
     */
    private var payParams: PayParams? = null
    /**
     * Set only when the Intent carries `EXTRA_PARAMS_RED_PACKET`; its `data` list feeds the
     * red-packet popup and the preselected coupon.
     */
    private var redPacketPayBean: RedPacketPayBean? = null

    /**
     * Created on the first `showProgressDialog` call and reused after that;
     * `dismissProgressDialog` hides it but keeps the instance.
     */
    private var progressDialog: android.support.v7.app.AlertDialog? = null

    /**
     * Inflated once and reused as the content of `progressDialog`.
     */
    private var loadingView: View? = null

    /**
     * Set by `selectPayMethod`: 1 for WeChat and 2 for Alipay.
     */
    private var payType = 2//默认支付宝支付
    private var payMethod = 0 //0微信 1支付宝
    private var restPay = 0f//剩余支付
    private var balanceUsed = 0f//使用余额
    private var balance = 0f//余额
    private var couponMoney = 0f//红包金额

    /**
     * Id of the chosen red packet. "0" means no red packet, and it is reset to "0" when the user
     * clears the selection.
     */
    private var couponId = "0"
    /**
     * Text for the red-packet row, either "-￥x.xx" or "N个可用". While it is empty,
     * `updateRedPacketVisibility` hides the row.
     */
    private var couponText = ""

    private var redPacketDialog: RedPacketPopup? = null

    /**
     * Filled with the recharge id during `payByRecharge` and returned to the caller in the
     * "rechargeId" result extra.
     */
    var payId: String? = null

    private var payOrder: PayOrderBean? = null

    override fun getStatusViewOptions(): StatusViewOptions =
            StatusViewOptions(true, true)

    /**
     * Decides which parameter source fills the views and which payment path `pay` takes. It stays
     * `INLET_NORMAL` unless the Intent supplies another value.
     */
    private var inlet = INLET_NORMAL

    /**
     * The order matters: `loadIntentParams` must run first, because the other three steps read
     * `inlet`, `couponText` and the parameter objects that it sets.
     */
    override fun initDataAndEvent() {
        loadIntentParams()
        initPayViews()
        showRedPacketDialog()
        showPayNotice()
    }

    /**
     * Releases the red-packet popup, if one was created, when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshRedPacket()
    }

    override fun layoutResId(): Int = R.layout.activity_pay

    /**
     * 加载跳转传递的参数
     */
    private fun loadIntentParams() {
        // With neither extra present, every field keeps its default, and later steps return early
        // because the parameter objects are null.
        if (intent == null) return
        when {
            intent.hasExtra(EXTRA_PARAMS) -> {
                //普通充值模块
                payParams = intent.getParcelableExtra(EXTRA_PARAMS) ?: return
                // With no coupon this returns before `inlet` and `couponText` are set.
                // `couponText` stays empty, so the red-packet row is hidden.
                if (payParams!!.coupon_money == 0f) return
                couponMoney = payParams!!.coupon_money
                inlet = payParams!!.inlet
                // For example, a `coupon_money` of 5 gives "-￥5.00".
                couponText = StringBuffer().append("-").append("￥").append(formatMoney(payParams!!.coupon_money)).toString()
            }
            intent.hasExtra(EXTRA_PARAMS_RED_PACKET) -> {
                // Reaching this branch means `EXTRA_PARAMS` was absent, so `payParams` stays null
                // for this screen.
                redPacketPayBean = intent.getParcelableExtra(EXTRA_PARAMS_RED_PACKET) ?: return
                if (redPacketPayBean!!.payParams != null) {
                    inlet = redPacketPayBean!!.payParams.inlet
                }
                redPacketPayBean?.data ?: return
                if (redPacketPayBean!!.data.isEmpty()) return

                // The first red packet in the list is preselected. A missing id falls back to "0",
                // and a null `coupon_money` throws.
                couponId = redPacketPayBean!!.data[0].id ?: "0"
                couponMoney = redPacketPayBean!!.data[0].coupon_money!!
                couponText = StringBuffer().append("-").append("￥").append(formatMoney(couponMoney)).toString()
            }
            else -> {
                return
            }
        }

    }

    /**
     * Puts the texts in place, chooses between the local and the server balance, and attaches
     * every click listener. An early return in either branch also skips the listeners further
     * down.
     */
    private fun initPayViews() {
        updateRedPacketVisibility()
        when (inlet) {
            INLET_NORMAL -> {
                //普通充值模块
                payParams ?: return
                setTypeText(payParams!!.title)
                showTypeMoney(payParams!!.needPay)
                setPayButtonText(payParams!!.btnPayText)
                //type为1时不拉取余额
                if (payParams!!.type == 1) {
                    findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_Balance).visibility = View.GONE

                    // Uses the raw float's `toString`, so 30 shows as "30.0" instead of the
                    // formatted "30.00" used elsewhere.
                    findViewById<TextView>(R.id.tvRestPay).text = payParams!!.needPay.toString()

                    updateBalanceTopVisibility()
                } else {
                    // The balance request is asynchronous. The amount split is computed later, in
                    // `setBalanceValue`.
                    loadBalance()
                }
            }
            INLET_RED_PACKET -> {
                // Starts the balance request before the texts below are set. The response later
                // calls `setBalanceValue`, which recomputes the split.
                loadBalance()

                if (redPacketPayBean != null && redPacketPayBean!!.payParams != null) {
                    setTypeText(redPacketPayBean!!.payParams.title)
                    showTypeMoney(redPacketPayBean!!.payParams.needPay)
                    setPayButtonText(redPacketPayBean!!.payParams.btnPayText)
                } else {
                    return
                }
            }
            else -> {
            }
        }

        findViewById<LinearLayout>(R.id.ll_kefu).setOnClickListener {
            ClickTracker.onClick(it)
            // The IM service is looked up at click time. Any exception is only logged, so a failed
            // lookup leaves the screen as it is.
            try {
                ServiceLocator.getService(IImService::class.java).startP2PXiaoYi(this)
            } catch (e: Exception) {
                LogUtils.error(e.message)
            }
        }
        findViewById<LinearLayout>(R.id.ll_redPacket).setOnClickListener {
            ClickTracker.onClick(it)
            // The popup opens only when the red-packet bundle has a non-empty list; otherwise the
            // tap does nothing.
            showRedPacketDialogFlow()
        }

        selectPayMethod(0)

        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            ClickTracker.onClick(it)
            selectPayMethod(0)
        }
        findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            ClickTracker.onClick(it)
            selectPayMethod(1)
        }


        // The button's text is replaced by `refreshPayViews` with "（￥rest）确认付款" once the balance
        // arrives.
        findViewById<RoundCornerButton>(R.id.rcb_pay).run {
            setOnClickListener {
                ClickTracker.onClick(it)
                pay()
            }
        }
    }

    /**
     * 展示支付须知
     */
    private fun showPayNotice() {
        // The notice comes from the global info held in `AppContext.ram`. Nothing is set when it
        // is null.
        val globalInfo = AppContext.ram.globalInfo
        globalInfo?.let {
            findViewById<TextView>(R.id.tv_hint_title).text = it.info.pay_notice.title
            // The HTML line breaks in the notice content become real newlines, because a plain
            // `TextView` would print "<br>" literally.
            findViewById<TextView>(R.id.tv_hint_content).text = it.info.pay_notice.content.replace("<br>", "\n")
        }
    }

    private fun showTypeMoney(money: Float) {
        val sb = StringBuffer().append("￥").append(formatMoney(money))
        findViewById<TextView>(R.id.tvTypeMoney)!!.text = sb.toString()
    }

    private fun setTypeText(title: String) {
        findViewById<TextView>(R.id.tvType)!!.text = title
    }

    /**
     * The "more" arrow appears only for the red-packet inlet, which is the one whose row opens the
     * selection popup.
     */
    private fun updateRedPacketVisibility() {
        when {
            couponText.isEmpty() -> findViewById<LinearLayout>(R.id.ll_redPacket)!!.visibility = View.GONE
            else -> {
                if (inlet == INLET_NORMAL) {
                    findViewById<ImageView>(R.id.tvRedPacketMore).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.tvRedPacketMore).visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.ll_redPacket).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns at once if the given method is already selected. Otherwise it swaps the two check
     * images and maps 0 (WeChat) to `payType` 1 and 1 (Alipay) to `payType` 2.
     */
    private fun selectPayMethod(type: Int) {
        if (payMethod == type) return
        payMethod = type
        when (type) {
            0 -> {
                findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.drawable.pay_img_select)
                findViewById<ImageView>(R.id.iv_alipay).setImageResource(R.drawable.pay_img_no_select)
                payType = 1
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_alipay).setImageResource(R.drawable.pay_img_select)
                findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.drawable.pay_img_no_select)
                payType = 2
            }
            else -> {
            }
        }
    }

    /**
     * Splits `needPay` among the coupon, the balance and `restPay`, and shows the method picker
     * only while money is still due. With needPay 100 and coupon 20: balance 90 gives balanceUsed
     * 80 and restPay 0; balance 50 gives balanceUsed 50 and restPay 30. A coupon of 120 covers
     * everything, with both values 0.
     */
    private fun calculateBalance(needPay: Float) {
        when {
            couponMoney >= needPay -> {
                balanceUsed = 0f
                restPay = 0f
                findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.GONE
            }
            balance > (needPay - couponMoney) -> {
                balanceUsed = needPay - couponMoney
                restPay = 0f
                findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.GONE
            }
            else -> {
                balanceUsed = balance
                restPay = needPay - couponMoney - balance
                findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.VISIBLE
            }
        }
    }

    private fun setPayButtonText(text: String) {
        findViewById<RoundCornerButton>(R.id.rcb_pay)!!.text = text
    }

    /**
     * Called with the server balance, or with 0 when the request fails. For the normal inlet it
     * first sets the divider between the red-packet and balance rows. An unknown inlet returns
     * without refreshing.
     */
    private fun setBalanceValue(balance: Float) {
        this.balance = balance
        when (inlet) {
            INLET_NORMAL -> {
                payParams ?: return
                // With a balance of zero, the divider is shown only if a red-packet row is
                // present.
                if (balance == 0f) {
                    if (couponText.isEmpty()) {
                        findViewById<View>(R.id.v_redPacketAndBalance).visibility = View.GONE
                    } else {
                        findViewById<View>(R.id.v_redPacketAndBalance).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<View>(R.id.v_redPacketAndBalance).visibility = View.VISIBLE
                }
            }
            INLET_RED_PACKET -> {
                redPacketPayBean ?: return
            }
            else -> {
                return
            }
        }
        refreshPayViews()
    }

    /**
     * Recomputes the amount split from the current coupon and balance, then updates every
     * dependent view. It is called after a balance load and after each popup selection.
     */
    private fun refreshPayViews() {
        findViewById<TextView>(R.id.tvRedPacketMoney).text = couponText
        when (inlet) {
            INLET_NORMAL -> {
                when {
                    // With no coupon the same rules apply without subtracting anything. For
                    // needPay 50, a balance of 60 pays 50 and leaves 0, and a balance of 20 pays
                    // 20 and leaves 30.
                    couponMoney > 0 -> {
                        calculateBalance(payParams!!.needPay)
                    }
                    balance > payParams!!.needPay -> {
                        balanceUsed = payParams!!.needPay
                        restPay = 0f
                        findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.GONE
                    }
                    else -> {
                        balanceUsed = balance
                        restPay = payParams!!.needPay - balance
                        findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.VISIBLE
                    }
                }
            }
            INLET_RED_PACKET -> {
                // Throws if the bundle or its `payParams` is null.
                calculateBalance(redPacketPayBean?.payParams!!.needPay)
            }
            else -> {
            }
        }


        // The balance row is hidden when the balance is exactly zero.
        if (balance == 0f) {
            findViewById<LinearLayout>(R.id.ll_Balance).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_Balance).visibility = View.VISIBLE
        }

        val sb = StringBuffer().append("使用余额（可用￥").append(balance).append("）")
        val builder = SpannableStringBuilder(sb.toString())
        // The span starts at index 4, so the leading "使用余额" keeps the default color and the part
        // from "（可用" to the end turns grey. The balance is appended unformatted, so 12.5 reads
        // "12.5".
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.platform_color_999999)), 4, sb.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvBalanceTitle)!!.text = builder

        val useBalanceText = StringBuffer().append("-￥").append(formatMoney(balanceUsed))
        findViewById<TextView>(R.id.tvUseBalance)!!.text = useBalanceText.toString()

        findViewById<TextView>(R.id.tvRestPay)!!.text = formatMoney(restPay)
        // With no balance, the remaining-payment row is shown only when a red-packet list exists.
        if (balance == 0f) {
            if (redPacketPayBean == null || redPacketPayBean!!.data == null || redPacketPayBean!!.data.isEmpty()) {
                findViewById<RelativeLayout>(R.id.rl_RestPay).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rl_RestPay).visibility = View.VISIBLE
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_RestPay).visibility = View.VISIBLE
        }

        updateBalanceTopVisibility()

        // For example, a `restPay` of 30 gives "（￥30.00）确认付款".
        val restStr = StringBuffer().append("（￥").append(formatMoney(restPay)).append("）确认付款").toString()
        setPayButtonText(restStr)
    }

    private fun refreshRedPacket() {
        if (redPacketDialog != null) {
            redPacketDialog!!.release()
        }
    }

    /**
     * 按入口参数决定是否显示提示文案
     */
    private fun showRedPacketDialog() {
        // Reveals the hint title and content only when the active parameters set
        // `visibleIndemnity`; any other case leaves them as they are.
        when (inlet) {
            INLET_NORMAL -> {
                payParams ?: return
                if (!payParams!!.visibleIndemnity) return
            }
            INLET_RED_PACKET -> {
                redPacketPayBean ?: return
                if (!redPacketPayBean!!.payParams.visibleIndemnity) return
            }
            else -> {
                return
            }
        }
        findViewById<TextView>(R.id.tv_hint_title)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_hint_content)!!.visibility = View.VISIBLE
    }

    /**
     * 显示红包弹框
     */
    private fun showRedPacketDialogFlow() {
        // Needs a non-empty red-packet list; otherwise there is nothing to pick.
        if (redPacketPayBean == null || redPacketPayBean!!.data == null || redPacketPayBean!!.data.isEmpty()) return

        // The popup is built once and reused. Later taps call `update()` on it instead of building
        // a new one.
        if (redPacketDialog == null) {
            redPacketDialog = RedPacketPopup(this, redPacketPayBean!!.data, object : RedPacketPopup.RedPacketSelectListener {
                override fun onSelected(bean: RedPacketBean?) {
                    val sb = StringBuffer()
                    // A null selection clears the coupon. The row then shows how many packets are
                    // available, for example "3个可用".
                    if (bean == null) {
                        sb.append(redPacketPayBean!!.data.size).append("个可用")
                        couponId = "0"
                        couponMoney = 0f
                    } else {
                        sb.append("-").append("￥").append(formatMoney(bean.coupon_money!!))
                        couponId = bean.id ?: "0"
                        couponMoney = bean.coupon_money!!
                    }
                    couponText = sb.toString()

                    // Recomputes the split, so the new coupon changes the balance used, `restPay`
                    // and the button text.
                    refreshPayViews()
                }
            })
        } else {
            redPacketDialog!!.update()
        }
        redPacketDialog!!.showAtBottom(findViewById(R.id.rcb_pay))
    }

    private fun pay() {
        when (inlet) {
            INLET_NORMAL -> {
                //普通充值模块
                payParams ?: return
                // For the normal inlet, type 1 means a fresh recharge and type 2 means paying an
                // existing order. Any other type does nothing.
                when (payParams!!.type) {
                    1 -> {
                        payByRecharge()
                    }
                    2 -> {
                        payByDefault()
                    }
                    else -> {
                    }
                }
            }
            INLET_RED_PACKET -> {
                skipBalance()
            }
            else -> {
            }
        }
    }

    /**
     * When the coupon and balance cover everything, the order is charged directly by its pay id;
     * otherwise the rest goes through WeChat or Alipay.
     */
    private fun payByDefault() {
        if (restPay == 0f) {
            payByMethod()
        } else {
            payByMethodRx()
        }
    }

    /**
     * 剩余支付为0时，直接扣款
     */
    private fun payByMethod() {
        // The pay id comes from `payParams` or from `payOrder`, depending on `inlet`. A missing
        // source throws on `!!`.
        val payId = when (inlet) {
            INLET_NORMAL -> payParams!!.payId
            INLET_RED_PACKET -> payOrder!!.payId
            else -> payParams!!.payId
        }
        payByCharge(payId!!)
    }

    private fun skipBalance() {
    }

    /**
     * Keeps exactly two decimals, so 5f gives "5.00" and 3.456f gives "3.46". A new formatter is
     * created on each call.
     */
    private fun formatMoney(money: Float): String {
        return DecimalFormat("0.00").format(money)
    }

    override fun showProgressDialog(msg: String?) {
        // Returns if the dialog is already showing, so overlapping requests do not stack dialogs.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        }
        if (progressDialog == null) {
            progressDialog = android.support.v7.app.AlertDialog.Builder(this).create()
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.pay_fragment_loading_dialog, null)
            loadingView?.findViewById<TextView>(R.id.tvMsg)?.apply {
                visibility = View.GONE
            }
        }
        // The content view, gravity and size are applied to the window after `show()`.
        progressDialog?.show()

        progressDialog?.window?.setContentView(loadingView)
        progressDialog?.window?.setGravity(Gravity.CENTER)
        val params = progressDialog?.window!!.attributes
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // The size is taken from the screen. On 1080×1920 the dialog is 384 px high and 378 px
        // wide.
        params.height = (point.y * 0.2).toInt()//高
        params.width = (point.x * 0.35).toInt()//宽
        progressDialog?.window!!.attributes = params
    }

    override fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * 按支付单号直接扣款
     */
    @SuppressLint("CheckResult")
    private fun payByCharge(payId: String) {
        val param = ChargePayParam()
        param.payId = payId
        // On success it toasts, returns `RESULT_OK` and closes the screen. On failure it toasts
        // the error and stays open, so the user can retry.
        PayApi.charge(param)
                .compose(RxTransformers.resultData())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showProgressDialog()
                }
                .doAfterTerminate {
                    dismissProgressDialog()
                }
                .subscribe({
                    ToastHelper.LogWriter.getProvider().logMessage("支付成功")
                    ToastUtils.show("支付成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    ToastHelper.LogWriter.getProvider().logMessage("支付失败 ${it.message}")
                    ToastUtils.show("支付失败 " + it.message)
                })
    }

    /**
     * 调三方支付，根据支付方式选择支付接口
     */
    @SuppressLint("CheckResult")
    private fun payByMethodRx() {
        // Chooses the channel from `payMethod` on an IO thread. 0 means WeChat and any other value
        // means Alipay.
        Observable.just(payMethod)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    if (it == 0) {
                        buildPayObservableWeChat()
                    } else {
                        buildPayObservableAliPay()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showProgressDialog("")
                }
                .doAfterTerminate {
                    dismissProgressDialog()
                }
                .subscribe({
                    ToastHelper.LogWriter.getProvider().logMessage("支付成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    ToastHelper.LogWriter.getProvider().logMessage("支付失败 ${it.message}")
                })
    }

    /**
     * The pay id is chosen by `inlet`, as in `payByMethod`. The merchant type always comes from
     * `payParams` and is turned into a string with `toString()`.
     */
    private fun buildPayObservableWeChat(): Observable<PayStatus>? {
        return requestWxPay(when (inlet) {
            INLET_NORMAL -> payParams!!.payId
            INLET_RED_PACKET -> {
                if (payOrder == null || TextUtils.isEmpty(payOrder!!.payId!!)) return null
                payOrder!!.payId!!
            }
            else -> payParams!!.payId
        }, when (inlet) {
            INLET_NORMAL -> payParams?.merchantType
            INLET_RED_PACKET -> payParams?.merchantType
            else -> payParams?.merchantType
        }.toString())
    }

    private fun buildPayObservableAliPay(): Observable<PayStatus>? {
        return requestAliPay(when (inlet) {
            INLET_NORMAL -> payParams!!.payId
            INLET_RED_PACKET -> {
                if (payOrder == null || TextUtils.isEmpty(payOrder!!.payId!!)) return null
                payOrder!!.payId!!
            }
            else -> payParams!!.payId
        })
    }

    @SuppressLint("CheckResult")
    private fun requestWxPay(payId: String, merchantType: String): Observable<PayStatus> {
        val param = WxPayParam(payId, 1, merchantType)

        // The loading dialog is dismissed on the main thread as soon as the order data arrives,
        // before `PayHelper.payWithWeChat` receives its `option`.
        return PayApi.wxPay(param)
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    dismissProgressDialog()
                }
                .flatMap {
                    PayHelper.payWithWeChat(this, it.option)
                }
    }

    @SuppressLint("CheckResult")
    private fun requestAliPay(payId: String): Observable<PayStatus> {
        val param = AliPayParam(payId, 1)
        return PayApi.aliPay(param)
                .compose(RxTransformers.resultData())
                .flatMap {
                    // All three branches make the same call with the returned `aliSign`.
                    when (inlet) {
                        INLET_NORMAL -> PayHelper.payWithAlipay(this, it.aliSign)
                        INLET_RED_PACKET -> PayHelper.payWithAlipay(this, it.aliSign)
                        else -> PayHelper.payWithAlipay(this, it.aliSign)
                    }
                }
    }

    /**
     * 直接充值流程
     */
    @SuppressLint("CheckResult")
    private fun payByRecharge() {
        payParams ?: return
        // The amount is truncated to a whole number, so a `needPay` of 99.9 is sent as "99".
        val needPay = "${payParams!!.needPay.toInt()}"
        val param = RechargeParam(needPay)
        // Creates a recharge first, then pays it through the selected method. WeChat needs a
        // second request for its options, while Alipay uses the `aliSign` from the first response.
        PayApi
                .recharge(param)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Stored here so the success handler can return it to the caller.
                    payId = it.data.rechargeId
                    if (payMethod == 0) {
                        PayApi.wxRecharge(WXRechargeIdParam(it.data.rechargeId))
                                .compose(RxTransformers.resultData())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    dismissProgressDialog()
                                }
                                .flatMap {
                                    PayHelper.payWithWeChat(this, it.option)
                                }
                    } else {
                        PayHelper.payWithAlipay(this, it.data.aliSign)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showProgressDialog("")
                }
                .doAfterTerminate {
                    dismissProgressDialog()
                }
                .subscribe({

                    ToastHelper.LogWriter.getProvider().logMessage("支付成功")
                    ToastUtils.show("支付成功")
                    val intent = Intent()
                    intent.putExtra("rechargeId", payId)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }, {
                    ToastHelper.LogWriter.getProvider().logMessage("支付失败 ${it.message}")
                    ToastUtils.show("支付失败 ${it.message}")
                })
    }

    @SuppressLint("CheckResult")
    private fun loadBalance() {
        // Any failure counts as a zero balance, so `setBalanceValue` still runs and the views are
        // laid out.
        PayApi
                .balance(BalanceParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showProgressDialog()
                }
                .doAfterTerminate {
                    dismissProgressDialog()
                }
                .subscribe({
                    setBalanceValue(it.data.balance)
                    ToastHelper.LogWriter.getProvider().logMessage("余额 = ${it.data.balance}")
                }, {
                    ToastHelper.LogWriter.getProvider().logMessage("请求余额失败 ${it.message}")
                    setBalanceValue(0f)
                })
    }

    /**
     * The divider above the red-packet and balance rows is hidden only when both rows are hidden.
     * It reads their current visibility, so it must run after they are updated.
     */
    private fun updateBalanceTopVisibility() {
        val llRedPacket = findViewById<LinearLayout>(R.id.ll_redPacket)
        val llBalance = findViewById<LinearLayout>(R.id.ll_Balance)
        if (llRedPacket.visibility == View.GONE && llBalance.visibility == View.GONE) {
            findViewById<View>(R.id.v_balanceTop).visibility = View.GONE
        } else {
            findViewById<View>(R.id.v_balanceTop).visibility = View.VISIBLE
        }
    }

    companion object {

        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_PARAMS_RED_PACKET = "params_redPacket"

        private const val INLET_NORMAL = 1//普通充值入口
        private const val INLET_RED_PACKET = 2//红包入口

        /**
         * Builds the Intent for the normal inlet. The screen reports through `setResult`, so
         * callers start it for a result.
         */
        fun buildPayIntent(activity: Activity, payParams: PayParams): Intent {
            ToastHelper.LogWriter.getProvider().logMessage("跳转到支付界面")
            return Intent(activity, PayActivity::class.java)
                    .apply {
                        putExtra(EXTRA_PARAMS, payParams)
                    }
        }

        /**
         * Builds the Intent for the red-packet inlet. `loadIntentParams` reads the bundle's
         * `payParams` to choose the inlet.
         */
        fun buildRedPacketIntent(activity: Activity, redPacketPayBean: RedPacketPayBean): Intent {
            ToastHelper.LogWriter.getProvider().logMessage("跳转到支付界面")
            return Intent(activity, PayActivity::class.java)
                    .apply {
                        putExtra(EXTRA_PARAMS_RED_PACKET, redPacketPayBean)
                    }
        }
    }

}
