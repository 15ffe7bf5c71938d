package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.ToastUtils
import com.obtenia.ydlcommon.utils.ydlTrack
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.welreno.common.tools.LogUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.ReorderFilter
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.model.bean.ShowType
import com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
import com.welreno.consultant.ui.view.FilterDialog
import org.json.JSONObject

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(),
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener {

    private var isRecommend: Boolean = false
    private var currentPage: Int = 1
    private var filterDialog: FilterDialog? = null
    private var hasMore: Boolean = false
    private var hasError: Boolean = false
    private val filterParams = AllFilter()
    private val filterJson = JSONObject()//筛选埋点
    private var selectedCateId: Int = 0
    private var filterData: SearchResult? = null
    private var currentShowType = 0


    override fun onResult(sortItem: ReorderFilter) {
        // When a patch for this method is loaded, PatchProxy runs it and the original body below
        // is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(sortItem), this, changeQuickRedirect, false, 12427, arrayOf<Class<*>>(ReorderFilter::class.java), Void.TYPE).isSupported) {
            return
        }
        AnalyticsUtils.AnalyticsHolder.send("app_consult_list_page|app_consult_list_sort_click", sortItem.value ?: "")
        if (sortItem.value.equals("综合排序")) {
            requireView().findViewById<DrawableRightTextView>(R.id.tvSort).text = "排序"
        } else {
            // Labels over 4 characters are cut to 3 plus "...", so a 6-character label shows as 3
            // characters and "..."; a 4-character label shows whole.
            if ((sortItem.value?.length ?: 0) > 4) {
                requireView().findViewById<DrawableRightTextView>(R.id.tvSort).text = sortItem.value?.substring(0, 3) + "..."
            } else {
                requireView().findViewById<DrawableRightTextView>(R.id.tvSort).text = sortItem.value
            }
        }

        //重置显示样式
        if (filterData!!.highlighter.size > 0) {
            for (i in 0 until filterData!!.highlighter.size) {
                if (filterData!!.highlighter[i].type == "3") {
                    // Child i of lin_filter2 is taken to match highlighter entry i, so the
                    // highlighter order and the added views must stay in step.
                    val textView = requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                    if (TextUtils.equals(sortItem.value, filterData!!.highlighter[i].value)) {
                        textView.isSelected = true
                        textView.paint.isFakeBoldText = true
                        hasMore = true
                    } else {
                        textView.isSelected = false
                        textView.paint.isFakeBoldText = false
                    }
                }
            }
        }
        setDropdownStyle(requireView().findViewById<DrawableRightTextView>(R.id.tvSort), 2)
        LogUtils.debug("sortItem key: ${sortItem.key} sortItem value: ${sortItem.value}")
        // filterJson is kept between calls, so this key is overwritten and other keys already put
        // stay in each tracked event.
        filterJson.put("filtrate_second", sortItem.value)
        ydlTrack("Filtrate", filterJson)
        filterParams.reorder = sortItem
        filterDialog?.dismiss()
        requestConsultants()//刷新数据
    }

    override fun showSearchConditions(searchResult: SearchResult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(searchResult), this, changeQuickRedirect, false, 12411, arrayOf<Class<*>>(SearchResult::class.java), Void.TYPE).isSupported) {
            return
        }
        filterData = searchResult
        // A preselected category is applied once, then cleared. If no category matches, the
        // previous categories are left as they were.
        if (selectedCateId != 0) {
            searchResult?.cates?.let { cates ->
                for (cate in cates) {
                    if (cate.cateId == selectedCateId) {
                        filterParams.categories.clear()
                        filterParams.categories.add(cate)
                        requireView().findViewById<DrawableRightTextView>(R.id.tvSubject).text = if (filterParams.categories.size == 1 && "全部" != filterParams.categories[0].cateName) filterParams.categories[0].cateName else "主题"
                        setDropdownStyle(requireView().findViewById<DrawableRightTextView>(R.id.tvSubject), 1)
                        break
                    }
                }
            }
            selectedCateId = 0
        } else {
            filterParams.categories.clear()
            // A null list falls back to CateItem(), but an empty list throws on get(0).
            filterParams.categories.add(searchResult?.cates?.get(0)
                    ?: CateItem())
        }
        filterParams.reorder = searchResult?.reorder?.get(0) ?: ReorderFilter()
        // currentShowType is used as an index into showType, so it must be within that list's
        // bounds.
        filterParams.showType = searchResult?.filters?.showType?.get(currentShowType) ?: ShowType()
        if ((searchResult?.highlighter?.size ?: 0) > 0) {
            addFilterItems(requireView().findViewById(R.id.lin_filter2), searchResult!!.highlighter)
        }
    }


    override fun showError(s: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 12417, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasError = false
        isRecommend = false
        // Only a first-page failure replaces the list with the reload state. Later pages show a
        // toast, so loaded items stay visible.
        if (currentPage == 1) {
            requireView().findViewById<LogoLoadingView>(R.id.v_loading).setState(2, getString(R.string.consultant_reload_hint))
            requireView().findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
        } else {
            ToastUtils.showNetError("网络不给力")
        }
        // The refresh spinner is stopped in both branches.
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing = false
    }

    /**
     * Holds the patch redirect that PatchProxy checks at the start of each method.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
