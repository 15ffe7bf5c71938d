package com.welreno.consultant

import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.obtenia.ydlcommon.view.ScrollSupport
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.RegionItem
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.model.bean.SubRegionItem
import com.welreno.consultant.ui.view.RegionPopupWindow

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,ExpertSearchView,CateCallback,FilterResultListener, ResultListener {

    companion object {
        const val DEFAULT_TYPE = 2
        const val FROM_PAGE = "fromPage"
        const val CATEGORY_NAME = "category_name"
        const val CATEGORY = "category"
    }

    private var statusView: ScrollSupport.EndlessScrollListener? = null//上拉加载监听器

    /**
        data from Presenter
     */
    private val filterParams = AllFilter()//平铺筛选项
    private var filterData: SearchResult?= null//平铺对象


    private fun showRegionDropDown() {
        // The region list from the search result is required to build the popup. Without it the
        // user sees a toast and the presenter's view is released instead.
        if (null == filterData?.region) {
            ToastUtils.showToast("数据初始化失败，请重试")
            (presenter as ExpertSearchPresenter).releaseView()
            return
        }
        val regionPopup = RegionPopupWindow(activity, filterData?.region?:ArrayList<RegionItem>(), filterParams.region, filterParams.sub)
        regionPopup.showAsDropDown(requireView().findViewById<View>(R.id.viewSep2))
        requireView().findViewById<View>(R.id.viewDim).visibility = View.VISIBLE
        val areaView = requireView().findViewById<View>(R.id.tvArea) as DrawableRightTextView
        setDropdownStyle(areaView, 2)
        regionPopup.setOnDismissListener {
            requireView().findViewById<View>(R.id.viewDim).visibility = View.INVISIBLE
            // While the popup is open the style is 2. On close it becomes 1 if a region is chosen,
            // or 0 if the label is still "地区".
            if (areaView.text != "地区") {
                setDropdownStyle(areaView as TextView, 1)
            } else {
                setDropdownStyle(areaView as TextView, 0)
            }
        }
        regionPopup.setListener(object : RegionPopupWindow.RegionSelectListener {
            override fun onRegionSelected(regionItem: RegionItem, subItem: SubRegionItem) {
                setDropdownStyle(areaView as TextView, 2)
                filterParams.region = regionItem
                filterParams.sub = subItem

                // If neither key is set, the label is "地区". If only the region key is set, the
                // region name is shown; otherwise the sub-region name. Names over 4 characters
                // keep their first 3 plus "...", so a 6-character name shows 3 characters and
                // "...".
                areaView.text = if (regionItem.key==null && subItem.key==null) {
                    "地区"
                } else if (regionItem.key != null && subItem.key == null) {
                    if ((regionItem.value?.length ?: 0) <= 4) regionItem.value else regionItem.value?.substring(0, 3) + "..."
                } else {
                    if ((subItem.value?.length ?: 0) <= 4) subItem.value else subItem.value?.substring(0, 3) + "..."
                }
                AnalyticsUtils.AnalyticsHolder.trackEvent("app_consult_list_page|app_consult_list_area_click", regionItem.value + "|" + subItem.value)

                //处理与地区相关的筛选项
                if (filterData!!.highlighter.size > 0) {
                    // The index advances for every highlighter item, not only types 2 and 8. This
                    // keeps it equal to the child position in lin_filter2.
                    var index = 0
                    for (filterItem in filterData!!.highlighter!!) {
                        if (filterItem.type == "2" || filterItem.type == "8") {
                            val textView = requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(index) as TextView
                            // A non-empty sub-region key takes precedence over the region key when
                            // matching quick filters.
                            if (if (!TextUtils.isEmpty(subItem.key)) TextUtils.equals(subItem.key, filterItem.id) else TextUtils.equals(regionItem.key, filterItem.id)){
                                textView.isSelected = true
                                textView.paint.isFakeBoldText = true
                                isTextViewAdapterData = true
                            } else {
                                textView.isSelected = false
                                textView.paint.isFakeBoldText = false
                            }
                        }
                        index++
                    }
                }
                // Dismissing runs the dismiss listener, which replaces the style 2 set above with
                // 1 or 0. The label is updated first, so the listener judges the new text.
                regionPopup.dismiss()
                refreshAndSearch()
            }
        })
    }
}
