/*
 * Shows test categories as a vertical pager with a vertical tab strip, plus one sort popup and one
 * filter popup shared by every page. The presenter's category fetch feeds showTestCategories,
 * which builds the pager adapter and picks the starting page from the intent extras. Picking a
 * popup option restyles the matching tab text. Dismissing a popup hides the mask, stores the
 * current choices for the current page in selections, and pushes their keys to that page's cached
 * fragment. Changing page restores that page's stored choices into the tab views and the popups'
 * check marks, or resets them to the defaults.
 */
package com.welreno.tests.list.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.ScreenUtils as DimensionUtils
import com.obtenia.ydlcommon.utils.error.ErrorHandler
import com.obtenia.ydlcommon.utils.ToastHelper
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.obtenia.ydlcommon.view.verticaltablayout.VerticalTabLayout
import com.obtenia.ydlcommon.view.verticaltablayout.VerticalViewPager
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.FilterItem
import com.welreno.tests.list.model.bean.TestCategory
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import com.welreno.tests.list.presenter.TestListActivityPresenter
import com.welreno.tests.list.view.adapter.SortAdapter
import com.welreno.tests.list.view.adapter.TestListPagerAdapter
import com.welreno.tests.list.view.sort.CategorySortPopup
import com.welreno.tests.search.TestSearchActivity
import com.welreno.tests.services.LoginManager
import com.welreno.tests.home.util.PrefKeys
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.max

/**
 * Registered under this route path, so the screen can be opened by path as well as through the
 * launch helpers below.
 */
@Route(path = "/ceshi/category_list")
class TestCategoryListActivity : BaseMvpActivity<TestListView, TestListActivityPresenter>(), PopupWindow.OnDismissListener, TestListView {
    companion object {
        /**
         * Only onActivityResult checks this code, and a RESULT_OK reply carrying it refetches the
         * categories.
         */
        private const val REQUEST_CODE = 33

        /**
         * The value stored under this key is compared with TestCategory.tab in showTestCategories
         * to choose the starting page.
         */
        private const val TAB_EXTRA = "tab"
        /**
         * When true, showTestCategories opens on the category whose tab is "my" and ignores the
         * tab extra.
         */
        private const val IS_MINE_EXTRA = "is_mine"

        /**
         * 启动测试分类列表页
         * @param context 上下文
         */
        fun launch(context: Context) {
            ToastHelper.getInstance().logMessage("跳转到测试题")
            context.startActivity(Intent(context, TestCategoryListActivity::class.java))
        }

        /**
         * 启动测试分类列表页并跳转到指定tab
         * @param context 上下文
         * @param tab tab标识
         */
        fun launchWithTab(context: Context, tab: String?) {
            ToastHelper.getInstance().logMessage("跳转到测试题")
            val intent = Intent(context, TestCategoryListActivity::class.java)
            // A null tab still makes hasExtra true, but tab then stays null and showTestCategories
            // keeps page 0.
            intent.putExtra(TAB_EXTRA, tab)
            context.startActivity(intent)
        }

        /**
         * 启动个人中心测试页
         * @param context 上下文
         * @param isMine 是否是个人中心
         */
        fun launchMine(context: Context, isMine: Boolean) {
            ToastHelper.getInstance().logMessage("跳转到测试题")
            val intent = Intent(context, TestCategoryListActivity::class.java)
            intent.putExtra(IS_MINE_EXTRA, isMine)
            context.startActivity(intent)
        }
    }

    private var isMine = false
    private var tab: String? = null
    private var pagerAdapter: TestListPagerAdapter? = null

    //72dp对应的像素值
    private var popupOffsetY = 0

    //当前显示的item页
    var currentPage = 0

    //viewpager中对应的具体的测试
    private var categories: List<TestCategory> = mutableListOf()

    //----------------排序弹框相关---------------------
    //排序弹框
    var sortPopup: CategorySortPopup? = null
    //筛选弹框
    var filterPopup: CategorySortPopup? = null
    //排序弹框中的三个选项
    private var sortItems: MutableList<FilterItem> = mutableListOf()
    //筛选弹框中的三个选项
    private var filterItems: MutableList<FilterItem> = mutableListOf()
    //排序中，综合排序的标识key
    var sortKey = "1"
    //筛选中，全部的标识key
    var filterKey = "1"
    //排序中，当前选中的选项
    var selectedSort = FilterItem("综合排序", sortKey)
    //筛选中，当前选中的选项
    var selectedFilter = FilterItem("全部", filterKey)
    //每一个Fragment允许选中的最后一次结果
    var selections = HashMap<Int, HashMap<String, FilterItem>>()
    //用于记录每页排序选中项
    val sortSelectKey = "SELECT_SORT"
    //用于记录每页筛选选中项
    val filterSelectKey = "SELECT_FILTER"

    /**
     * 当前视图所在页保存当前选项
     */
    private fun saveSelections() {
        // Reuses the page's map or creates one. Both entries are always written together, which
        // refreshSelections relies on when it requires both.
        val arr = selections[currentPage] ?: HashMap()
        arr[sortSelectKey] = selectedSort
        arr[filterSelectKey] = selectedFilter
        selections[currentPage] = arr
        //页面更新
        applyFilterKeys(selectedSort.key!!, selectedFilter.key!!)
    }

    private fun clearFilter() {
    }

    /**
     * 根据排序筛选标题变更TabView的颜色
     * @param dra 待更改的TabView
     * @param value 更改后的文本
     * @param isDefault 是否为默认标题，综合排序或全部
     */
    private fun updateTabView(dra: TextView, value: String, isDefault: Boolean) {
        dra.text = value
        val colorRes: Int
        val drawable: Int
        // The default style is the grey text with the grey arrow, and any other choice uses the
        // theme colour with the tests arrow.
        if (isDefault) {
            colorRes = ContextCompat.getColor(this, R.color.platform_colorTextDefault)
            drawable = R.drawable.platform_ic_arrow_drop_down_grey_500_18dp
        } else {
            colorRes = ContextCompat.getColor(this, R.color.platform_main_theme)
            drawable = R.drawable.tests_ic_arrow_drop_down
        }
        dra.setTextColor(colorRes)
        // A 0 id means no drawable, so only the right-hand arrow is shown.
        dra.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
    }

    /**
     * 刷新当前页列表
     * @param sortKey 排序key
     * @param filterKey 筛选key
     */
    private fun applyFilterKeys(sortKey: String, filterKey: String) {
        // Before the categories arrive there is no adapter, so a choice is only stored. A page
        // whose fragment is not cached is skipped through the null-safe call.
        if (pagerAdapter != null) {
            val fragment = pagerAdapter!!.getCachedFragment(currentPage)
            fragment?.setSortAndFilter(sortKey, filterKey)
        }
    }

    /**
     * Init sort and filter popups
     */
    private fun initPopups() {
        // The first entries are the default items with key "1". The sort keys are "4" and "5", and
        // the filter keys are "3" and "2". Appending here means the lists would gain duplicates if
        // this ran twice, and it is called only from initDataAndEvent.
        sortItems.add(selectedSort)
        sortItems.add(FilterItem("人气优选", "4"))
        sortItems.add(FilterItem("最新上新", "5"))
        filterItems.add(selectedFilter)
        filterItems.add(FilterItem("付费", "3"))
        filterItems.add(FilterItem("免费", "2"))
        //排序弹框创建
        sortPopup = CategorySortPopup(this, sortItems.toMutableList() as ArrayList<FilterItem>, object : SortAdapter.OnItemSelectedListener {
            override fun onItemSelected(sortItem: FilterItem) {
                selectedSort = sortItem
                if (selectedSort.key == sortKey) {
                    updateTabView(findViewById(R.id.dr_sort), sortItem.value!!, true)
                } else {
                    updateTabView(findViewById(R.id.dr_sort), sortItem.value!!, false)
                }
                sortPopup?.dismiss()
            }
        })
        //筛选弹框创建
        filterPopup = CategorySortPopup(this, filterItems.toMutableList() as ArrayList<FilterItem>, object : SortAdapter.OnItemSelectedListener {
            override fun onItemSelected(sortItem: FilterItem) {
                selectedFilter = sortItem
                if (selectedFilter.key == filterKey) {
                    updateTabView(findViewById(R.id.dr_filter), sortItem.value!!, true)
                } else {
                    updateTabView(findViewById(R.id.dr_filter), sortItem.value!!, false)
                }
                filterPopup?.dismiss()
            }
        })
        //弹框销毁事件监听
        sortPopup?.setOnDismissListener(this)
        filterPopup?.setOnDismissListener(this)
    }

    /**
     * 展示排序弹窗
     */
    private fun showSortPopup() {
        // 获取需要在其底部显示的view
        sortPopup?.showAsDropDown(findViewById<LinearLayout>(R.id.ll_sort))
        // 使遮罩层显示
        findViewById<View>(R.id.view_mask).visibility = View.VISIBLE
    }

    /**
     * 展示筛选弹窗
     */
    private fun showFilterPopup() {
        // 获取需要在其底部显示的view
        filterPopup?.showAsDropDown(findViewById<LinearLayout>(R.id.ll_sort))
        // 使遮罩层显示
        findViewById<View>(R.id.view_mask).visibility = View.VISIBLE
    }

    /**
     * 把记录的历史选项刷新到View
     */
    private fun refreshSelections() {
        // Example: page 2 stored sort "人气优选" (key "4") and filter "全部" (key "1"). The sort tab
        // then shows the theme colour and the filter tab the default grey. A page with no entry
        // resets both choices to the defaults, so choices never carry over from the previous page.
        val seletions = selections[currentPage]
        if (seletions != null && seletions[sortSelectKey] != null && seletions[filterSelectKey] != null) {
            selectedSort = seletions[sortSelectKey] as FilterItem
            selectedFilter = seletions[filterSelectKey] as FilterItem
            if (selectedSort.key == sortKey) {
                updateTabView(findViewById(R.id.dr_sort), selectedSort.value!!, true)
            } else {
                updateTabView(findViewById(R.id.dr_sort), selectedSort.value!!, false)
            }
            if (selectedFilter.key == filterKey) {
                updateTabView(findViewById(R.id.dr_filter), selectedFilter.value!!, true)
            } else {
                updateTabView(findViewById(R.id.dr_filter), selectedFilter.value!!, false)
            }
        } else {
            selectedSort = FilterItem("综合排序", sortKey)
            selectedFilter = FilterItem("全部", filterKey)
            updateTabView(findViewById(R.id.dr_sort), selectedSort.value!!, true)
            updateTabView(findViewById(R.id.dr_filter), selectedFilter.value!!, true)
        }
        // The popups mark their checked row by display value, not by key. notifyDataSetChanged
        // redraws the check marks.
        sortPopup?.adapter?.checkedItem = selectedSort.value
        filterPopup?.adapter?.checkedItem = selectedFilter.value
        sortPopup?.adapter?.notifyDataSetChanged()
        filterPopup?.adapter?.notifyDataSetChanged()
    }

    override fun createPresenter(): TestListActivityPresenter {
        return TestListActivityPresenter()
    }

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true)
    }

    override fun initDataAndEvent() {
        // Runs before the click listeners are set, so the popups exist before any tab click can
        // show them.
        initPopups()
        popupOffsetY = DimensionUtils.dp2px(this@TestCategoryListActivity, 72f)
        // Each extra is read only when present, so a missing flag keeps isMine false and tab null.
        if (intent != null && intent.hasExtra(IS_MINE_EXTRA)) {
            this.isMine = intent.getBooleanExtra(IS_MINE_EXTRA, false)

        }
        if (intent != null && intent.hasExtra(TAB_EXTRA)) {
            this.tab = intent.getStringExtra(TAB_EXTRA)
        }
        findViewById<TextView>(R.id.tv_test_search).setOnClickListener(View.OnClickListener { view ->
            ClickTracker.onClick(view)
            startActivity(Intent(this@TestCategoryListActivity, TestSearchActivity::class.java))
        })
        findViewById<ImageView>(R.id.iv_test_list_back).setOnClickListener(View.OnClickListener { view ->
            ClickTracker.onClick(view)
            finish()
        })
        //排序栏点击事件，点击显示排序弹框
        findViewById<DrawableRightTextView>(R.id.dr_sort).setOnClickListener(View.OnClickListener { view ->
            ClickTracker.onClick(view)
            showSortPopup()
        })
        //筛选点击事件，点击显示筛选弹框
        findViewById<DrawableRightTextView>(R.id.dr_filter).setOnClickListener(View.OnClickListener { view ->
            ClickTracker.onClick(view)
            showFilterPopup()
        })
        //获取测试
        mPresenter.fetchTestCategory()
        findViewById<VerticalViewPager>(R.id.vvp_test).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // currentPage is set before refreshSelections, so the new page's stored choices
                // are read.
                this@TestCategoryListActivity.currentPage = position
                refreshSelections()
                clearFilter()

                // categories[position] holds because the pager's adapter is built from the same
                // list assigned in showTestCategories.
                LogUtils.d("page selected: " + categories[position].name)
                AnalyticsTracker.getInstance().newEvent().track("test_type_click", categories[position].name + "")
                        .send("Testtype_click")
                // The "my" and "unpay" categories open the login screen for a logged-out user, and
                // the page stays selected behind it.
                if ("my" == categories[position].tab || "unpay" == categories[position].tab) {
                    if (!LoginManager.isLogin) {
                        startActivity(LoginManager.loginWayIntent(this@TestCategoryListActivity))
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        StatusBarUtils.applyTransparent(this)
    }

    override fun layoutResId(): Int {
        return R.layout.tests_activity_test_category_list
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result is left to the base class.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.fetchTestCategory()
            }
        }
    }

    /**
     * 弹框消失事件
     */
    override fun onDismiss() {
        findViewById<View>(R.id.view_mask).visibility = View.GONE
        // Hiding the mask and saving both happen on every dismissal, whether it comes from picking
        // an option or from tapping outside.
        saveSelections()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground, not only on the first launch.
        PrefKeys.HomeCategory.markVisited()
    }

    override fun showError(t: Throwable) {
        // mContext is used here rather than the activity reference, and display is left to the
        // shared error handler.
        ErrorHandler.instance.show(mContext, t)
    }

    override fun showRedPacketTips(list: ArrayList<TestsRedPacketBean>) {
    }

    override fun showTestCategories(testCategoryList: List<TestCategory>) {
        categories = testCategoryList
        // Each call builds a new adapter, for example after the refetch in onActivityResult.
        // Entries in selections keyed by page index are kept.
        pagerAdapter = TestListPagerAdapter(supportFragmentManager, this, testCategoryList)
        findViewById<VerticalViewPager>(R.id.vvp_test).adapter = pagerAdapter
        findViewById<VerticalTabLayout>(R.id.vt_test_search).setupWithViewPager(findViewById(R.id.vvp_test))
        if (!isMine) {
            this.tab?.let {
                if (it.isNotEmpty()) {
                    // Example: with tabs ["all", "free", "pay"] and tab "free", the index is 1. An
                    // unknown tab gives -1, which max raises to page 0.
                    currentPage = categories.indexOfFirst {
                        it.tab == tab
                    }
                    currentPage = max(currentPage,0)
                }
            }
        } else {
            // If no category has the tab "my", the index -1 is raised to 0, so the first page is
            // shown.
            currentPage = categories.indexOfFirst { it.tab == "my" }
            currentPage = max(currentPage,0)
        }
        // The pager is moved only when the target is not the first page. When the target is page
        // 0, the pager is left where it is.
        if (currentPage != 0) {
            findViewById<VerticalViewPager>(R.id.vvp_test).currentItem = currentPage
        }
    }

    override fun showToast(text: String?) {
        // A null text is shown as an empty toast rather than being skipped.
        ToastUtils.showToast(text ?: "")
    }
}
