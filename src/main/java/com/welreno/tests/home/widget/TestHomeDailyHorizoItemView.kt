/*
 * Builds one card of the daily horizontal strip. At construction it inflates
 * tests_testhome_dailyitem_view into this CardView and sets margins, corner radius and elevation.
 * Each bindData call then fills the image, title, content and price from a TestHomeBodyBean. The
 * price step reads couponMoney, so the owner has to assign couponMoney before calling bindData. A
 * click goes to ClickTracker and then to the TestHomeEvent with the bean's link, the position and
 * the title.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.GlideUtils
import com.welreno.common.tools.DensityUtils
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.util.PrefKeys

class TestHomeDailyHorizoItemView(mContext: Context, private var event: TestHomeEvent, private var isLastItem: Boolean):CardView(mContext) {
    /**
     * Passed to PrefKeys.formatPrice along with tv_coupon_money when the price is formatted.
     */
    var couponMoney = ""
    set(value) {
        field =value
    }

    init {
        init()
    }

    private fun setPrice(price: String) {
        val array = PrefKeys
        // INVISIBLE rather than GONE, so an empty price still keeps its space in the card.
        if (TextUtils.isEmpty(price)){
            findViewById<TextView>(R.id.tv_price).visibility = View.INVISIBLE
        }else{
            findViewById<TextView>(R.id.tv_price).visibility=View.VISIBLE

            // Text containing 免费, or exactly "0", "0.0" or "0.00", shows 免费 in green; "0.000" does
            // not match and goes to the formatted branch.
            if (price.contains("免费")||TextUtils.isEmpty(price)||"0"==price||"0.0"==price||"0.00"==price){
                findViewById<TextView>(R.id.tv_price).setText("免费")
                findViewById<TextView>(R.id.tv_price).setBackgroundResource(R.drawable.tests_testhome_recom_price_bg)
                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#34CD65"))
            }else{
                // The span runs from index 1 to the end, so it starts just after the leading ￥
                // character.
                var price = "￥"+array.formatPrice(findViewById<TextView>(R.id.tv_coupon_money), price, couponMoney)
                array.setSpan(context, findViewById(R.id.tv_price), price, 1, price.length);
                findViewById<TextView>(R.id.tv_price).setBackgroundResource(R.drawable.tests_testhome_null)
            }
        }

    }

    private fun init(){
        var params :LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.tests_testhome_dailyitem_view, this as ViewGroup)
        val parentDix = DensityUtils.dp(6f)
        // The last card has margins of 6/5/15/5 dp (left/top/right/bottom); every other card has
        // 6/5/6/5 dp.
        if (isLastItem) {
            params.setMargins(parentDix, DensityUtils.dp(5f), DensityUtils.dp(15f), DensityUtils.dp(5f))
        }else{
            params.setMargins(parentDix, DensityUtils.dp(5f), parentDix, DensityUtils.dp(5f))
        }
        layoutParams = params
        radius = DensityUtils.dp(6f).toFloat()
        cardElevation = DensityUtils.dp(2f).toFloat()
    }

    fun bindData(bodyBean: TestHomeBodyBean,position:Int){
        GlideUtils.with(context).load(bodyBean.dailyImageUrl).placeholder(R.drawable.tests_testhome_list_nor).centerCrop().into(findViewById<ImageView>(R.id.img_icon))
        findViewById<TextView>(R.id.tv_title).setText(bodyBean.dailyTitle)
        findViewById<TextView>(R.id.tv_content).setText(PrefKeys.formatContent(context, bodyBean.dailyContent))
        setPrice(bodyBean.price)
        // Each bind replaces the previous listener, so a reused card reports the bean and position
        // from its latest bind.
        this@TestHomeDailyHorizoItemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ClickTracker.onClick(v)
                event.onItemClick(bodyBean.dailyLinkUrl,position,bodyBean.dailyTitle)
            }

        })
    }


}
