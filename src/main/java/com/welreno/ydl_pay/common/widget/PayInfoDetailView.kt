package com.welreno.ydl_pay.common.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.bean.Coupon
import com.welreno.ydl_pay.common.bean.PayInfo
import java.text.DecimalFormat

/**
 * The pay dialog's first page: what is bought and its price, the coupon taken off it (tapping the
 * row asks for the coupon page), the balance that goes towards the rest, what remains to pay and the
 * way to pay it, WeChat (1024) or Alipay (1025). The pay button hands the way, the amount that
 * remains, the balance use (2 when the balance pays part of it, else 1) and the coupon's code and
 * type to the listener.
 */
class PayInfoDetailView(context: Context, private val listener: DetailListener) : LinearLayout(context) {

    interface DetailListener {
        fun selectCoupon(couponId: String)

        fun ensurePay(payWay: Int, payMoney: Float, useMoneyType: Int, code: String, couponType: String)
    }

    private var payInfo: PayInfo? = null
    private var coupon: Coupon? = null
    private var availableCount = -1
    private var payWay = PAY_WAY_WECHAT
    private var balanceUsed = 0f
    private var restPay = 0f

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.pay_view_pay_info_detail, this)
        findViewById<View>(R.id.rl_coupon).setOnClickListener {
            ClickTracker.onClick(it)
            listener.selectCoupon(coupon?.id ?: "0")
        }
        findViewById<View>(R.id.tv_wechat).setOnClickListener {
            ClickTracker.onClick(it)
            selectPayWay(PAY_WAY_WECHAT)
        }
        findViewById<View>(R.id.tv_alipay).setOnClickListener {
            ClickTracker.onClick(it)
            selectPayWay(PAY_WAY_ALIPAY)
        }
        findViewById<View>(R.id.tv_pay).setOnClickListener {
            ClickTracker.onClick(it)
            listener.ensurePay(payWay, restPay, if (balanceUsed > 0) 2 else 1, coupon?.code ?: "", coupon?.couponType ?: "")
        }
        selectPayWay(PAY_WAY_WECHAT)
    }

    fun setData(payInfo: PayInfo, payType: Int) {
        this.payInfo = payInfo
        this.coupon = payInfo.maxCoupon
        findViewById<TextView>(R.id.tv_pay_title).text = payInfo.title ?: ""
        findViewById<TextView>(R.id.tv_price).text = "￥" + formatMoney(payInfo.applyFee)
        findViewById<View>(R.id.rl_coupon).visibility = if (payInfo.isShowCoupon) View.VISIBLE else View.GONE
        refresh()
    }

    fun setCouponData(coupon: Coupon?) {
        this.coupon = coupon
        refresh()
    }

    fun setAvailableCount(count: Int) {
        availableCount = count
        refresh()
    }

    private fun selectPayWay(way: Int) {
        payWay = way
        mark(findViewById(R.id.tv_wechat), way == PAY_WAY_WECHAT)
        mark(findViewById(R.id.tv_alipay), way == PAY_WAY_ALIPAY)
    }

    private fun mark(view: TextView, selected: Boolean) {
        view.setBackgroundColor(if (selected) Color.parseColor("#1AA2E3") else Color.parseColor("#EEEEEE"))
        view.setTextColor(if (selected) Color.WHITE else Color.parseColor("#333333"))
    }

    /** Coupon first, then the balance, off the price; what is left is paid by WeChat or Alipay. */
    private fun refresh() {
        val info = payInfo ?: return
        val couponMoney = Math.min(coupon?.amount ?: 0f, info.applyFee)
        val due = info.applyFee - couponMoney
        balanceUsed = Math.max(0f, Math.min(info.availableMoney, due))
        restPay = due - balanceUsed
        findViewById<TextView>(R.id.tv_coupon).text = when {
            coupon != null -> "-￥" + formatMoney(couponMoney)
            availableCount > 0 -> availableCount.toString() + "张可用"
            else -> "选择优惠券"
        }
        findViewById<TextView>(R.id.tv_balance_title).text = "余额（可用￥" + formatMoney(info.availableMoney) + "）"
        findViewById<TextView>(R.id.tv_balance).text = "-￥" + formatMoney(balanceUsed)
        findViewById<TextView>(R.id.tv_rest_pay).text = "￥" + formatMoney(restPay)
        findViewById<View>(R.id.ll_pay_way).visibility = if (restPay > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_pay).text = "确认支付 ￥" + formatMoney(restPay)
    }

    companion object {
        const val PAY_WAY_WECHAT = 1024
        const val PAY_WAY_ALIPAY = 1025

        private fun formatMoney(money: Float): String = DecimalFormat("0.00").format(money.toDouble())
    }
}
