package com.welreno.tests.home.util

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.constants.Keys
import com.welreno.tests.home.constants.TestHomeConstants
import com.welreno.tests.home.event.CouponEvent
import de.greenrobot.event.EventBus
import java.io.IOException
import java.math.BigDecimal

/**
 * Text helpers of the test home (prices with the coupon, counts, contents) and, in [HomeCategory],
 * the home page's local state: the saved coupon amount, the bundled home data and the paging of the
 * recommended tests.
 */
object PrefKeys {

    /** Price text without trailing zeros ("9.90" gives "9.9"); what isn't a number is kept as it is. */
    private fun plain(price: String): String {
        return try {
            BigDecimal(price.trim()).stripTrailingZeros().toPlainString()
        } catch (e: NumberFormatException) {
            price
        }
    }

    /**
     * Formats a paid price and shows the price after the coupon in [couponView] ("券后￥x") when a
     * coupon smaller than the price is held; otherwise hides it. Returns the formatted price.
     */
    fun formatPrice(couponView: TextView?, price: String?, couponMoney: String?): String {
        val text = plain(price ?: "")
        val amount = text.toBigDecimalOrNull()
        val coupon = couponMoney?.trim()?.toBigDecimalOrNull()
        if (couponView != null) {
            if (amount != null && coupon != null && coupon.signum() > 0 && amount > coupon) {
                couponView.visibility = View.VISIBLE
                couponView.text = "券后￥" + amount.subtract(coupon).stripTrailingZeros().toPlainString()
            } else {
                couponView.visibility = View.GONE
            }
        }
        return text
    }

    /** Sets [text] on [textView] with the range [start, end) (the amount) larger and in the price color. */
    fun setSpan(context: Context, textView: TextView, text: String, start: Int, end: Int) {
        val span = SpannableString(text)
        val from = start.coerceIn(0, text.length)
        val to = end.coerceIn(from, text.length)
        val size = (16 * context.resources.displayMetrics.scaledDensity).toInt()
        span.setSpan(AbsoluteSizeSpan(size), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FF6F4D")), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.setTextColor(Color.parseColor("#FF6F4D"))
        textView.text = span
    }

    /** A test's description, which the server sends as HTML. */
    @Suppress("DEPRECATION")
    fun formatContent(context: Context, content: String?): CharSequence {
        if (TextUtils.isEmpty(content)) return ""
        return Html.fromHtml(content)
    }

    object HomeCategory {
        /** Preference holding the coupon amount last shown on the home page. */
        const val key = "tests_home_coupon_money"

        /** The same preference, under the name the search page reads it by. */
        const val lastCouponMoneyKey = key

        /** The preference holding the coupon amount, for the list pages. */
        fun couponMoneyKey(): String = key

        /** Preference with the time the test categories were last opened. */
        const val visitedKey = "tests_category_visited"

        /** Notes that the categories page is shown now and re-reads the coupon amount it prices with. */
        fun markVisited() {
            PreferenceUtils.putString(visitedKey, System.currentTimeMillis().toString())
            refresh()
        }

        /** Recommended tests shown on the first page; the rest are paged by [Keys.HomeCategory]. */
        const val FIRST_PAGE_SIZE = 5

        private var lastCouponMoney: String? = null

        /** Bytes of a bundled asset, or null when it can't be read. */
        fun readAsset(context: Context, name: String): ByteArray? {
            return try {
                context.assets.open(name).use { it.readBytes() }
            } catch (e: IOException) {
                null
            }
        }

        /** Saves the coupon amount and tells the home page, which shows prices after it. */
        fun saveCouponMoney(money: String?) {
            PreferenceUtils.putString(key, money ?: "")
            refresh()
        }

        /** Re-reads the saved coupon amount; a change is posted as a [CouponEvent]. */
        fun refresh() {
            val money = PreferenceUtils.getStringByPreference(key)
            if (money != lastCouponMoney) {
                lastCouponMoney = money
                EventBus.getDefault().post(CouponEvent(money))
            }
        }

        /**
         * The sections the home list shows: known types only (banner, category, daily,
         * recommended) with a body; of the recommended tests the first [FIRST_PAGE_SIZE] are kept and
         * the rest handed to [Keys.HomeCategory] for the next pages.
         */
        fun convert(list: List<TestHomeBean>): List<TestHomeBean> {
            val shown = ArrayList<TestHomeBean>()
            val more = ArrayList<TestHomeBean>()
            var recommended = 0
            for (bean in list) {
                val type = bean.type ?: continue
                if (type != TestHomeConstants.BANNER && type != TestHomeConstants.CATEGORY
                        && type != TestHomeConstants.ICON && type != TestHomeConstants.FEATURED) continue
                val body = bean.body
                if (body == null || (body.isEmpty() && bean.category.isNullOrEmpty())) continue
                if (type == TestHomeConstants.FEATURED) {
                    if (body.isEmpty()) continue
                    body.forEach { if (it.recommendIsFirst == null) it.recommendIsFirst = false }
                    if (recommended++ >= FIRST_PAGE_SIZE) {
                        more.add(bean)
                        continue
                    }
                }
                shown.add(bean)
            }
            Keys.HomeCategory.setMore(more)
            return shown
        }

        fun formatPrice(couponView: TextView?, price: String?, couponMoney: String?): String =
                PrefKeys.formatPrice(couponView, price, couponMoney)

        fun applySpan(context: Context, textView: TextView, text: String, start: Int, end: Int) =
                setSpan(context, textView, text, start, end)

        /** "12道题", for a count. */
        fun getCountText(context: Context, count: Int): String = formatNum(context, count.toString())

        /** "1234人测过", for a count. */
        fun getHitsText(context: Context, hits: Int): String = formatHits(context, hits.toString())

        fun setPriceSpan(context: Context, textView: TextView, text: String, start: Int, end: Int) =
                setSpan(context, textView, text, start, end)

        /** "12道题" */
        fun formatNum(context: Context, num: String?): String {
            if (TextUtils.isEmpty(num)) return ""
            return num + "道题"
        }

        /** "1234人测过", from ten thousand on "1.2万人测过". */
        fun formatHits(context: Context, hits: String?): String {
            val count = hits?.trim()?.toLongOrNull() ?: return ""
            val text = if (count >= 10000) {
                BigDecimal(count).divide(BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "万"
            } else {
                count.toString()
            }
            return text + "人测过"
        }
    }
}
