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
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.welreno.common.tools.LogUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.AllFilter
import org.json.JSONObject
import java.util.concurrent.Executors

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(), SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, ExpertSearchView , CateCallback, DoneListener, ResultListener {

    private var currentShowType = 0
    private val filterParams = AllFilter() // 当前筛选参数
    private val appliedParams = AllFilter()

    /**
     * The same object is reused on every onDone. Each call replaces "filtrate_second" rather than
     * adding to it.
     */
    private val filterJson: JSONObject = JSONObject()

    override fun onDone() {
        // When a Robust patch is loaded for this method, the patched code runs and this body is
        // skipped.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12424, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val toolbar: DrawableRightTextView = getView()!!.findViewById(R.id.tvFilter)
        setDropdownStyle(toolbar, 2)

        LogUtils.d("filter: ${appliedParams.showType.value},${appliedParams.enquiries.map { it.value }.joinToString(",")},${appliedParams.ages.map { it.value }.joinToString(",")},${appliedParams.others.map { it.value }.joinToString(",")}")
        // The format is showType, then each list's values comma-joined, all joined by commas. For
        // example, showType 1, enquiries [a, b], ages [] and others [c] give "1,a,b,,c". An empty
        // list leaves an empty slot between commas.
        filterJson.put("filtrate_second", "${appliedParams.showType.value},${appliedParams.enquiries.map { it.value }.joinToString(",")},${appliedParams.ages.map { it.value }.joinToString(",")},${appliedParams.others.map { it.value }.joinToString(",")}")
        AnalyticsTracker.track("Filtrate", filterJson)
        // appliedParams is copied into filterParams here, and refreshAndSearch then runs with the
        // result.
        filterParams.showType = appliedParams.showType
        // Each list is cleared before it is refilled, so selections from an earlier onDone do not
        // pile up. Later edits to appliedParams' lists do not change filterParams' lists.
        filterParams.enquiries.clear()
        filterParams.enquiries.addAll(appliedParams.enquiries)
        filterParams.ages.clear()
        filterParams.ages.addAll(appliedParams.ages)
        filterParams.others.clear()
        filterParams.others.addAll(appliedParams.others)
        filterParams.title.clear()
        filterParams.title.addAll(appliedParams.title)
        filterParams.priceRanges = appliedParams.priceRanges
        filterParams.priceRangesView = appliedParams.priceRangesView
        // Highlight the filter items that match the current search params off the main thread
        var threadPool = Executors.newCachedThreadPool()
        threadPool.execute(object : Runnable {
            // The Runnable has its own patch hook, so its run() can be patched apart from onDone.
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun run() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12461, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }


                // Highlighter entry i drives child view i of lin_filter2, so that layout must hold
                // exactly one TextView per entry, in the same order. Type "4" is matched against
                // searchParams.enquiries, "5" against ages, "6" against others and "7" against
                // title.
                if (categoryBean!!.highlighter.size > 0) {
                    for (i in 0 until categoryBean!!.highlighter.size) {
                        if ((categoryBean!!.highlighter.get(i)).type.equals("4")) {
                            var item1: TextView = getView()!!.findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                            // View changes are posted to the main thread because this loop runs on
                            // a pool thread.
                            activity.runOnUiThread {
                                item1.text = (categoryBean!!.highlighter.get(i)).item_rules_name
                            }
                            for (obj in searchParams.enquiries) {
                                if (TextUtils.equals("${obj.key}", (categoryBean!!.highlighter.get(i)).id)) {
                                    activity.runOnUiThread {
                                        val context = context
                                        item1.setTextColor(context.resources.getColor(R.color.redFF4C58))
                                        item1.setBackgroundResource(R.drawable.app_tab_shape2)
                                    }
                                    break

                                }

                            }

                        }
                        if ((categoryBean!!.highlighter.get(i)).type.equals("5")) {
                            var item1: TextView = getView()!!.findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                            activity.runOnUiThread {
                                item1.text = (categoryBean!!.highlighter.get(i)).item_rules_name
                            }
                            for (obj in searchParams.ages) {
                                // Ages are matched by value, while the other groups are matched by
                                // key.
                                if (TextUtils.equals("${obj.value}", (categoryBean!!.highlighter.get(i)).id)) {
                                    activity.runOnUiThread {
                                        val context = context
                                        item1.setTextColor(context.resources.getColor(R.color.redFF4C58))
                                        item1.setBackgroundResource(R.drawable.app_tab_shape2)
                                    }
                                    break

                                }

                            }

                        }
                        if ((categoryBean!!.highlighter.get(i)).type.equals("6")) {
                            var item1: TextView = getView()!!.findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                            activity.runOnUiThread {
                                item1.text = (categoryBean!!.highlighter.get(i)).item_rules_name
                            }
                            for (obj in searchParams.others) {
                                if (TextUtils.equals("${obj.key}", (categoryBean!!.highlighter.get(i)).id)) {
                                    activity.runOnUiThread {
                                        val context = context
                                        item1.setTextColor(context.resources.getColor(R.color.redFF4C58))
                                        item1.setBackgroundResource(R.drawable.app_tab_shape2)
                                    }
                                    break

                                }

                            }

                        }
                        if ((categoryBean!!.highlighter.get(i)).type.equals("7")) {
                            var item1: TextView = getView()!!.findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                            activity.runOnUiThread {
                                item1.text = (categoryBean!!.highlighter.get(i)).item_rules_name
                            }
                            for (obj in searchParams.title) {
                                if (TextUtils.equals("${obj.key}", (categoryBean!!.highlighter.get(i)).id)) {
                                    activity.runOnUiThread {
                                        val context = context
                                        item1.setTextColor(context.resources.getColor(R.color.redFF4C58))
                                        item1.setBackgroundResource(R.drawable.app_tab_shape2)
                                    }
                                    break

                                }

                            }

                        }
                    }
                }

            }

        })
        // These calls run right after the task is submitted and do not wait for it, so the
        // highlight updates can land after the search refresh starts.
        updateFilterText()
        selectFilterItems(filterParams.others)
        refreshAndSearch()
    }

    companion object {
        const val GRID_SPAN_COUNT = 2
        const val FROM_PAGE = "fromPage"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val CATEGORY_KEY = "category"
    }
}
