package com.welreno.ydl_pay.pay.redpacket

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.welreno.common.tools.DensityUtils
import com.welreno.ydl_pay.R
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean

/**
 * One red packet row of the pay screen's red-packet popup (a child of its ll_content): amount,
 * title, validity and a check mark; a tap reports the bound packet and its position.
 */
class RedPacketView(context: Context, paddingBottom: Int) : RelativeLayout(context) {

    private var listener: OnCheckedListener? = null

    init {
        View.inflate(context, R.layout.redpacket_view, this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(90f))
        val side = DensityUtils.dip2px(15f)
        params.setMargins(side, 0, side, DensityUtils.dip2px(20f) + paddingBottom)
        layoutParams = params
        setBackgroundResource(R.drawable.redpacket_item_bg)
    }

    /** Shows [bean] as row [position]; taps go to [listener]. */
    fun bind(bean: RedPacketBean, position: Int, listener: OnCheckedListener) {
        this.listener = listener
        findViewById<TextView>(R.id.tvMoney).text = "￥" + (bean.coupon_money ?: 0f).toInt()
        findViewById<TextView>(R.id.tv_title).text = bean.title
        findViewById<TextView>(R.id.tvTimeEnd).text =
                if (bean.use_type == 1) "永久有效" else "有效期至" + (bean.use_time_end ?: "")
        setOnClickListener { this.listener?.checked(bean, position) }
    }

    fun setChecked(checked: Boolean) {
        findViewById<ImageView>(R.id.imgCheck).visibility = if (checked) View.VISIBLE else View.GONE
    }

    interface OnCheckedListener {
        fun checked(bean: RedPacketBean, position: Int)
    }
}
