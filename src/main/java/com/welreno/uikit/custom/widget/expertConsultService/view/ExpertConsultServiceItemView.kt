/*
 * Renders one expert consultation product as a horizontal row and wires up its two click targets.
 * The constructor inflates the row layout, and setData must then be called with a ConsultItem to
 * fill in the title, package marker, cheapest price, duration, feedback rate and sales count.
 * Tapping the row hands the item to the ConsultListener, while the list button opens an H5 order
 * page for the product's id.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.welreno.im.R
import com.welreno.uikit.custom.http.CommonQuestion.ExpertConsultBean
import com.welreno.uikit.custom.widget.expertConsultService.listener.ConsultListener
import com.obtenia.ydlcommon.base.config.HttpConfig

class ExpertConsultServiceItemView @JvmOverloads constructor(private var context: Context, private var listener: ConsultListener?) : LinearLayout(context) {
    init {
        initView()
    }

    private fun initView() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            height = LayoutParams.WRAP_CONTENT
        }
        orientation = LinearLayout.HORIZONTAL
        inflate(context, R.layout.im_expert_consult_service_item_view, this)
    }

    @SuppressLint("SetTextI18n")
    fun setData(bean: ExpertConsultBean.ConsultItem){
        // Only isPackage equal to 2 shows the package badge and the minimum-purchase count. Every
        // other value hides both and shows the plain name, falling back to an empty string when it
        // is null.
        if (bean.productDto.isPackage == 2) {
            this.findViewById<TextView>(R.id.service_item_package).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.service_item_title).text = "       "+bean.productDto.name
            this.findViewById<TextView>(R.id.service_item_low_buy_time).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.service_item_low_buy_time).text = "("+bean.productDto.packageNum+"次起售)"
        } else {
            this.findViewById<TextView>(R.id.service_item_package).visibility = View.GONE
            this.findViewById<TextView>(R.id.service_item_title).text = bean.productDto.name ?: ""
            this.findViewById<TextView>(R.id.service_item_low_buy_time).visibility = View.GONE
        }

        // Orders specs by descending price, so last() yields the cheapest one
        val byPriceDescending = Comparator<ExpertConsultBean.ConsultItem.ProductSpec> { p0, p1 ->
            val compare = p0.price.compareTo(p1.price)
            if (compare > 0) -1 else if (compare == 0) 0 else 1
        }
        bean.productSpecDtos?.let {
            // With a null or empty spec list, the price and duration views keep whatever text they
            // already had, either from the layout or from an earlier setData call.
            if (it.size <= 0){
                return@let
            }
            it.sortedWith(byPriceDescending).last().run {
                // The "%.0f" format rounds to a whole number, so a price of 199.6 shows as "200".
                this@ExpertConsultServiceItemView.findViewById<TextView>(R.id.service_item_price).text = String.format("%.0f", price)
                this@ExpertConsultServiceItemView.findViewById<TextView>(R.id.service_item_time).text = "/"+this.spec2+"分钟"
            }
        }
        //反馈率
        this.findViewById<TextView>(R.id.service_item_feddbackrate).text = String.format("%.1f", bean.productDto.feedbackRate * 20) + "%"
        //销量
        this.findViewById<TextView>(R.id.service_item_saleout_num).text = "销量"+ bean.productDto.saleoutAmount
        // Each setData call replaces both click listeners, so a reused row always acts on its
        // latest bean.
        this.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                ClickTracker.onClick(p0)
               listener?.onConsultClick(bean)
            }
        })
        this.findViewById<TextView>(R.id.im_expert_service_list_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                ClickTracker.onClick(p0)
                // The order URL is the HttpConfig.getOsType() prefix followed by the order path,
                // with the product id appended as a query parameter.
                NewH5Activity.start(context, H5Params(HttpConfig.getOsType()+"consult/#/pages/DownOrder/DownOrder?product_id="+bean.productDto.id, null))
            }
        })
    }
}
