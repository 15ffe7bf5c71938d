package com.welreno.consultant

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.view.ScrollSupport.EndlessScrollListener
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.CateItem
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.SearchResult
import com.welreno.consultant.modular.singlton.ConsultAssistantManager
import com.welreno.consultant.ui.view.CategoryPopupWindow
import kotlinx.android.synthetic.main.consultant_fragment_expert_search.*

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpertSearchView, CateCallback, FilterResultListener, ResultListener {
    companion object {
        const val GRID_SPAN_COUNT = 2
        const val FROM_PAGE = "fromPage"
        const val CATEGORY_NAME = "category_name"
        const val SHOW_TYPE = "showType"
        const val FROM_HOME_SEARCH = 0
        const val HOT_SEARCH_DOCTOR_NAME = "hot_search_doctor_name"
        const val CATEGORY = "category"
        const val FROM_FIND_EXPERT = 1
    }
    private val appliedParams = AllFilter()
    private val filterParams = AllFilter()
    private lateinit var doctorAdapter: ExpertSearchAdapter
    private var currentShowType = 0
    private var statusView: EndlessScrollListener? = null
    private var selectedCateId = 0
    private var categoryPopup: CategoryPopupWindow? = null
    private var currentTab = 0
    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")
    private var filterData: SearchResult? = null
    private var currentPage = 1
    private val experts = ArrayList<Expert>()
    private fun buildCategoryPopup() {
        // The popup works on appliedParams' list, seeded from filterParams so it opens with the
        // current selection.
        appliedParams.categories.clear()
        appliedParams.categories.addAll(filterParams.categories)
        // Without loaded filter data, no popup is built; the user is asked to retry.
        val cates = filterData?.cates ?: run {
            ToastUtils.showToast("数据初始化失败，请重试")
            presenter.releaseView()
            return
        }
        categoryPopup = CategoryPopupWindow(activity, cates, appliedParams.categories)
        categoryPopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                viewDim.visibility = View.INVISIBLE
                // 选中的分类不是默认分类时显示选中样式
                if (appliedParams.categories.size > 1 || (appliedParams.categories.size == 1 && appliedParams.categories[0] != filterData!!.cates[0])) {
                    setDropdownStyle(tvSubject, 1)
                } else {
                    setDropdownStyle(tvSubject, 0)
                }
            }
        })
        categoryPopup!!.setPopup(this)
        categoryPopup!!.showAsDropDown(viewSep2)
        // The open style is set here and replaced by 0 or 1 when the popup is dismissed.
        setDropdownStyle(tvSubject, 2)
        viewDim.visibility = View.VISIBLE
    }

    /**
     * 设置筛选文字
     */
    private fun updateFilterText() {
        // The label shows an option's own text only when exactly one option is selected across all
        // four groups. With zero or several selections it falls back to "筛选".
        val count = filterParams.others.size + filterParams.ages.size + filterParams.enquiries.size + filterParams.title.size
        val str = when {
            count == 1 -> when {
                filterParams.others.size == 1 -> filterParams.others[0].value
                filterParams.ages.size == 1 -> filterParams.ages[0].value
                filterParams.enquiries.size == 1 -> filterParams.enquiries[0].value
                filterParams.title.size == 1 -> filterParams.title[0].value
                else -> "筛选"
            }
            else -> "筛选"
        }
        // A null string counts as length 0 and is set as is. Up to 4 characters are shown whole. A
        // 5-character value "ABCDE" becomes "ABC...".
        if (str?.length ?: 0 > 4) {
            tvFilter.text = str?.substring(0, 3) + "..."
        } else {
            tvFilter.text = str
        }
    }

    private fun openDoctorList() {
        ConsultAssistantManager.instanceLazy.handleOrigin(activity, "doctor_list")
    }

    private fun loadDoctorList() {
        filterParams.showType.key = currentShowType
        val item = CateItem().apply { cateId = selectedCateId }
        // Clearing first keeps exactly one category, the selected id, in the request.
        filterParams.categories.clear()
        filterParams.categories.add(item)
        presenter.releaseView()
        presenter.loadCachedExperts(currentShowType)
        v_loading.visibility = View.VISIBLE
        v_loading.setState(1, null)
        // -1 marks no tab. Any other value indexes tabTitles, so it must be 0 to 2.
        if (currentTab != -1)
            doctorAdapter.setEntranceNameChecked(tabTitles[currentTab])
    }

    private fun hideKeyboard() {
        // With no focused view there is no window token, so the keyboard is left alone.
        val imm = activity.currentFocus
        if (imm != null) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(imm.windowToken, 0)
        }
    }

    override fun hideLoading() {
        srlContainer.isRefreshing = true
    }

    override fun onLazyLoad() {
    }

    override fun onInvisible() {
    }
}
