/*
 * A RelativeLayout that inflates its recommended-item layout when constructed and shows one
 * recommended entry. bind hides the view when the bean's body is null or empty; otherwise bindItem
 * fills the title, HTML content, price, count, image and hits from the first entry. bindItem also
 * sets a click listener that passes the entry's link, position and title to the TestHomeEvent.
 * findView keeps looked-up child views in a map keyed by id. couponMoney is read while binding, so
 * set it before calling bind.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.GlideUtils
import com.welreno.common.tools.DensityUtils
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.util.PrefKeys

/**
 * 封装推荐商品控件
 */
class TestHomeRecommendedView(mContext: Context, testHomeEvent: TestHomeEvent) : RelativeLayout(mContext) {
    private var event: TestHomeEvent? = testHomeEvent

    /**
     * Empties the id-to-view map so later findView calls search the hierarchy again; does nothing
     * before the first lookup.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Passed to formatPrice in setPrice, so a value assigned after bind has no effect until the
     * next bind.
     */
    var couponMoney: String = ""
    private var viewCache:HashMap<Int,View>? = null
    /**
     * Creates the map on first use, then returns the stored view for the id, or finds it once and
     * stores it; setPrice looks up tv_recomPrice repeatedly and hits the map after the first time.
     */
    private fun findView(id: Int): View {
        if (viewCache == null) viewCache = HashMap()
        var targetView = viewCache!![id]
        if (targetView != null) return targetView
        targetView = findViewById(id)
        viewCache!![id] = targetView
        return targetView
    }

    /**
     * Only body[0] is shown, so a body with three entries still displays just the first.
     */
    fun bind(dataBean: TestHomeBean, position: Int) {
        if (dataBean.body==null  || dataBean.body.isEmpty()) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        bindItem(dataBean.body.get(0), position)
    }
    /**
     * Replaced by 2dp and 5dp in pixels in inflateView; the !! in setPrice relies on that having
     * run.
     */
    private var vertical_padding: Int? = 0
    private var horizontal_padding: Int? = 0

    init {
        inflateView()
    }

    /**
     * Called from init, so the children exist before any findView call.
     */
    private fun inflateView() {
        inflate(context, R.layout.tests_testhome_recommended_view, this)
        vertical_padding = DensityUtils.dpToPx(2f)
        horizontal_padding = DensityUtils.dpToPx(5f)
    }

    private fun setPrice(price: String?) {
        // An empty or null price hides the text with INVISIBLE, which keeps its layout space.
        if (TextUtils.isEmpty(price)) {
            findView(R.id.tv_recomPrice).visibility = View.INVISIBLE
            return
        } else {
            findView(R.id.tv_recomPrice).visibility = View.VISIBLE
        }
        // The free label gets a green badge with padding on all four sides, and the coupon text is
        // hidden.
        if ("免费" == price) {
            findView(R.id.tv_recomPrice).setPadding(horizontal_padding!!, vertical_padding!!, horizontal_padding!!, vertical_padding!!)
            (findView(R.id.tv_recomPrice) as TextView).text = price
            (findView(R.id.tv_recomPrice) as TextView).setBackgroundResource(R.drawable.tests_testhome_recom_price_bg)
            (findView(R.id.tv_recomPrice) as TextView).setTextColor(Color.parseColor("#34CD65"))
            (findView(R.id.tv_coupon_money)as TextView).visibility = View.GONE
        } else {
            //非免费
            //若付费 增加券后价
            val formatPricePaid = PrefKeys.HomeCategory.formatPrice(findView(R.id.tv_coupon_money)as TextView,price,couponMoney)
            // Left padding is 0 because the paid price has no badge background.
            findView(R.id.tv_recomPrice).setPadding(0, vertical_padding!!, horizontal_padding!!, vertical_padding!!)
            // The range runs from 1 to the full length, skipping the leading ￥; for "￥9.9" that is
            // 1 to 4.
            PrefKeys.HomeCategory.applySpan(context, findView(R.id.tv_recomPrice) as TextView, "￥"+formatPricePaid, 1, ("￥" + formatPricePaid).length)
            (findView(R.id.tv_recomPrice) as TextView).setBackgroundResource(R.drawable.tests_testhome_null)
        }
    }

    private fun bindItem(bean: TestHomeBodyBean, position: Int) {
        (findView(R.id.tv_recomTitle) as TextView).text = bean.recommendedTitle
        (findView(R.id.tv_recomContent) as TextView).text = Html.fromHtml(bean.recommendedContent)
        //非免费则加上￥符号
        setPrice(bean.recommendedPrice)
        (findView(R.id.tv_recomNum) as TextView).text = PrefKeys.HomeCategory.formatNum(context,bean.recommendedNum)
        GlideUtils.with(context)
                .load(bean.recommendedUrl)
                .placeholder(R.drawable.tests_testhome_list_nor)
                .centerCrop()
                .into(findView(R.id.img_recom) as ImageView)
        (findView(R.id.tv_Hits) as TextView).text = PrefKeys.HomeCategory.formatHits(context,bean.recommendedHits)
        // Each bind replaces the listener, so clicks use the latest bean and position.
        setOnClickListener {
            ClickTracker.onClick(it)
            event!!.onItemClick(bean.recommendedLinkUrl, position, bean.recommendedTitle)
        }
    }
}
