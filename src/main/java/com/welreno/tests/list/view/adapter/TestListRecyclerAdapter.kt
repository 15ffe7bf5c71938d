/*
 * Renders HotTestItem entries with an optional header view at the top and a load-more footer at
 * the bottom. getItemCount, getItemViewType, onBindViewHolder and the row click handler all shift
 * positions by one when headerView is set, so a testList index is the adapter position minus that
 * offset. The footer's look follows isLoading. Each row's price area is drawn by bindPrice, which
 * uses keyword when it computes the buy price. pageType picks one of two row layouts.
 * setHeaderView and removeHeaderView refresh the whole list because every position moves.
 */
package com.welreno.tests.list.view.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.adapter.MyBaseAdapter
import com.welreno.common.tools.DensityUtils
import com.welreno.tests.R
import com.welreno.tests.home.utils.TestFormatUtils
import com.welreno.tests.list.model.bean.HotTestItem

/**
 * 测试列表适配器
 */
class TestListRecyclerAdapter(private val context: Context,
                              private val testList: List<HotTestItem>,
                              private val pageType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //Header相关配置
    private var headerView: View? = null
    /**
     * Read only when the footer is bound. After changing it, the caller must notify the adapter
     * before the footer text and icons update.
     */
    var isLoading = true//底部是否显示加载中

    /**
     * Passed to TestFormatUtils.getBuyPrice whenever a paid price is bound.
     */
    var keyword: String = ""

    var itemClickListener: MyBaseAdapter.ItemActionListener<HotTestItem>? = null

    /**
     * Pixel paddings computed once in init from 2dp and 5dp. The free badge uses both values,
     * while paid prices use only horizontalPadding.
     */
    private var verticalPadding: Int = 0
    private var horizontalPadding: Int = 0

    init {
        verticalPadding = DensityUtils.dp2px(2f)
        horizontalPadding = DensityUtils.dp2px(5f)
    }

    /**
     * 设置价格与优惠券的
     */
    private fun bindPrice(tvPrice: TextView, priceCoupon: TextView, price: String, isFree: Int) {
        // An empty price hides the price text but keeps its space (INVISIBLE), and it leaves the
        // coupon view unchanged.
        if (TextUtils.isEmpty(price)) {
            tvPrice.visibility = View.INVISIBLE
            return
        }
        tvPrice.visibility = View.VISIBLE
        // A price shows as free when isFree is 2, when the text already contains 免费, or when it is
        // a zero string such as "0.00". The coupon view is then hidden.
        if (isFree == 2 || price.contains("免费") || TextUtils.isEmpty(price) || "0" == price || "0.0" == price || "0.00" == price) {
            tvPrice.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            priceCoupon.visibility = View.GONE
            tvPrice.text = "免费"
            tvPrice.setBackgroundResource(R.drawable.tests_testhome_recom_price_bg)
            tvPrice.setTextColor(Color.parseColor("#34CD65"))
        } else {
            // getBuyPrice receives the coupon view and keyword, and its result is shown after a ￥
            // sign. setPriceSpan styles from index 1, which skips the sign: a buy price of "9.9"
            // becomes "￥9.9" with the span over indexes 1 to 4.
            val buyprice = TestFormatUtils.getBuyPrice(priceCoupon, price, keyword)
            tvPrice.setPadding(0, horizontalPadding, horizontalPadding, 0)
            val formatBuyPrice = "￥$buyprice"
            TestFormatUtils.setPriceSpan(context, tvPrice, formatBuyPrice, 1, formatBuyPrice.length)
            tvPrice.setBackgroundResource(R.drawable.tests_testhome_null)
        }
    }

    private fun hasHeaderView(): Boolean = headerView != null

    fun setHeaderView(view: View) {
        this.headerView = view
        notifyDataSetChanged()
    }

    fun removeHeaderView() {
        headerView = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list yields zero rows, which hides the header and footer as well. Otherwise the
        // count is the items plus the footer plus any header, so 10 items with a header give 12
        // rows.
        return if (testList.size > 0) testList.size + 1 + (if (hasHeaderView()) 1 else 0) else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (hasHeaderView() && position == 0) {
            return headerViewType
        }

        // The footer comes right after the last item. With a header and 10 items, the header is at
        // 0, the items at 1..10 and the footer at 11.
        if (position == testList.size + if (hasHeaderView()) 1 else 0) {
            return footerViewType
        }
        return normalViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            // Removes the header offset, so position 1 with a header maps to testList[0].
            val realPosition = position - if (hasHeaderView()) 1 else 0
            val hotTestItem = testList[realPosition]
            ImageLoader.with(context).load(hotTestItem.getCover())
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(R.drawable.tests_default_img)//占位图
                    .into(holder.coverImage)//显示
            holder.titleText.text = hotTestItem.getName()//标题
            holder.countText.text = TestFormatUtils.formatTestCount(context, hotTestItem.getCount())//测试人数
            holder.contentText.text = hotTestItem.getDesc()//描述
            holder.hitsText.text = TestFormatUtils.formatHits(context, hotTestItem.getHits())//浏览热度
            //价格和优惠券
            bindPrice(holder.priceText, holder.couponText, hotTestItem.getPrice(), hotTestItem.isFree())
        } else if (holder is FootViewHolder) {
            if (isLoading) {
                holder.loadingBar.visibility = View.VISIBLE
                holder.leftIcon.visibility = View.GONE
                holder.rightIcon.visibility = View.GONE
                holder.contentText.text = context.getString(R.string.tests_loading)
            } else {
                holder.loadingBar.visibility = View.GONE
                holder.contentText.text = context.getString(R.string.tests_load_end)
                holder.leftIcon.visibility = View.VISIBLE
                holder.rightIcon.visibility = View.VISIBLE
            }

        }
    }

    /**
     * 创建头部、测试item与底部的ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            // Wraps headerView itself in an anonymous holder. getItemViewType only returns
            // headerViewType while headerView is non-null.
            object : RecyclerView.ViewHolder(headerView!!) {}
        } else if (viewType == normalViewType) {
            val view: View
            // pageType 1 uses the category list layout, and every other value uses the default
            // list layout. Both layouts must contain the ids that NormalViewHolder looks up.
            if (pageType == 1) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.tests_item_category_testlist_view, parent, false)
            } else {
                view = LayoutInflater.from(parent.context).inflate(R.layout.tests_testlist_item_view, parent, false)
            }
            NormalViewHolder(view)
        } else {
            // Any other view type, which here can only be footerViewType, gets the load-more
            // footer.
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.tests_view_footview_loadmore, parent, false)
            FootViewHolder(inflate)
        }
    }

    /**
     * 测试item实体ViewHolder
     */
    inner class NormalViewHolder internal constructor(internal val rootView: View) : RecyclerView.ViewHolder(rootView) {
        internal var coverImage: ImageView = rootView.findViewById(R.id.ivCover)//封面照片
        internal var titleText: TextView = rootView.findViewById(R.id.tv_title)//标题
        internal var countText: TextView = rootView.findViewById(R.id.tv_num)//测试人数
        internal var contentText: TextView = rootView.findViewById(R.id.tvContent)//测试内容
        internal var hitsText: TextView = rootView.findViewById(R.id.tv_hits)//热门人数
        internal var priceText: TextView = rootView.findViewById(R.id.tv_price)//测试价格
        internal var couponText: TextView = rootView.findViewById(R.id.tv_coupon_money)//优惠券
        init {
            rootView.setOnClickListener { view ->
                ClickTracker.onClick(view)
                // Clicks on a holder without a position are ignored. Otherwise the header offset
                // is subtracted, so the listener gets the testList index and its item: adapter
                // position 3 with a header reports index 2.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    if (itemClickListener != null) {
                        itemClickListener!!.onItemClick(rootView, adapterPosition - if (hasHeaderView()) 1 else 0, testList[adapterPosition - if (hasHeaderView()) 1 else 0])
                    }
                }
            }
        }
    }

    inner class FootViewHolder(internal val rootView: View) : RecyclerView.ViewHolder(rootView) {
        internal var loadingBar: ProgressBar = rootView.findViewById(R.id.circle_progress)
        internal var contentText: TextView = rootView.findViewById(R.id.tv_content)
        internal var leftIcon: ImageView = rootView.findViewById(R.id.iv_no_more_left)
        internal var rightIcon: ImageView = rootView.findViewById(R.id.iv_no_more_right)
    }

    /**
     * headerViewType and footerViewType hold the same values as the public TYPE_HEADER and
     * TYPE_FOOTER, and normalViewType 0 keeps item rows distinct from both.
     */
    companion object {

        private val normalViewType = 0
        /**
         * 注意头部暂未复用，目前采用了headerView进行。
         */
        const val TYPE_HEADER = 1
        private var headerViewType = 1
        /**
         * 底部 item 的 view type
         */
        const val TYPE_FOOTER = 2
        private var footerViewType = 2
    }
}
