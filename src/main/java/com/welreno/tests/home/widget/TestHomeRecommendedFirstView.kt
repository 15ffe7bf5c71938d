/*
 * Binds the first entry of a recommended section into an inflated layout. bind hides the whole
 * view when the section has no entries; otherwise bindItem fills the texts through the PrefKeys
 * formatters, loads the cover and sends taps to the TestHomeEvent with the entry's link, title and
 * list position. The coupon amount is state kept on the view, and setPrice reads it only while
 * binding, so setCouponMoney has to be called before bind for the price after the coupon to be
 * current.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.GlideUtils
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.util.PrefKeys

/**
 * The first recommended test of the home list (the entry flagged recommendIsFirst): a large cover
 * above its title, description, question count, price (after the coupon when one is held) and hits.
 */
class TestHomeRecommendedFirstView(mContext: Context, private val event: TestHomeEvent) : RelativeLayout(mContext) {

    /**
     * Empty means no coupon: formatPrice then finds no number and hides the coupon line.
     */
    private var couponMoney: String = ""

    init {
        inflate(context, R.layout.tests_testhome_recommended_first_view, this)
        layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /** Read by [bind] for the price after the coupon. */
    fun setCouponMoney(money: String?) {
        couponMoney = money ?: ""
    }

    fun bind(dataBean: TestHomeBean, position: Int) {
        val body = dataBean.body
        if (body == null || body.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Only the first entry is shown; any further entries of the section are not bound here.
        bindItem(body[0], position)
    }

    private fun bindItem(bean: TestHomeBodyBean, position: Int) {
        findViewById<TextView>(R.id.tv_recomTitle).text = bean.recommendedTitle
        findViewById<TextView>(R.id.tv_recomContent).text = PrefKeys.formatContent(context, bean.recommendedContent)
        findViewById<TextView>(R.id.tv_recomNum).text = PrefKeys.HomeCategory.formatNum(context, bean.recommendedNum)
        findViewById<TextView>(R.id.tv_Hits).text = PrefKeys.HomeCategory.formatHits(context, bean.recommendedHits)
        setPrice(bean.recommendedPrice)
        GlideUtils.with(context)
                .load(bean.recommendedUrl)
                .placeholder(R.drawable.tests_testhome_list_nor)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.img_recom))
        // Each bind replaces the previous listener, so a reused view opens only the entry it was
        // last bound to.
        setOnClickListener {
            ClickTracker.onClick(it)
            event.onItemClick(bean.recommendedLinkUrl, position, bean.recommendedTitle)
        }
    }

    private fun setPrice(price: String?) {
        val priceView = findViewById<TextView>(R.id.tv_recomPrice)
        val couponView = findViewById<TextView>(R.id.tv_coupon_money)
        if (TextUtils.isEmpty(price)) {
            // INVISIBLE keeps the price's space in the layout, while the coupon line is removed
            // with GONE.
            priceView.visibility = View.INVISIBLE
            couponView.visibility = View.GONE
            return
        }
        priceView.visibility = View.VISIBLE
        // Only the exact text "免费" counts as free: it gets the green label and no coupon line.
        if ("免费" == price) {
            priceView.text = price
            priceView.setBackgroundResource(R.drawable.tests_testhome_recom_price_bg)
            priceView.setTextColor(Color.parseColor("#34CD65"))
            couponView.visibility = View.GONE
        } else {
            // Example: price "9.90" with coupon "5" gives "￥9.9" here and "券后￥4.9" in the coupon
            // view; starting the span at 1 enlarges the amount but not the ￥ sign.
            val text = "￥" + PrefKeys.formatPrice(couponView, price, couponMoney)
            PrefKeys.setSpan(context, priceView, text, 1, text.length)
            priceView.setBackgroundResource(R.drawable.tests_testhome_null)
        }
    }
}
