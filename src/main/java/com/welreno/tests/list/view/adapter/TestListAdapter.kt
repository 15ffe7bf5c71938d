/*
 * Shows a list of SearchItemBean in a RecyclerView with an optional header row at position 0, one
 * row per bean, and a load-more footer after the last bean. getItemCount and getItemViewType use
 * the same header offset from hasHeaderView, and onBindViewHolder and the item click handler
 * subtract that offset to index testList. The footer shows a spinner or an end-of-list message
 * depending on showLoading. Item rows use one of two layouts chosen by pageType, and bindPrice
 * shows either a free badge or a formatted price.
 */
package com.welreno.tests.list.view.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter
import com.welreno.common.tools.DensityUtils
import com.welreno.tests.R
import com.welreno.tests.home.util.PrefKeys.HomeCategory
import com.welreno.tests.list.model.bean.SearchItemBean

/**
 * pageType is only compared with PAGE_TYPE_CATEGORY, and any other value gets the plain list
 * layout.
 */
class TestListAdapter(private val context: Context, private val testList: List<SearchItemBean>, private val pageType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var headerView: View? = null
    companion object {
        private const val TYPE_ITEM = 0
        const val PAGE_TYPE_CATEGORY = 1
        const val PAGE_TYPE_LIST = 2
        /**
         * View type codes are 0 for items, 1 for the header and 2 for the footer, and they must
         * stay distinct because onCreateViewHolder branches on them.
         */
        private var TYPE_HEADER = 1
        private var TYPE_FOOTER = 2
    }

    /**
     * Read only when the footer is bound, and this adapter does not call notify when it is set.
     */
    var showLoading = true
    var freeLabel: String = ""
        set(value) {
            field = value
        }

    /**
     * Pixel paddings are computed once in init, so the !! unwraps in bindPrice never see null.
     */
    private var verticalPadding: Int? = 0
    private var horizontalPadding: Int? = 0

    init {
        verticalPadding = DensityUtils.dp2px(2f)
        horizontalPadding = DensityUtils.dp2px(5f)
    }


    var listener: BaseRecyclerAdapter.OnDataItemClickListener<SearchItemBean>? = null

    /**
     * An empty list gives 0 rows, so neither the header nor the footer appears. With 10 beans and
     * a header the count is 12.
     */
    override fun getItemCount(): Int {
        return if (testList.size > 0) {
            testList.size + 1 + (if (hasHeaderView()) 1 else 0)
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (hasHeaderView() && position == 0) {
            return TYPE_HEADER
        }
        // With 10 beans and a header, the header is row 0, the beans are rows 1 to 10 and the
        // footer is row 11.
        return if (position == testList.size + (if (hasHeaderView()) 1 else 0)) {
            TYPE_FOOTER
        } else TYPE_ITEM
    }

    /**
     * view is the price label and view1 is the coupon label. An empty price hides the label with
     * INVISIBLE, which keeps its space, and leaves the coupon label as it is.
     */
    private fun bindPrice(view: TextView, view1: TextView, priceStr: String, freeType: Int) {
        if (priceStr.isEmpty()) {
            view.visibility = View.INVISIBLE
            return
        } else {
            view.visibility = View.VISIBLE
        }

        // && binds tighter than ||, so the free case applies when freeType is 2, when the text
        // contains the badge literal, or when it equals "0", "0.0" or "0.00".
        if (freeType == 2 || priceStr.contains("免费") || (!TextUtils.isEmpty(priceStr)) && "0" == priceStr || "0.0" == priceStr || "0.00" == priceStr) {
            view1.visibility = View.GONE
            view.setPadding(horizontalPadding!!, verticalPadding!!, horizontalPadding!!, verticalPadding!!)
            view.text = "免费"
            view.setBackgroundResource(R.drawable.tests_testhome_recom_price_bg)
            view.setTextColor(Color.parseColor("#34CD65"))

        } else {
            // The formatted value gets a fullwidth currency sign in front, and the span range
            // starts at index 1, so it skips that sign.
            val priceValue: String = HomeCategory.formatPrice(view1, priceStr, freeLabel)
            // Padding and background are set in both branches because recycled views may still
            // carry the free badge's styling.
            view.setPadding(0, horizontalPadding!!, horizontalPadding!!, 0)
            val price = "\uffe5$priceValue"
            HomeCategory.setPriceSpan(context, view, price, 1, price.length)
            view.setBackgroundResource(R.drawable.tests_testhome_null)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is TestItemViewHolder) {
            // Removes the header offset so that row 1 maps to testList[0] when a header is
            // present.
            val adapterPosition = position - if (hasHeaderView()) 1 else 0
            val data = testList[adapterPosition]
            ImageLoader.with(context)
                    .load(data.cover)
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(R.drawable.tests_default_img)
                    .into(holder.coverImage)
            holder.titleText.text = data.name
            holder.testCountText.text = HomeCategory.getCountText(context, data.count)
            holder.contentText.text = data.desc
            holder.hitsText.text = HomeCategory.getHitsText(context, data.hits)
            val price = holder.priceText
            // isFree is passed as freeType, and bindPrice treats the value 2 as free.
            bindPrice(price, holder.couponText, data.price, data.isFree)
        } else if (holder is LoadMoreViewHolder) {
            if (showLoading) {
                holder.progressBar.visibility = View.VISIBLE
                holder.leftImage.visibility = View.GONE
                holder.rightImage.visibility = View.GONE
                holder.contentText.text = context.getString(R.string.tests_loading)
            } else {
                holder.progressBar.visibility = View.GONE
                holder.contentText.text = context.getString(R.string.tests_load_end)
                holder.leftImage.visibility = View.VISIBLE
                holder.rightImage.visibility = View.VISIBLE
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {


        // TYPE_HEADER is only produced while headerView is non-null, so the holder wraps that
        // single view.
        if (viewType == TYPE_HEADER) {
            return object : RecyclerView.ViewHolder(headerView) {}
        } else if (viewType == TYPE_ITEM) {
            var inflater : LayoutInflater
            var layout : Int
            if(pageType == PAGE_TYPE_CATEGORY ) {
                inflater = LayoutInflater.from(parent?.context ?: context)
                layout = R.layout.tests_item_category_testlist_view

            } else {
                inflater = LayoutInflater.from(parent?.context ?: context)
                layout = R.layout.tests_testlist_item_view
            }
            var v : View = inflater.inflate(layout, parent, false)
            return TestItemViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent?.context ?: context).inflate(R.layout.tests_view_footview_loadmore, parent, false)
            return LoadMoreViewHolder(v)
        }
    }

    /**
     * Adding or removing the header shifts every position by one, so the whole data set is
     * refreshed.
     */
    fun setHeaderView(view: View) {
        headerView = view
        notifyDataSetChanged()
    }

    fun removeHeaderView() {
        headerView = null
        notifyDataSetChanged()
    }

    private fun hasHeaderView() : Boolean{
        return headerView != null
    }

    inner class TestItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        var coverImage: ImageView = rootView.findViewById(R.id.ivCover)
        var titleText: TextView = rootView.findViewById(R.id.tv_title)
        var testCountText: TextView = rootView.findViewById(R.id.tv_num)
        var contentText: TextView = rootView.findViewById(R.id.tvContent)
        var hitsText: TextView = rootView.findViewById(R.id.tv_hits)
        var priceText: TextView = rootView.findViewById(R.id.tv_price)
        var couponText: TextView = rootView.findViewById(R.id.tv_coupon_money)

        init {
            // The tracker runs before the position check, and -1 means the holder no longer has a
            // position. The header offset is read at click time, so it stays correct after the
            // header changes.
            rootView.setOnClickListener {
                ClickTracker.onClick(it)
                if (adapterPosition != -1) {
                    listener?.onItemClick(rootView, adapterPosition - if (hasHeaderView()) 1 else 0, testList[adapterPosition - if (hasHeaderView()) 1 else 0])
                }
            }
        }
    }


    inner class LoadMoreViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        var progressBar: ProgressBar = rootView.findViewById(R.id.circle_progress)
        var contentText: TextView = rootView.findViewById(R.id.tv_content)
        var leftImage: ImageView = rootView.findViewById(R.id.iv_no_more_left)
        var rightImage: ImageView = rootView.findViewById(R.id.iv_no_more_right)
    }
}
