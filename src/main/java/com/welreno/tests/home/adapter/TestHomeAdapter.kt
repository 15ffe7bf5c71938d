/*
 * Turns a list of home-page beans into RecyclerView rows, choosing a view per bean type: 8 banner,
 * 9 category, 10 daily, 11 recommended, and 999 for the first recommended item; any other type
 * shows an empty layout. getItemViewType picks the type, onCreateViewHolder builds the matching
 * custom view, and onBindViewHolder feeds it the bean and the shared couponMoney. The adapter
 * remembers the last bound banner and category holders so that the banner and category can be
 * controlled from outside.
 */
package com.welreno.tests.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.presenter2.HomeContract
import com.welreno.tests.home.widget.TestHomeBannerView
import com.welreno.tests.home.widget.TestHomeCategoryView
import com.welreno.tests.home.widget.TestHomeDailyView
import com.welreno.tests.home.widget.TestHomeRecommendedFirstView
import com.welreno.tests.home.widget.TestHomeRecommendedView

class TestHomeAdapter(private val mContext: Context, mListData: List<TestHomeBean>, private val testHomeEvent: TestHomeEvent, private val testHomeView: HomeContract.View2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The public setter is hidden, so the list changes only through setData and appendData.
     */
    var mListData: List<TestHomeBean> = mListData
        private set

    fun getData(): List<TestHomeBean> = mListData

    /**
     * These hold the most recently bound banner and category holders. Until such a row is bound
     * they stay null, and the banner and category calls below do nothing.
     */
    private var bannerHolder: BannerViewHolder? = null
    private var categoryHolder: CategoryViewHolder? = null

    /**
     * A non-empty list is cast to ArrayList, so it must be mutable. setData and appendData never
     * notify RecyclerView, so callers must request a refresh after calling them.
     */
    fun setData(list: List<TestHomeBean>) {
        if (mListData.isNotEmpty()) {
            (mListData as ArrayList<TestHomeBean>).clear()
        } else {
            mListData = ArrayList()
        }
        (mListData as ArrayList<TestHomeBean>).addAll(list)
    }
    /**
     * 刷新分类界面并停止banner轮播
     */
    fun refreshBannerAndCategory(){
        categoryHolder?.categoryView?.updateRealTestView()
        bannerHolder?.bannerView?.stopBanner()
    }

    /**
     * The bannerView !! is safe because each holder sets it from its non-null constructor view.
     */
    fun stopBannerRefresh() {
        if (bannerHolder != null) {
            bannerHolder!!.bannerView!!.setRefresh(false)
        }
    }

    fun appendData(list: List<TestHomeBean>) {
        if (mListData.isEmpty()) {
            mListData = ArrayList()
        }
        (mListData as ArrayList<TestHomeBean>).addAll(list)
    }

    /**
     * For example, a bean with type 11 whose body[0].recommendIsFirst is true returns 999. The !!
     * calls throw if type, body or that flag is null, and an empty body also throws.
     */
    override fun getItemViewType(position: Int): Int {
        // 首个推荐项使用单独的视图类型
        return if (11 == mListData[position].type!! && mListData[position].body!![0].recommendIsFirst!!) {
            999
        } else {
            mListData[position].type!!
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }


    /**
     * 设置优惠券金额
     */
    var couponMoney = ""

    /**
     * couponMoney is copied into a row only when that row is bound. A later change shows up only
     * in rows that get bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder && holder.bannerView != null) {
            // Saving this holder lets startBanner, stopBanner and stopBannerRefresh reach the
            // banner that is on screen.
            bannerHolder = holder
            holder.bannerView!!.bindData(mListData[position])
        } else if (holder is CategoryViewHolder && holder.categoryView != null) {
            categoryHolder = holder
            holder.categoryView!!.bindData(mListData[position])
        } else if (holder is DailyViewHolder && holder.dailyView != null) {
            holder.dailyView!!.couponMoney = this@TestHomeAdapter.couponMoney
            holder.dailyView!!.setDataBean(mListData[position])
        } else if (holder is RecommendedFirstViewHolder) {
            holder.recommendedFirstView!!.setCouponMoney(this@TestHomeAdapter.couponMoney)
            holder.recommendedFirstView!!.bind(mListData[position],position)
        } else if (holder is RecommendedViewHolder && holder.recommendedView != null) {
            holder.recommendedView!!.couponMoney = this@TestHomeAdapter.couponMoney
            holder.recommendedView!!.bind(mListData[position],position)
        }else if (holder is EmptyViewHolder) {

        }
    }

    /**
     * Each view type here must match a value that getItemViewType can return. Views are built with
     * the parent's context and the shared testHomeEvent; only the daily view also gets the
     * presenter view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        when (viewType) {
            8 -> holder = BannerViewHolder(TestHomeBannerView(parent.context, testHomeEvent))
            9 -> holder = CategoryViewHolder(TestHomeCategoryView(parent.context, testHomeEvent))
            10 -> holder = DailyViewHolder(TestHomeDailyView(parent.context, testHomeEvent,testHomeView))
            11 -> holder = RecommendedViewHolder(TestHomeRecommendedView(parent.context, testHomeEvent))
            999 -> holder = RecommendedFirstViewHolder(TestHomeRecommendedFirstView(parent.context, testHomeEvent))
            else -> holder = EmptyViewHolder(View.inflate(parent.context, R.layout.tests_testhome_empty, null))
        }
        return holder
    }

    fun startBanner() {
        bannerHolder?.bannerView?.startBanner()
    }

    fun stopBanner() {
        bannerHolder?.bannerView?.stopBanner()
    }

    class DailyViewHolder(itemView: TestHomeDailyView) : RecyclerView.ViewHolder(itemView) {
        var dailyView: TestHomeDailyView? = itemView
    }
    class BannerViewHolder(itemView: TestHomeBannerView) : RecyclerView.ViewHolder(itemView) {
        var bannerView: TestHomeBannerView? = itemView
    }
    class CategoryViewHolder(itemView: TestHomeCategoryView) : RecyclerView.ViewHolder(itemView) {
        var categoryView: TestHomeCategoryView? = itemView
    }
    class RecommendedFirstViewHolder(itemView: TestHomeRecommendedFirstView) : RecyclerView.ViewHolder(itemView) {
        var recommendedFirstView: TestHomeRecommendedFirstView? = itemView
    }
    class RecommendedViewHolder(itemView: TestHomeRecommendedView) : RecyclerView.ViewHolder(itemView) {
        var recommendedView: TestHomeRecommendedView? = itemView
    }
    /**
     * Nothing is bound to this holder, so unknown types render as the static empty layout.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var emptyView: View? = itemView
    }
}
