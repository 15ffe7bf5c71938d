/*
 * Shows a payment screen for one of two entry flows, reads its inputs from the launching Intent,
 * and pays what is left by balance, WeChat or Alipay. initDataAndEvent runs getParam first, which
 * sets inlet, the red packet amount and its display text, then initView, which fills the header
 * and wires the clicks, then the notice visibility and text. The balance reply goes to setData,
 * and red packet selection in the popup also ends in resetPayMoney; that method and calculation
 * share canBalanceMoney, payMoney and the visibility of the method list. On the pay button, inlet
 * 1 either recharges or pays, inlet 2 first places an order, and choicePayment uses balance
 * payment only when payMoney is exactly zero.
 */
package com.welreno.ydlcommon.pay

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.support.v7.app.AlertDialog
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.welreno.common.view.popupwindows.TipsPopupWindow
import com.welreno.ydlcommon.GlobalInfo
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.data.YdlDataManager
import com.welreno.ydlcommon.http.RxUtils
import com.welreno.ydlcommon.http.ThrowableConsumer
import com.welreno.ydlcommon.http.params.AddOrderParam
import com.welreno.ydlcommon.http.params.BalanceParam
import com.welreno.ydlcommon.http.params.BalancePayParam
import com.welreno.ydlcommon.http.params.PayParam
import com.welreno.ydlcommon.http.params.RechargeParam
import com.welreno.ydlcommon.http.params.WXRechargeIdParam
import com.welreno.ydlcommon.http.response.Balance
import com.welreno.ydlcommon.http.response.TestAddOrderBean
import com.welreno.ydlcommon.log.LogHelper
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean
import com.welreno.ydlcommon.pay.redpacket.RedPacketPayBean
import com.welreno.ydlcommon.pay.redpacket.RedPacketPopWindow
import com.welreno.ydlcommon.remind.ToastHelper
import com.welreno.ydlcommon.router.YdlCommonRouterManager
import com.welreno.ydlcommon.utils.UMEventUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_pay.*

class PayActivity : BaseActivity() {
    companion object {

        /**
         * Extra key for a PayParams; getParam checks it before PARAMS_RED, so an Intent carrying
         * both is read as the PayParams flow.
         */
        private const val PARAMS = "params"
        private const val PARAMS_RED = "params_redPacket"

        /**
         * These values are stored in payType, but the request paths below choose WeChat or Alipay
         * by select, not by payType.
         */
        private const val PAY_WECHAT = 1
        private const val PAY_ALI = 2

        /**
         * Each newIntent overload puts exactly one of the two extras, which is what decides the
         * branch taken in getParam.
         */
        internal fun newIntent(activity: Activity, payParams: PayParams): Intent {
            LogHelper.getInstance().writeLogSync("跳转到支付界面")
            return Intent(activity, PayActivity::class.java).apply {
                putExtra(PARAMS, payParams)
            }
        }

        /**
         * Intent for the flow carrying red packets; getParam takes inlet from its nested payParams
         * and preselects the first packet in its data list.
         */
        internal fun newIntent(activity: Activity, redPacketPayBean: RedPacketPayBean): Intent {
            LogHelper.getInstance().writeLogSync("跳转到支付界面")
            return Intent(activity, PayActivity::class.java).apply {
                putExtra(PARAMS_RED, redPacketPayBean)
            }
        }
    }

    // getParam fills at most one of these two, chosen by the extra present; the inlet branches
    // below read the one that matches their flow.
    private var payParams: PayParams? = null
    private var redPacketPayBean: RedPacketPayBean? = null

    // canBalanceMoney is the part of the price covered by balance and payMoney the rest left for
    // WeChat or Alipay; only calculation and resetPayMoney write them.
    private var canBalanceMoney: Float = 0.0f
    private var payMoney: Float = 0.0f
    override fun layoutResId(): Int = R.layout.activity_pay

    // 0 means WeChat and 1 means Alipay. It starts at 0, so the first selectPayType(0) call skips
    // its body and the icons keep their layout state.
    var select: Int = 0
    // The dialog and its content view are built once in showProgressDialog and then reused for
    // every later request.
    private var dialog: AlertDialog? = null
    private var dialogContentView: View? = null

    // 1 is the PayParams flow (pay or recharge), 2 the red packet flow. In the PARAMS branch inlet
    // is copied only when coupon_money is non-zero, so otherwise it stays 1.
    private var inlet: Int = 1

    /**
     * 余额
     */
    private var balanceMoney: Float = 0.0f

    /**
     * 红包金额
     */
    private var redPacketMoney: Float = 0.0f

    /**
     * 显示的红包金额
     */
    private var redPacketMoneyContent: String = ""

    /**
     * 使用的红包id
     */
    private var redPacketId: String? = "0"

    /**
     * 红包弹窗
     */
    private var redPacketPopWindow: RedPacketPopWindow? = null

    // Order returned by addOrder; inlet 2 takes its payId for balance, WeChat and Alipay payment,
    // so it is null until addOrder succeeds.
    private var testAddOrderBean: TestAddOrderBean? = null

    /**
     * 支付类型，1微信，2支付宝
     */
    private var payType: Int = PAY_ALI

    // Reads the extras into fields. Example: coupon_money 5 gives redPacketMoney 5.0 and
    // redPacketMoneyContent "-￥5.00"; a zero coupon leaves the text empty, which later hides the
    // red packet row.
    private fun getParam() {
        if (intent != null) {
            if (intent.hasExtra(PARAMS)) {
                payParams = intent.getParcelableExtra(PARAMS)
                if (payParams != null) {
                    // Exact float comparison: any non-zero coupon_money, including a negative one,
                    // is treated as a red packet.
                    if (0.0f != payParams!!.coupon_money) {
                        inlet = payParams!!.inlet
                        redPacketMoney = payParams!!.coupon_money
                        redPacketMoneyContent = StringBuffer().apply {
                            append("-").append("￥")
                            append(numFormat(payParams!!.coupon_money))
                        }.toString()
                    }
                }
            } else if (intent.hasExtra(PARAMS_RED)) {
                redPacketPayBean = intent.getParcelableExtra(PARAMS_RED)
                if (redPacketPayBean != null) {
                    if (redPacketPayBean!!.payParams != null) {
                        inlet = redPacketPayBean!!.payParams!!.inlet
                    }

                    if (redPacketPayBean!!.data != null) {
                        if (redPacketPayBean!!.data!!.isNotEmpty()) {
                            // The first packet is preselected; its id goes to addOrder as
                            // redPacketId, which stays "0" when the list is empty.
                            redPacketMoney = redPacketPayBean!!.data!![0].coupon_money!!
                            redPacketId = redPacketPayBean!!.data!![0].id
                            redPacketMoneyContent = StringBuffer().apply {
                                append("-").append("￥").append(numFormat(redPacketMoney))
                            }.toString()
                        }
                    }
                }
            }
        }
    }

    // The order matters: getParam must fill inlet, the params and the red packet fields before
    // initView and the notice setters read them.
    override fun initDataAndEvent() {
        getParam()
        initView()
        setPaymentVisible()
        setPaymentText()
    }

    /**
     * 初始化View
     */
    private fun initView() {

        //设置红包金额是否显示
        setRedPacketVisible()

        // inlet picks which params object feeds the header; a value other than 1 or 2 fills
        // nothing but still wires the listeners.
        when (inlet) {
            //支付
            1 -> {
                if (payParams == null) return
                setTypeTitle(payParams!!.title)
                setTypeMoney(payParams!!.needPay)
                setPayBtnText(payParams!!.btnPayText)

                // type 1 is a recharge and type 2 a purchase, matching the dispatch in onClickPay.
                if (payParams!!.type == 1) {
                    ll_select_pay.visibility = View.VISIBLE
                } else {
                    // Only the balance reply runs resetPayMoney. Until it arrives, the button
                    // keeps btnPayText and payMoney is computed with no balance. For a recharge
                    // (type 1) the balance is never fetched, and the method list is shown directly.
                    calculation(payParams!!.needPay)
                    requestMyBalance()
                }
            }
            //测评
            2 -> {
                // The balance request starts before the header is filled. The early return below,
                // like the one at the top of case 1, also skips every click listener registered
                // after this when block.
                requestMyBalance()

                if (redPacketPayBean == null || redPacketPayBean!!.payParams == null) return
                setTypeTitle(redPacketPayBean!!.payParams!!.title)
                setTypeMoney(redPacketPayBean!!.payParams!!.needPay)
                setPayBtnText(redPacketPayBean!!.payParams!!.btnPayText)
                // Before the balance arrives balanceMoney is 0. Example: needPay 30 and red packet
                // 10 give payMoney 20 and a visible method list.
                calculation(redPacketPayBean!!.payParams!!.needPay)

            }
        }

        /**
         * 联系客服
         */
        ll_kefu.setOnClickListener {
            // Chosen by the package name suffix: one build shows a tips popup with characters 20
            // to 27 colored, others open a chat through the common router.
            if (packageName.endsWith("welreno_atk4")) {
                var ss = SpannableString("答题或查看报告过程中有疑问，请关注公众号晴空知心小助手，解决您的问题")
                var flag : ForegroundColorSpan =  ForegroundColorSpan(Color.parseColor("#000000"))
                ss.setSpan(flag,20,27,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val window: TipsPopupWindow = TipsPopupWindow(mContext, ss)
                window.showBottom(ll_kefu)
            } else {
                YdlCommonRouterManager.getYdlCommonRoute().startP2PXiaoYi(this@PayActivity);
            }
        }

        /**
         * 红包（下拉）
         */
        ll_redPacket.setOnClickListener {
            showRedPacketPopupWindow()
        }

        // select is already 0 here, so this call changes nothing on the first run; see select.
        selectPayType(0)

        /**
         * 微信支付
         */
        ll_wechat.setOnClickListener {
            selectPayType(0)
        }
        /**
         * 支付宝支付
         */
        ll_alipay.setOnClickListener {
            selectPayType(1)
        }
        /**
         * 支付按钮事件
         */
        rcb_pay.setOnClickListener {
            onClickPay()
        }
    }

    /**
     * 设置需要支付的类型
     */
    private fun setTypeTitle(title: String) {
        tvType.text = title
    }

    /**
     * 设置需要支付的金额
     */
    private fun setTypeMoney(needPay: Float) {
        // Example: needPay 12.5 is shown as "￥12.50".
        tvTypeMoney.text = StringBuffer().apply {
            append("￥").append(numFormat(needPay))
        }.toString()
    }

    /**
     * 设置红包金额是否显示
     */
    private fun setRedPacketVisible() {
        // The row is hidden when no red packet text exists; the "more" view shows only for inlet
        // 2, the only flow whose packet can be changed in the popup.
        if (TextUtils.isEmpty(redPacketMoneyContent)) {
            ll_redPacket.visibility = View.GONE
        } else {
            if (inlet == 1) {
                tvRedPacketMore.visibility = View.GONE
            } else {
                tvRedPacketMore.visibility = View.VISIBLE
            }

            ll_redPacket.visibility = View.VISIBLE
        }
    }

    /**
     * 设置支付按钮文本
     */
    private fun setPayBtnText(text: String) {
        rcb_pay.text = text
    }

    /**
     * 获取余额
     */
    private fun requestMyBalance() {
        // The progress dialog opens on subscribe and closes after success or error. The balance
        // goes to setData on the main thread; on error only a toast is shown, and the amounts stay
        // as initView computed them.
        YdlDataManager.http.getBalance(BalanceParam(1))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> {
                    showProgressDialog()
                })
                .doAfterTerminate(Action {
                    dismissProgressDialog()
                })
                .subscribe(
                        Consumer<Balance> {
                            setData(it.balance)
                            LogHelper.getInstance().writeLogSync("余额 = " + it.balance)
                        },
                        object : ThrowableConsumer() {
                            override fun accept(msg: String) {
                                ToastHelper.show(msg)
                            }
                        }
                )
    }

    /**
     * 设置是否显示支付须知
     */
    private fun setPaymentVisible(){
        // Shows the notice only when the matching params ask for it; otherwise the views keep
        // their layout visibility.
        when(inlet){
            1 -> {
                if(payParams != null){
                    if(payParams!!.visibleIndemnity){
                        tv_hint_title.visibility = View.VISIBLE
                        tv_hint_content.visibility = View.VISIBLE
                    }
                }
            }
            2 -> {
                if(redPacketPayBean != null){
                    if(redPacketPayBean!!.payParams!!.visibleIndemnity){
                        tv_hint_title.visibility = View.VISIBLE
                        tv_hint_content.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun setPaymentText(){
        // The notice text comes from the cached global info with "<br>" turned into line breaks;
        // when that info is null the layout text stays.
        val globalInfo: GlobalInfo? = YdlDataManager.ram.globalInfo
        if (null != globalInfo) {
            tv_hint_title.text = globalInfo.info.pay_notice.title
            tv_hint_content.text = globalInfo.info.pay_notice.content.replace("<br>", "\n");
        }
    }

    /**
     * 选择支付方式
     */
    private fun selectPayType(i: Int) {
        // Tapping the method already selected does nothing, so icons and payType change only on a
        // real switch.
        if (select != i) {
            select = i
            when (i) {
                0 -> {
                    iv_wechat.setImageResource(R.drawable.ok_h)
                    iv_alipay.setImageResource(R.drawable.ok_n)
                    payType = PAY_WECHAT
                }
                1 -> {
                    iv_alipay.setImageResource(R.drawable.ok_h)
                    iv_wechat.setImageResource(R.drawable.ok_n)
                    payType = PAY_ALI
                }
            }
        }
    }

    /**
     * 设置余额
     */
    private fun setData(balance: Float) {
        // Stored first, because resetPayMoney and calculation read balanceMoney rather than the
        // argument.
        balanceMoney = balance

        when (inlet) {
            //支付
            1 -> {
                if (payParams == null) return
                // The separator is hidden only when the balance is zero and there is also no red
                // packet text.
                if (0.0f == balance && TextUtils.isEmpty(redPacketMoneyContent)) {
                    v_redPacketAndBalance.visibility = View.GONE
                } else {
                    v_redPacketAndBalance.visibility = View.VISIBLE
                }
                resetPayMoney()
            }
            //测评
            2 -> {
                // For inlet 2 nothing is recomputed without the bean, so the displayed amounts
                // stay as they were.
                if (redPacketPayBean != null) {
                    resetPayMoney()
                }
            }
        }
    }

    /**
     * 重新计算需要支付的费用，并显示
     */
    private fun resetPayMoney() {
        // Shared by the balance reply and popup selection: recomputes the split, then rebuilds
        // every amount row and the button text from the fields.
        tvRedPacketMoney.text = redPacketMoneyContent
        when (inlet) {
            //支付
            1 -> {
                // With a red packet inlet 1 uses calculation; without one the split is done here.
                // Example: needPay 50 with balance 80 gives 50 from balance, payMoney 0 and the
                // list hidden; balance 20 gives 20 and 30 with the list shown.
                if (redPacketMoney > 0) {
                    calculation(payParams!!.needPay)
                } else {
                    if (balanceMoney > payParams!!.needPay) {
                        canBalanceMoney = payParams!!.needPay
                        payMoney = 0.0f

                        ll_select_pay.visibility = View.GONE
                    } else {
                        canBalanceMoney = balanceMoney
                        payMoney = payParams!!.needPay - balanceMoney
                        ll_select_pay.visibility = View.VISIBLE
                    }
                }
            }
            //测评
            2 -> {
                // Recomputed against redPacketMoney, which the popup may just have changed or
                // cleared.
                calculation(redPacketPayBean?.payParams?.needPay!!)
            }
        }

        if (balanceMoney != 0.0f) {
            ll_Balance.visibility = View.VISIBLE
        } else {
            ll_Balance.visibility = View.GONE
        }

        val balanceBuffer = StringBuffer()
        // The balance is appended as a raw Float, not through numFormat, so 20 appears as "20.0".
        balanceBuffer.append("使用余额（可用￥").append(balanceMoney).append("）")
        val balanceBuilder = SpannableStringBuilder(balanceBuffer.toString())
        // Index 4 is just after "使用余额", so the gray span covers the bracketed available amount to
        // the end.
        balanceBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_999999)), 4, balanceBuffer.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvBalanceTitle.text = balanceBuilder

        val useBalanceBuffer = StringBuffer()
        useBalanceBuffer.append("-￥").append(numFormat(canBalanceMoney))
        tvUseBalance.text = useBalanceBuffer.toString()

        tvRestPay.text = numFormat(payMoney)

        // With a non-zero balance the rest row always shows; with zero balance it shows only for
        // inlet 2 with a non-empty packet list.
        if (balanceMoney == 0.0f) {
            if (redPacketPayBean != null) {
                if (redPacketPayBean!!.data != null) {
                    if (redPacketPayBean!!.data!!.isNotEmpty()) {
                        rl_RestPay.visibility = View.VISIBLE
                    } else {
                        rl_RestPay.visibility = View.GONE
                    }
                } else {
                    rl_RestPay.visibility = View.GONE
                }
            } else {
                rl_RestPay.visibility = View.GONE
            }
        } else {
            rl_RestPay.visibility = View.VISIBLE
        }

        // The line above the balance row shows when either the red packet row or the balance row
        // is visible.
        if (ll_redPacket.visibility == View.GONE) {
            if (ll_Balance.visibility == View.GONE) {
                v_balanceTop.visibility = View.GONE
            } else {
                v_balanceTop.visibility = View.VISIBLE
            }
        } else {
            v_balanceTop.visibility = View.VISIBLE
        }

        val payBuffer = StringBuffer()
        // Example: payMoney 20 gives "（￥20.00）确认付款", replacing the btnPayText set in initView.
        payBuffer.append("（￥").append(numFormat(payMoney)).append("）确认付款")
        setPayBtnText(payBuffer.toString())
    }

    /**
     * 计算需要支付的费用
     */
    private fun calculation(needPay: Float) {
        // Red packet first, then balance. Example: needPay 30, red 10, balance 25 gives 20 from
        // balance and payMoney 0; balance 5 gives 5 and payMoney 15; red 40 makes both zero.
        if (redPacketMoney >= needPay) {
            canBalanceMoney = 0.0f
            payMoney = 0.0f

            ll_select_pay.visibility = View.GONE
        } else {
            // A balance exactly equal to the remainder falls to the else branch, giving payMoney 0
            // but a visible method list.
            if (balanceMoney > needPay - redPacketMoney) {
                canBalanceMoney = needPay - redPacketMoney
                payMoney = 0.0f

                ll_select_pay.visibility = View.GONE
            } else {
                canBalanceMoney = balanceMoney
                payMoney = needPay - redPacketMoney - balanceMoney

                ll_select_pay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * show redPacket popupWindow
     */
    private fun showRedPacketPopupWindow() {
        // The popup opens only in the red packet flow and only when the packet list is not empty.
        if (redPacketPayBean == null || redPacketPayBean!!.data == null)
            return

        if (redPacketPayBean!!.data!!.isEmpty()) return

        // Built once with a listener that writes the red packet fields; later taps call bindData
        // on the same popup instead of building a new one.
        if (redPacketPopWindow == null) {
            redPacketPopWindow = RedPacketPopWindow(this, redPacketPayBean!!.data, object : RedPacketPopWindow.OnSelectListener {
                override fun select(bean: RedPacketBean?) {
                    redPacketMoneyContent = StringBuffer().apply {
                        // A null bean means no packet is chosen: the text shows the count, for
                        // example "3个可用", the id returns to "0" and the amount to 0.
                        if (bean == null) {
                            append(redPacketPayBean!!.data!!.size).append("个可用")
                            redPacketId = "0"
                            redPacketMoney = 0f
                        } else {
                            append("-").append("￥").append(numFormat(bean.coupon_money!!))
                            redPacketId = bean.id
                            redPacketMoney = bean.coupon_money!!
                        }
                    }.toString()

                    resetPayMoney()
                }
            })
        } else {
            redPacketPopWindow!!.bindData()
        }

        // Anchored to the pay button at the bottom of the screen.
        redPacketPopWindow!!.showBottom(rcb_pay)
    }

    /**
     * 金额保留两位小数
     */
    private fun numFormat(money: Float): String {
        // Always two decimals, for example 5 becomes "5.00"; every amount label and the pay button
        // text go through here except the balance title.
        val decimalFormat = DecimalFormat("0.00")
        return decimalFormat.format(money)
    }

    /**
     * hide redPacket popupWindow
     */
    private fun hideRedPacketPopupWindow() {
        if (redPacketPopWindow != null)
            redPacketPopWindow!!.dismiss()
    }

    /**
     * 支付/充值
     */
    private fun onClickPay() {
        // inlet 1 pays with PayParams directly, while inlet 2 must first create an order to obtain
        // a payId.
        when (inlet) {
            //支付
            1 -> {
                if (payParams == null) return
                // A type other than 1 or 2 makes the button do nothing.
                when (payParams!!.type) {
                    1 -> recharge()//充值
                    2 -> {
                        UMEventUtils.umEvent("支付页面底部按钮点击", "支付商品名称", payParams!!.title)
                        choicePayment()
                    }
                }
            }
            //测评
            2 -> addOrder()
        }
    }

    /**
     * 选择支付方式
     */
    private fun choicePayment() {
        // Exact float comparison on the value set by calculation or resetPayMoney; any remainder
        // above zero goes to WeChat or Alipay.
        if (payMoney == 0.0f) {
            balancePay()
        } else {
            appPay()
        }
    }

    /**
     * 获取测评下单信息
     */
    private fun addOrder() {
        // Sends the selected redPacketId, "0" when none is chosen. On success the order is stored
        // before choicePayment, because the payment paths read its payId.
        if (redPacketPayBean == null || redPacketPayBean!!.payParams == null) return

        YdlDataManager.http.addOrder(AddOrderParam(redPacketPayBean!!.payParams!!.payId, redPacketId!!))
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> {
                    showProgressDialog()
                })
                .doAfterTerminate(Action {
                    dismissProgressDialog()
                })
                .subscribe(
                        Consumer<TestAddOrderBean> {
                            testAddOrderBean = it
                            LogHelper.getInstance().writeLogSync("测评下单成功")
                            choicePayment()
                        },
                        object : ThrowableConsumer() {
                            override fun accept(msg: String) {
                                ToastHelper.show(msg)
                                LogHelper.getInstance().writeLogSync("测评下单失败：$msg")
                            }
                        }
                )
    }

    /**
     * 充值
     */
    private fun recharge() {
        // The amount is truncated to a whole number before sending, for example 99.9 becomes "99".
        if (payParams == null) return
        YdlDataManager.http
                .recharge(RechargeParam(payParams!!.needPay.toInt().toString()))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData())
                .flatMap({
                    // select decides: 0 requests WeChat data with the rechargeId and hands its
                    // option to RxPay.wxPay; otherwise the aliSign from the recharge reply goes to
                    // RxPay.aliPay.
                    when (select) {
                        0 -> YdlDataManager.http
                                .wxRecharge(WXRechargeIdParam(it.rechargeId))
                                .compose(RxUtils.resultData())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext({
                                    dismissProgressDialog()
                                })
                                .flatMap({
                                    RxPay.wxPay(this, it.option)
                                })
                        else -> RxPay.aliPay(this, it.aliSign)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> {
                    showProgressDialog()
                })
                .doAfterTerminate(Action {
                    dismissProgressDialog()
                })
                .subscribe(
                        Consumer<PayStatus> {
                            LogHelper.getInstance().writeLogSync("支付成功")
                            ToastHelper.show("支付成功")
                            setResult(RESULT_OK)
                            finish()
                        },
                        object : ThrowableConsumer() {
                            override fun accept(msg: String) {
                                ToastHelper.show(msg)
                                LogHelper.getInstance().writeLogSync("支付失败$msg")
                            }
                        }
                )
    }

    /**
     * 余额支付
     */
    private fun balancePay() {
        // Logs the analytics event, then chooses the payId by flow: from PayParams for inlet 1,
        // from the addOrder result for inlet 2.
        UMEventUtils.umEvent("支付页面底部按钮点击", "支付方式名称", "余额")

        when (inlet) {
            //支付
            1 -> {
                balancePayById(payParams!!.payId)
            }
            //测评
            2 -> {
                // Reached only after addOrder succeeded, because onClickPay routes inlet 2 through
                // addOrder.
                balancePayById(testAddOrderBean!!.payId!!)
            }
            else -> {
                balancePayById(payParams!!.payId)
            }
        }
    }

    /**
     * 余额支付
     */
    private fun balancePayById(payId: String) {
        // Success sets RESULT_OK and finishes; failure shows the message and leaves the screen
        // open so the user can retry.
        YdlDataManager.http.pay(BalancePayParam(payId))
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> {
                    showProgressDialog()
                })
                .doAfterTerminate(Action {
                    dismissProgressDialog()
                })
                .subscribe(
                        Consumer<Any> {
                            LogHelper.getInstance().writeLogSync("支付成功")
                            ToastHelper.show("支付成功")
                            setResult(RESULT_OK)
                            finish()
                        }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        ToastHelper.show(msg)
                        LogHelper.getInstance().writeLogSync("支付失败：$msg")
                    }
                }
                )
    }

    /**
     * 微信、支付宝支付
     */
    private fun appPay() {
        // The event label follows select, the same value that picks the request below.
        UMEventUtils.umEvent("支付页面底部按钮点击", "支付方式名称", if (select == 0) "微信" else "支付宝")

        // select is read when the chain is built, then the WeChat or Alipay observable is built on
        // the io scheduler and the result comes back on the main thread.
        Observable.just(select)
                .subscribeOn(Schedulers.io())
                .flatMap({
                    when (it) {
                        0 -> wxPay()
                        else -> aliPay()
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> {
                    showProgressDialog()
                })
                .doAfterTerminate(Action {
                    dismissProgressDialog()
                })
                .subscribe(
                        Consumer<PayStatus> {
                            LogHelper.getInstance().writeLogSync("支付成功")
                            setResult(RESULT_OK)
                            finish()
                        }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        ToastHelper.show(msg)
                        LogHelper.getInstance().writeLogSync("支付失败：$msg")
                    }
                }
                )
    }

    /**
     * 微信支付
     */
    private fun wxPay(): Observable<PayStatus>? {
        // For inlet 2 this returns null when there is no order payId yet.
        return when (inlet) {
            //支付
            1 -> wxPayById(payParams!!.payId)
            //测评
            2 -> {
                if (testAddOrderBean != null && !TextUtils.isEmpty(testAddOrderBean!!.payId!!))
                    wxPayById(testAddOrderBean!!.payId!!)
                else null
            }
            else -> wxPayById(payParams!!.payId)
        }
    }

    /**
     * 微信支付
     */
    private fun wxPayById(payId: String): Observable<PayStatus> {
        // The progress dialog is dismissed when the server reply arrives and before RxPay.wxPay
        // gets its option; the later dismiss in appPay is harmless because dismissProgressDialog
        // checks isShowing.
        return YdlDataManager.http.wxPay(PayParam.WxPayParam(payId, "wxapp_test"))
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext({
                    dismissProgressDialog()
                })
                .flatMap({
                    RxPay.wxPay(this, it.option)
                })
    }

    /**
     * 支付宝支付
     */
    private fun aliPay(): Observable<PayStatus>? {
        return when (inlet) {
            //支付
            1 -> aliPayById(payParams!!.payId)
            //测评
            2 -> {
                if (testAddOrderBean != null && !TextUtils.isEmpty(testAddOrderBean!!.payId!!))
                    aliPayById(testAddOrderBean!!.payId!!)
                else null
            }
            else -> aliPayById(payParams!!.payId)
        }

    }

    /**
     * 支付宝支付
     */
    private fun aliPayById(payId: String): Observable<PayStatus> {
        return YdlDataManager.http
                .aliPay(PayParam.AliPayParam(payId))
                .compose(RxUtils.resultData())
                .flatMap({
                    // All three branches make the same call with the aliSign from the reply.
                    when (inlet) {
                        //支付
                        1 -> RxPay.aliPay(this, it.aliSign)
                        //测评
                        2 -> RxPay.aliPay(this, it.aliSign)
                        else -> RxPay.aliPay(this, it.aliSign)
                    }
                })
    }

    // Returns early while already showing, so overlapping requests share one dialog. Its size
    // follows the screen, for example 1080x1920 gives 378 wide and 384 high.
    override fun showProgressDialog(str: String?, isCancel: Boolean) {
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        if (dialog == null) {
            dialog = AlertDialog.Builder(this).create()
        }
        if (dialogContentView == null) {
            dialogContentView = LayoutInflater.from(this).inflate(R.layout.fragment_loading_dialog, null)
            dialogContentView?.findViewById<TextView>(R.id.tvMsg)?.visibility = android.view.View.GONE
        }
        dialog?.show()
        dialog?.window?.setContentView(dialogContentView)
        dialog?.window?.setGravity(Gravity.CENTER)
        val p = dialog?.window?.attributes
        val point: Point = Point()
        windowManager.defaultDisplay.getSize(point);
        p!!.height = (point!!.y * 0.2).toInt()
        p!!.width = (point!!.x * 0.35).toInt()
        dialog?.window?.setAttributes(p)
    }


    // Dismisses only when the dialog exists and is showing, so repeated calls from doOnNext and
    // doAfterTerminate are harmless.
    override fun dismissProgressDialog() {
        if (dialog !== null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    // Dismisses the red packet popup if one was created.
    override fun onDestroy() {
        super.onDestroy()
        hideRedPacketPopupWindow()
    }
}
