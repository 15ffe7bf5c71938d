package com.welreno.consultant

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ScreenUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.FilterResultListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.model.bean.FilterItem
import com.welreno.consultant.model.bean.SearchResult

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ExpertSearchView, CateCallback, FilterResultListener, ResultListener {

  companion object {
    const val CATEGORY_NAME_KEY = "category_name"
    const val SHOW_TYPE_KEY = "showType"
    const val HOT_SEARCH_DOCTOR_NAME_KEY = "hot_search_doctor_name"
    const val CATEGORY_KEY = "category"

  }
  private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")

  private var filterData: SearchResult? = null
  private var currentPage = 1
  private var isFirstLoad = true

























  private fun addFilterItems(layout: LinearLayout, list: List<FilterItem>) {
    // Filter chips are built only once. A later call on a layout that already has children keeps
    // the existing chips and their selection state.
    if (layout.childCount > 0) {
      return
    }
    val width: Int = (ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(10f)) / list.size
    for (filterItem in list) {
      val itemView = View.inflate(context, R.layout.consultant_item_filter_online, null) as TextView
      val tvFree = itemView.findViewById<TextView>(R.id.tvFree)
      // Zero width with weight 1 splits the row evenly, so three items each get a third of the
      // space left after their 10dp right margins.
      val layoutParams = LinearLayout.LayoutParams(0, DensityUtils.dpToPx(22f))
      layoutParams.weight = 1.0f
      layoutParams.setMargins(0, 0, DensityUtils.dpToPx(10f), 0)
      tvFree.layoutParams = layoutParams
      tvFree.text = filterItem.value
      tvFree.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
          ClickTracker.onClick(v)
          // The chip's selected flag is its toggle state, so a second tap removes the filter and
          // clears the bold text.
          if (tvFree.isSelected) {
            applyFilterSelection(filterItem, false)
            tvFree.isSelected = false
            tvFree.paint.isFakeBoldText = false
          } else {
            applyFilterSelection(filterItem, true)
            tvFree.isSelected = true
            tvFree.paint.isFakeBoldText = true
          }
          // The summary text is updated before the search restarts, so both show the new
          // selection.
          refreshFilterText()
          refreshAndSearch(true)
        }

      })
      layout.addView(tvFree)
    }
  }

  /**
   * Only positions 0 to 2 restyle the view. Any other value leaves the typeface, color and arrow
   * icon as they were.
   */
  private fun setDropdownStyle(view: TextView, position: Int) {
    val iconRes = when (position) {
      0 -> { // 常规字体，默认颜色
        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        view.setTextColor(ContextCompat.getColor(context, R.color.platform_colorTextDefault))
        R.drawable.platform_arrow_drop_down_un
      }
      1 -> { // 加粗，主题色
        view.setTypeface(Typeface.DEFAULT_BOLD)
        view.setTextColor(ContextCompat.getColor(context, R.color.platform_main_theme))
        R.drawable.platform_arrow_drop_down_un
      }
      2 -> { // 加粗，默认颜色，换用另一箭头图标
        view.setTypeface(Typeface.DEFAULT_BOLD)
        view.setTextColor(ContextCompat.getColor(context, R.color.platform_colorTextDefault))
        R.drawable.platform_arrow_drop_down_en
      }
      else -> return
    }
    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
  }

}
