package com.welreno.ydl_pay.common.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.bean.Coupon
import java.text.DecimalFormat

/**
 * One coupon of the coupon page: its amount, name, condition and end date; a usable coupon shows
 * whether it is the chosen one, an unusable one is greyed.
 */
class CouponInfoDetailView(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.pay_view_coupon_info_detail, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setData(coupon: Coupon, available: Boolean) {
        findViewById<TextView>(R.id.tv_coupon_amount).text = "￥" + DecimalFormat("0.##").format(coupon.amount.toDouble())
        findViewById<TextView>(R.id.tv_coupon_name).text = coupon.title ?: ""
        findViewById<TextView>(R.id.tv_coupon_condition).text = coupon.useCondition ?: coupon.discountCont ?: ""
        findViewById<TextView>(R.id.tv_coupon_date).text = if (coupon.endDate.isNullOrEmpty()) "" else "有效期至" + coupon.endDate
        val chosen = findViewById<TextView>(R.id.tv_coupon_selected)
        chosen.visibility = if (available && coupon.hasSelected == 1) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_coupon_amount).setTextColor(Color.parseColor(if (available) "#FF5A5A" else "#999999"))
        alpha = if (available) 1f else 0.6f
    }
}
