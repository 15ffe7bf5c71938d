package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.welreno.common.tools.LogUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.AllFilter
import kotlinx.android.synthetic.main.consultant_activity_expert_search_list.*
import org.json.JSONObject
import java.util.concurrent.Executors

@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity(),
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ExpertSearchView,
        CateCallback,
        DoneListener,
        ResultListener {

    companion object {
        const val DEFAULT_FILTER_TYPE = 1

        const val CATEGORY_KEY = "category"
    }

    //所有的筛选参数
    private val searchParams = AllFilter()
    private val backupParams = AllFilter()
    /**
     * Paging starts at 1.
     */
    private var pageIndex = 1
    /**
     * Reused on every onDone call. put replaces the previous "filtrate_second".
     */
    private val filterParams = JSONObject()

    override fun initDataAndEvent() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setupViews()
        val intent = intent
        parseIntent(intent)
    }

    override fun layoutResId() = R.layout.consultant_activity_expert_search_list

    override fun onDone() {
        val view = findViewById<DrawableRightTextView>(R.id.tvFilter)
        applyTabStyle(view, 2)
        LogUtils.log("filter: " + backupParams.showType.value + "," + backupParams.enquiries.map { it.value }.joinToString(",") + "," + backupParams.ages.map { it.value }.joinToString(",") + "," + backupParams.others.map { it.value }.joinToString(","))
        // Segments are showType, then the enquiries, ages and others values. Example: showType A,
        // enquiries B and C, no ages, others D gives "A,B,C,,D". An empty list leaves an empty
        // segment.
        filterParams.put("filtrate_second", backupParams.showType.value + "," + backupParams.enquiries.map { it.value }.joinToString(",") + "," + backupParams.ages.map { it.value }.joinToString(",") + "," + backupParams.others.map { it.value }.joinToString(","))
        AnalyticsTracker.trackEvent("Filtrate", filterParams)
        // Commits the pending selection in backupParams to searchParams. Each list is cleared
        // first, so entries are replaced, not appended.
        searchParams.showType = backupParams.showType
        searchParams.enquiries.clear()
        searchParams.enquiries.addAll(backupParams.enquiries)
        searchParams.ages.clear()
        searchParams.ages.addAll(backupParams.ages)
        searchParams.others.clear()
        searchParams.others.addAll(backupParams.others)
        searchParams.title.clear()
        searchParams.title.addAll(backupParams.title)
        searchParams.priceRanges = backupParams.priceRanges
        searchParams.priceRangesView = backupParams.priceRangesView

        // Runs on a pool thread. Each isSelected change is posted back to the UI thread in order,
        // so a tab's reset to false always lands before its highlight.
        Executors.newCachedThreadPool().execute {
            if (getPageParam()!!.highlighter.size > 0) {
                for (i in 0 until getPageParam()!!.highlighter.size) {
                    if (getPageParam()!!.highlighter[i].type == "4") {
                        var lin_tab : TextView
                        // Assumes the highlighter at index i matches the child at index i of
                        // lin_filter2, and that this child is a TextView.
                        lin_tab = lin_filter2.getChildAt(i) as TextView

                        //先恢复默认样式
                        runOnUiThread { lin_tab.isSelected = false }

                        for (item in searchParams.enquiries) {
                            if (TextUtils.equals(item.key.toString(), getPageParam()!!.highlighter[i].id)) {
                                //已选中该项时高亮展示
                                runOnUiThread { lin_tab.isSelected = true }
                                // One matching item is enough to highlight the tab.
                                break
                            }
                        }
                    }
                    if (getPageParam()!!.highlighter[i].type == "5") {
                        var lin_tab : TextView
                        lin_tab = lin_filter2.getChildAt(i) as TextView
                        //先恢复默认样式
                        runOnUiThread { lin_tab.isSelected = false }

                        for (item in searchParams.ages) {
                            // Ages are matched on value, while enquiries, others and title are
                            // matched on key.
                            if (TextUtils.equals(item.value.toString(), getPageParam()!!.highlighter[i].id)) {
                                //已选中该项时高亮展示
                                runOnUiThread { lin_tab.isSelected = true }
                                break
                            }
                        }
                    }
                    if (getPageParam()!!.highlighter[i].type == "6") {
                        var lin_tab : TextView = lin_filter2.getChildAt(i) as TextView

                        //先恢复默认样式
                        runOnUiThread { lin_tab.isSelected = false }

                        for (item in searchParams.others) {
                            if (TextUtils.equals(item.key.toString(), getPageParam()!!.highlighter[i].id)) {
                                //已选中该项时高亮展示
                                runOnUiThread { lin_tab.isSelected = true }
                                break
                            }
                        }
                    }
                    if (getPageParam()!!.highlighter[i].type == "7") {
                        var lin_tab : TextView = lin_filter2.getChildAt(i) as TextView
                        //先恢复默认样式
                        runOnUiThread { lin_tab.isSelected = false }

                        for (item in searchParams.title) {
                            if (TextUtils.equals(item.key.toString(), getPageParam()!!.highlighter[i].id)) {
                                //已选中该项时高亮展示
                                runOnUiThread { lin_tab.isSelected = true }
                                break
                            }
                        }
                    }
                }
            }
        }
        // Does not wait for the highlight task above. Text, selection and search read
        // searchParams, so they must come after the copy.
        updateFilterText()
        updateFilterSelection(searchParams.others)
        refreshSearch()
    }
}
