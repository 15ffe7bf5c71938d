package com.welreno.consultant

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.welreno.common.tools.LogUtils
import com.welreno.consultant.callback.AreaCallback
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.ExpertSearchResult
import com.welreno.consultant.model.bean.ReorderFilter
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.modular.singlton.ConsultantAssistantManager
import com.welreno.consultant.ConsultHelper.ConsultantModule
import com.welreno.consultant.ui.view.topView.RecommendListView
import com.welreno.consultant.ui.view.FilterDialog
import kotlinx.android.synthetic.main.activity_consultant_search.*

import org.json.JSONObject

/**
 * ARouter path that other modules use to open this list.
 */
@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity(), SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener,
    ExpertSearchView, CateCallback,ResultListener, AreaCallback {

    private var filterDialog: FilterDialog? = null
    private var searchResult: SearchResult? = null
    private var hasSelectedFilter = false
    //返回时是否回到首页
    private var backToMain = false
    private var expertAdapter: ExpertSearchAdapter? = null
    private val searchParams = AllFilter()
    //筛选埋点参数
    private val filterParams = JSONObject()

    /**
     * The main page is started first, then this page is closed either way.
     */
    override fun onBackPressed() {
        if (backToMain) {
            ConsultantModule.mainIntent(this)
        }
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The intent is assumed non-null; a null one throws here.
        parseIntent(intent!!)
    }


    override fun onRefresh() {
        refreshSearch(false)
        var recommendListView: RecommendListView = findViewById(R.id.recommendListView)
        recommendListView.loadData()
    }


    override fun onResult(sortItem: ReorderFilter) {
        // A null sort value is recorded as an empty string.
        AnalyticsUtils.record("app_consult_list_page|app_consult_list_sort_click", sortItem.value ?: "")
        // Any value containing "综合排序" shows the generic "排序" label instead of the value itself.
        if (sortItem.value.contains("综合排序")) {
            tvSort.text = "排序"
        } else {
            // The elvis binds before the comparison, so a null value counts as length 0. Values
            // over 4 characters keep 3 plus an ellipsis, e.g. "价格从低到高" becomes "价格从..."; exactly 4
            // stay whole.
            if (sortItem.value?.length ?: 0 > 4) {
                tvSort.text = "${sortItem.value?.substring(0, 3)}..."
            } else {
                tvSort.text = sortItem.value
            }
        }


        // Requires searchResult to be set before a sort choice arrives. Child i of lin_filter2 is
        // assumed to match highlighter entry i, and only type "3" entries follow the sort choice.
        if (searchResult!!.highlighter.size > 0) {
            for (i in 0 until searchResult!!.highlighter.size) {
                if (searchResult!!.highlighter[i].type == "3") {
                    var groupView: TextView = lin_filter2.getChildAt(i) as TextView
                    if (TextUtils.equals(sortItem.value,
                            searchResult!!.highlighter[i].value)) {
                        groupView.isSelected = true
                        groupView.paint.isFakeBoldText = true
                        // Once set here, this flag is not cleared when the item is deselected.
                        hasSelectedFilter = true
                    } else {
                        groupView.isSelected = false
                        groupView.paint.isFakeBoldText = false
                    }
                }

            }
        }
        applyTabStyle(tvSort, 2)
        LogUtils.log("sortItem key: " + sortItem.key + " sortItem value: " + sortItem.value)
        // filterParams is shared across clicks, so this key and filtrate_first overwrite earlier
        // values; the Filtrate event carries both the entry clicked and the choice made.
        filterParams.put("filtrate_second",sortItem.value)
        AnalyticsTracker.track("Filtrate",filterParams)
        // The new order is stored before refreshSearch so that this search already uses it.
        searchParams.reorder = sortItem
        filterDialog?.dismiss()
        refreshSearch()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtils.record("app_consult_list_page|app_consult_list_page_visit")
    }

    override fun showSearchData(i: Int, searchBean: ExpertSearchResult) {}

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        when (v?.id) {
            //滚动至顶部

            R.id.image_scroll_top -> {
                scrollToTop()
            }

            //主题选择
            R.id.tvSubject -> {
                // Recorded now so the later Filtrate event knows which entry opened the panel.
                filterParams.put("filtrate_first","主题")
                hideKeyboard()
                //先收起顶部栏
                appbar_layout.setExpanded(false)
                //延迟展开筛选面板
                appbar_layout.postDelayed(object : Runnable {
                    override fun run() {
                        openSubjectFilter(this@ExpertSearchActivity)
                    }

                }, 300)
            }
            //地区选择
            R.id.tvArea -> {
                filterParams.put("filtrate_first","地区")
                hideKeyboard()
                //先收起顶部栏
                appbar_layout.setExpanded(false)
                //延迟展开筛选面板
                appbar_layout.postDelayed(object : Runnable {
                    override fun run() {
                        openAreaFilter(this@ExpertSearchActivity)
                    }

                }, 300)
            }
            //排序
            R.id.tvSort -> {
                filterParams.put("filtrate_first","排序")
                hideKeyboard()
                //先收起顶部栏
                appbar_layout.setExpanded(false)
                //延迟展开筛选面板
                appbar_layout.postDelayed(object : Runnable {
                    override fun run() {
                        refreshExperts(this@ExpertSearchActivity)
                    }

                }, 300)
            }

            //筛选
            R.id.tvFilter -> {
                filterParams.put("filtrate_first","筛选")
                hideKeyboard()
                //先收起顶部栏
                appbar_layout.setExpanded(false)
                //延迟展开筛选面板
                appbar_layout.postDelayed(object : Runnable {
                    override fun run() {
                        resetFilters(this@ExpertSearchActivity)
                    }

                }, 300)
            }
            //点击咨询指南
            R.id.tv_guide -> {
                AnalyticsUtils.record("app_consult_list_page|app_consult_list_consult_guide_click ")
                var intent = H5Params(HttpConfig.getH5Url() + "help/consultation/", "咨询指南")
                intent.showMenu = true
                NewH5Activity.start(this, intent)

            }
            //在线客服
            R.id.btn_call -> {
                AnalyticsUtils.record("app_consult_list_page|app_consult_list_online_customer_click")
                ConsultantModule.startP2PXiaoYi(this)


            }
            //搜索
            R.id.rl_search -> {
                var postcard = ARouter.getInstance().build("/consult/hot_search")
                // The current search box text is passed on to the hot search page.
                postcard.withString(EXTRA_HOT_SEARCH_DOCTOR_NAME, tv_search_content.text.toString())
                        .navigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The floating assistant dialog is closed along with this page.
        ConsultantAssistantManager.getInstance().dismissFloatDialog()
    }


    companion object {
        const val EXTRA_FROM_PAGE = "fromPage"
        const val EXTRA_HOT_SEARCH_DOCTOR_NAME = "hot_search_doctor_name"

        /**
         * 显示类型 .
         */
        const val SHOW_TYPE_KEY = "showType"
        /**
         * 主题 .
         */
        const val CATEGORY_KEY = "category"
        const val DEFAULT_VALUE = 0

    }

}
