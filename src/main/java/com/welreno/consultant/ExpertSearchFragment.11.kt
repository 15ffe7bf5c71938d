package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydl_image.config.ImageOptions
import com.obtenia.ydl_image.glide.ImageLoader
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.welreno.common.tools.LogUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.FilterItem
import kotlinx.android.synthetic.main.fragment_expert_search.*
import java.util.concurrent.Executors

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(), SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ExpertSearchView, CateCallback, FilterResultListener,
        ResultListener {
    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")
    private var hasError = false
    private var keyword: String? = null
    private val filterParams = AllFilter()

    //搜索专家
    private val experts = ArrayList<Expert>()
    private var currentTab: Int = 0
    private lateinit var doctorAdapter: ExpertSearchAdapter
    private var isFirstLoad = true
    private var isRecommend: Boolean = false



    /**
     * 加载网络图片
     */
    override fun loadImage(imageUrl: String?, imgView: ImageView) {
        // activity is null once the fragment is detached, so loading is skipped then.
        if (isAdded) {
            ImageLoader.loadImage(activity, imageUrl, imgView)
        }
    }

    /**
     * 加载网络图片
     */
    override fun loadImage(
            imageUrl: String?,
            imgView: ImageView,
            width: Int,
            height: Int,
            ops: ImageOptions
    ) {
        if (isAdded) {
            ImageLoader.loadImage(activity, imageUrl, imgView, width, height, ops)
        }
    }

    /**
     * 加载网络图片
     */
    override fun loadImage(imageUrl: String?, imgView: ImageView, ops: ImageOptions) {
        if (isAdded) {
            ImageLoader.loadImage(activity, imageUrl, imgView, ops)
        }
    }

    fun trackSearch(keyworks: String, hasResult: Boolean, isRecommend: Boolean, location: String) {
        AnalyticsTracker
                .getInstance()
                .builder()
                .param("keyWord", keyworks)
                .param("hasResult", hasResult)
                .param("isRecommend", isRecommend)
                .param("location", location)
                .track("search")
    }

    override fun onCateLoaded(categories: ArrayList<CateItem>) {
        //统计
        val instance = AnalyticsUtils.AnalyticsHolder
        // Names are joined with "|", so ["A", "B"] is sent as "A|B".
        instance.send("app_consult_list_page|app_consult_list_theme_click ", categories.joinToString(
                separator = "|", transform = { it.cateName }))

        // 设置活动的分类
        if (categories.size == 1 && "全部" != categories[0].cateName) {
            tvSubject.text = categories[0].cateName
        } else {
            tvSubject.text = "主题"
        }
        /*=============================================高亮显示=============================================*/
        Executors.newCachedThreadPool().execute(object : Runnable {
            override fun run() {
                // Runs off the main thread; every change to the selected state is posted back with
                // runOnUiThread.
                if (getCategoryBean()!!.highlighter.size > 0) {
                    for (j in 0 until getCategoryBean()!!.highlighter.size) {
                        if ((getCategoryBean()!!.highlighter[j] as FilterItem).type == "1") {
                            // Assumes the child at index j in lin_filter2 belongs to highlighter
                            // entry j; only entries of type "1" are touched.
                            var mFilterText = lin_filter2.getChildAt(j) as TextView
                            activity.runOnUiThread { mFilterText.isSelected = true }
                            // 处理高亮
                            for (cateItem in categories) {
                                if (TextUtils.equals(cateItem.cateName,
                                                (getCategoryBean()!!.highlighter[j] as FilterItem).value)) {
                                    // Posted after the earlier select, so a filter whose value
                                    // matches a chosen category name ends up deselected.
                                    activity.runOnUiThread { mFilterText.isSelected = false }
                                    break
                                }
                            }
                        }
                    }
                }
            }
        })

        /*=============================================高亮显示=============================================*/

        // 设置Tag样式
        setDropdownStyle(tvSubject, 2)

        // 设置搜索条件
        filterParams.categories.clear()
        // Replaces the previous categories instead of merging, and must happen before
        // refreshAndSearch so the search uses them.
        filterParams.categories.addAll(categories)
        refreshAndSearch()

        // A cate id is passed only for a single category; with none or several it is cleared to
        // "".
        if (categories.size == 1) {
            doctorAdapter?.setCateId(categories[0].cateId.toString())
        } else {
            doctorAdapter?.setCateId("")
        }
    }

    override fun showExperts(data: List<Expert>, begin: Int, total: Int) {
        LogUtils.d("onServiceListFetched")
        // Page 1 replaces the list; later pages are appended.
        if (begin == 1) {
            if (currentTab != -1) {
                if (hasError) {
                    LogUtils.d("keyword: $keyword isRecommend: $isRecommend hasResult: ${data.isNotEmpty()} location: ${tabTitles[currentTab]}")
                }
            }
            this.experts.clear()
            isFirstLoad = true
        }

        // -1 has no entry in tabTitles, so a fixed location label is used instead of indexing.
        if (currentTab == -1) {
            trackSearch(keyword ?: "", data.isNotEmpty(), isRecommend, "首页分类")
        } else {
            trackSearch(keyword ?: "", data.isNotEmpty(), isRecommend, tabTitles[currentTab])
        }

        // isFirstLoad is cleared once begin reaches total.
        if (begin >= total) {
            isFirstLoad = false
        }
        this.experts.addAll(data)
        // Both flags are reset after each delivery, so the next search is tracked with false
        // unless set again.
        isRecommend = false
        hasError = false
        v_loading.visibility = View.GONE
        ll_network_error.visibility = View.GONE
        rvExperts.visibility = View.VISIBLE
        srlContainer.isRefreshing = false
    }

    companion object {
        const val REQUEST_CODE = 2
        const val FROM_PAGE = "fromPage"
        const val CATEGORY = "category"
    }
}
