package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.ui.LogoLoadingView
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.model.bean.SubRegionItem
import com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
import com.welreno.consultant.ui.view.RegionPopupWindow

@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener {
    companion object {
        @JvmField
        var patchRedirect2: ChangeQuickRedirect? = null; // 增量包补丁 ChangeQuickRedirect
        const val SHOW_TYPE_KEY = "showType"
        const val DEFAULT_FILTER_TYPE = 1
        const val CATEGORY_KEY = "category"
        const val EXTRA_HOT_SEARCH_DOCTOR_NAME = "hot_search_doctor_name" //热搜进入的咨询师名称
        const val EXTRA_FROM_PAGE = "fromPage" //咨询师列表来源
        const val MODE_SEARCH = 2
        const val DEFAULT_VALUE = 0
    }

    private var searchResult: SearchResult? = null
    private val searchParams = AllFilter()
    private val backupParams = AllFilter()
    private var pageIndex = 1
    private val doctorList:ArrayList<Expert> = ArrayList<Expert>()
    private var highlightSelected = false
    private val expertList: ArrayList<Expert> = ArrayList()
    private fun showAreaFilter() {
        // When a loaded Robust patch handles this method, isSupported is true and the body below
        // is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12342, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Region data only exists after a search result has arrived. Before that, the popup cannot
        // be built.
        if (searchResult?.region != null){
            val regionPopup = RegionPopupWindow(this, searchResult?.region?: arrayListOf(), searchParams.region, searchParams.sub)
            regionPopup.showAsDropDown(findViewById(R.id.viewSep2))
            // The dim overlay is visible only while the popup is showing; onDismiss hides it
            // again.
            findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
            // Style 2 holds while the popup is open. On dismiss it falls back to 1 when an area is
            // shown and 0 for the placeholder.
            applyTabStyle(findViewById(R.id.tvArea), 2)
                regionPopup.setOnDismissListener (object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12393, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            findViewById<View>(R.id.viewDim).visibility = View.INVISIBLE;
                            // This literal must match the placeholder set when both keys are null.
                            // Otherwise a cleared selection keeps the selected style.
                            if (findViewById<DrawableRightTextView>(R.id.tvArea).text != "地区") {
                                applyTabStyle(findViewById(R.id.tvArea), 1)
                            } else {
                                applyTabStyle(findViewById(R.id.tvArea), 0)
                            }
                        }
                })
            regionPopup.setListener (object : RegionPopupWindow.RegionSelectListener {
                override fun onRegionSelected(region: RegionItem, sub: SubRegionItem) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(
                                region,
                                sub
                            ), this, patchRedirect2, false, 12394,
                            arrayOf<Class<*>>(
                                RegionItem::class.java,
                                SubRegionItem::class.java
                            ), Void.TYPE
                        ).isSupported
                    ) {
                        return;
                    }
                    applyTabStyle(findViewById(R.id.tvArea), 2)

                    searchParams.region = region
                    searchParams.sub = sub
                    // Both keys being null means no area is chosen, so the tab goes back to its
                    // placeholder.
                    if (region.key == null && sub.key == null) {
                        findViewById<DrawableRightTextView>(R.id.tvArea).setText("地区")

                    } else if (region.key != null && sub.key == null) {
                        // Labels of up to 4 characters are shown whole; longer ones keep 3
                        // characters plus "...". For example, a 5-character name shows as its
                        // first 3 characters and "...", which keeps the tab narrow. A null value
                        // counts as length 0.
                        if (region.value?.length ?: 0 <= 4) {
                            findViewById<DrawableRightTextView>(R.id.tvArea).setText(region.value)
                        } else {
                            findViewById<DrawableRightTextView>(R.id.tvArea).setText(region.value?.substring(0, 3) + "...")
                        }
                    } else {
                        if ((sub.value?.length?:0) <= 4) {
                            findViewById<DrawableRightTextView>(R.id.tvArea).setText(sub.value)
                        } else {
                            findViewById<DrawableRightTextView>(R.id.tvArea).setText(sub.value?.substring(0, 3) + "...")
                        }
                    }
                    // The value is "region|sub". A null value is concatenated as the text "null".
                    AnalyticsUtils.trackEvent("app_consult_list_page|app_consult_list_area_click",region.value+"|"+sub.value)
                    val consult = getPageParam(this@ExpertSearchActivity)
                    if (consult?.highlighter!!.size > 0) {
                        // Sync the quick filter tags of type 2 and 8 with the chosen region
                        val highLighters4 = getPageParam(this@ExpertSearchActivity)!!.highlighter
                        for (index in highLighters4.indices) {
                            if (highLighters4[index].type == "2" || highLighters4[index].type == "8") {
                                // This relies on the children of lin_filter2 being in the same
                                // order as the highlighter list, one view per entry.
                                val textView = findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(index) as TextView
                                // A non-empty sub key takes precedence, so a tag tied to the
                                // parent region is deselected once a sub-region is picked.
                                val selected = if (!TextUtils.isEmpty(sub.key)) TextUtils.equals(sub.key, highLighters4[index].id) else TextUtils.equals(region.key, highLighters4[index].id)
                                textView.isSelected = selected
                                if (selected) {
                                    textView.paint.isFakeBoldText = true
                                    // A refresh is marked pending whenever a quick tag now matches
                                    // the chosen area.
                                    setPendingRefresh(this@ExpertSearchActivity, true)
                                } else {
                                    textView.paint.isFakeBoldText = false
                                }
                            }
                        }

                    }
                    // Dismissing runs the dismiss listener, which restyles the tab from the label
                    // text. The label must therefore be set before this call.
                    regionPopup.dismiss()
                    refreshSearch()
                }
            })
        }else{
            // Without region data, the user is told to retry and the presenter releases the view.
            ToastUtils.showToast("数据初始化失败，请重试")
            (presenter as ExpertSearchPresenter).releaseView()
        }
    }


    private fun initLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12318, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<LogoLoadingView>(R.id.v_loading).setListener(object : LogoLoadingView.LoadingListener {
            override fun onResetClick() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12364, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }

                // Retry hides the list and the error panel and shows the loading view before
                // searching again.
                findViewById<RecyclerView>(R.id.rvExperts).visibility = View.GONE;
                findViewById<LogoLoadingView>(R.id.v_loading).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_network_error).visibility = View.GONE
                findViewById<LogoLoadingView>(R.id.v_loading).setState(1, null)
                refreshSearch(false)
            }

            override fun onBackClick() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12365, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }

                finish()
            }
        })
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12334, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).isRefreshing = true
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        // A patched implementation supplies the return value, which replaces the default below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12315, arrayOf<Class<*>>(), StatusViewOptions::class.java)
        if (result.isSupported) {
            return result.result as StatusViewOptions
        }
        return StatusViewOptions(true, true)
    }

}
