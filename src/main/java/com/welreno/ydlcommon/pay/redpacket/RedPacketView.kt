/*
 * Draws one red packet card showing the amount, title, expiry text and a check mark. A click
 * reports the card's packet and position to the ICheckedListener given in initData. Each
 * constructor inflates the card layout into this view and applies fixed LinearLayout spacing.
 * RedPacketPopWindow builds cards with the top-margin constructor, then calls initData and checked
 * on each one.
 */
package com.welreno.ydlcommon.pay.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.welreno.common.tools.RxImageTool
import com.welreno.ydlcommon.R

class RedPacketView : RelativeLayout {

    private var listener: RedPacketView.ICheckedListener?=null

    constructor(mContext: Context) : super(mContext) {
        initView(0)
    }

    constructor(mContext: Context, marginTop: Int) : super(mContext) {
        initView(marginTop)
    }

    constructor(mContext: Context, attrs: AttributeSet) : super(mContext, attrs) {
        initView(0)
    }

    constructor(mContext: Context, attrs: AttributeSet, defStyleAttr: Int) : super(mContext, attrs, defStyleAttr) {
        initView(0)
    }



    /**
     * The layout params are LinearLayout ones, so the card expects a LinearLayout parent. It is
     * full width and 90dp tall, with 15dp side margins, 20dp below and the given top margin.
     */
    private fun initView(marginTop: Int) {
        View.inflate(context, R.layout.redpacket_view, this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(90f))
        val sidePadding = RxImageTool.dip2px(15f)
        params.setMargins(sidePadding, marginTop, sidePadding, RxImageTool.dip2px(20f))
        layoutParams = params
        setBackgroundResource(R.drawable.redpacket_item_bg)
    }

    @SuppressLint("SimpleDateFormat")
    fun initData(data: RedPacketBean?, position: Int, listener: ICheckedListener) {
        this.listener=listener
        if (data == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE

            val text = StringBuffer()
            // A null coupon_money shows as ¥0; otherwise the value passes through toInt() before
            // display.
            text.append("￥").append(if (data?.coupon_money != null) data.coupon_money?.toInt() else 0)
            findViewById<TextView>(R.id.tv_title).text=  data?.title
            val timeBuffer = StringBuffer()
            // Only use_type 1 shows the permanent-validity text; null or any other value shows
            // use_time_end after the expiry-date prefix.
            if (data?.use_type == null || 1 != data.use_type) {

                timeBuffer.append("有效期至").append( data?.use_time_end)
            } else {

                timeBuffer.append("永久有效")
            }
            findViewById<TextView>(R.id.tvTimeEnd).text = timeBuffer.toString()
            findViewById<TextView>(R.id.tvMoney).text = text.toString()

            setOnClickListener {
                if(null!=this.listener){
                    this.listener!!.checked(data, position)
                }
            }
        }
    }

    fun checked(isChecked: Boolean) {
        if (isChecked) {
            findViewById<ImageView>(R.id.imgCheck).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imgCheck).visibility = View.GONE
        }
    }

    interface ICheckedListener {
        fun checked(bean: RedPacketBean, position: Int)
    }
}
