/*
 * Hosts a paged list of test categories, one pager page per category, opened through the
 * "/ceshi/list" route or the companion start helpers. On setup it reads an optional "mine" flag
 * and tab name from the launching intent, hooks the title bar to search and to a centered popup,
 * and asks the presenter for categories. showTestCategories stores the list, builds the pager
 * adapter from it and picks the starting page; the page listener later looks up that same stored
 * list by position. While logged in, each resume asks the presenter for coupons, and
 * showRedPacketTips shows or hides a count banner.
 */
package com.welreno.tests.list.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.PopupWindow
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.error.ErrorHandler
import com.obtenia.ydlcommon.utils.logs.LogWriter
import com.obtenia.ydlcommon.utils.PopupHelper
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.tests.R
import com.welreno.tests.list.model.bean.TestCategory
import com.welreno.tests.list.model.bean.TestsRedPacketBean
import com.welreno.tests.list.presenter.TestListActivityPresenter
import com.welreno.tests.list.view.adapter.TestListPagerAdapter
import com.welreno.tests.search.TestSearchActivity
import com.welreno.tests.services.LoginManager
import kotlinx.android.synthetic.main.tests_activity_test_list.*

@Route(path = "/ceshi/list")
class TestListActivity : BaseMvpActivity<TestListView, TestListActivityPresenter>(), TestListView {

    // Kept so that onBackPressed can close the popup opened from the title bar's right image
    // before leaving the screen.
    private var popupWindow: PopupWindow? = null

    // Set only by showTestCategories and null until then, so page callbacks before that log null
    // names, report an empty label and skip the login check.
    private var testList : List<TestCategory>? = null
    // Tab key taken from TAB_EXTRA; it is ignored when isMine is true.
    private var selectedTab: String? = null
    // Taken from EXTRA_IS_MINE; when true the pager opens on the "my" tab instead of selectedTab.
    private var isMine = false

    override fun layoutResId(): Int {
        return R.layout.tests_activity_test_list
    }

    override fun createPresenter(): TestListActivityPresenter {
        return TestListActivityPresenter()
    }

    // Extras are read before the presenter call so that showTestCategories already knows which tab
    // to open when categories arrive.
    override fun initDataAndEvent() {
        // The hasExtra checks keep the defaults (false and null) when the activity was started by
        // startTestList without extras.
        if (intent != null && intent.hasExtra(EXTRA_IS_MINE)) {
            isMine = intent.getBooleanExtra(EXTRA_IS_MINE, false)
        }
        if (intent != null && intent.hasExtra(TAB_EXTRA)) {
            selectedTab = intent.getStringExtra(TAB_EXTRA)
        }

        titleBar.setOnRightTextClick(object : TitleBar.OnRightTextClickListener {
            override fun onClick(v: View, isRight: Boolean) {
                TestSearchActivity.start(this@TestListActivity)
            }

        })

        titleBar.setRightImageListener(View.OnClickListener {
            popupWindow = PopupHelper.showCenterPopup(mContext, titleBar.rootView, 0, 0)

        })

        // Categories come back through showTestCategories.
        mPresenter.fetchTestCategory()

        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            /**
             * This method will be invoked when the current page is scrolled, either as part
             * * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             * *
             * * @param position             Position index of the first page currently being displayed.
             * *                             Page position+1 will be visible if positionOffset is nonzero.
             * * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * * necessarily complete.
             * *
             * * @param position Position index of the new selected page.
             */
            override fun onPageSelected(position: Int) {
                doResetTestList()
                LogUtils.log("page selected: ${testList?.get(position)?.name }")
                // Falls back to an empty label when the list is not loaded or the category has no
                // name.
                AnalyticsTracker.getInstance().builder().event("test_type_click",testList?.get(position)?.name ?: "").send("Testtype_click")

                // The "my" and "unpay" tabs need an account, so picking either while logged out
                // opens the login screen; the pager still moves to that tab.
                if ("my" == testList?.get(position)?.tab || "unpay" == testList?.get(position)?.tab) {
                    if (!LoginManager.isLogin) {
                        startActivity(LoginManager.loginWayIntent(this@TestListActivity))
                    }
                }
            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * * begins dragging, when a fake drag is started, when the pager is automatically
             * * settling to the current page, or when it is fully stopped/idle.
             * *
             * * @param state The new scroll state.
             * * @see ViewPager.SCROLL_STATE_IDLE
             * * @see ViewPager.SCROLL_STATE_DRAGGING
             * * @see ViewPager.SCROLL_STATE_SETTLING
             */
            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }


    private fun doResetTestList() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coupons are requested again after returning from login, but
        // never while logged out.
        if (LoginManager.isLogin) {
            mPresenter.loadCoupons()
        }

    }


    override fun showToast(s: String?) {
        // A null message is shown as an empty string.
        ToastUtils.show(s?: "")
    }

    override fun showError(e: Throwable) {
        ErrorHandler.instance.show(mContext, e)
    }

    /**
     * 显示对应类型的题目
     */
    override fun showTestCategories(list: List<TestCategory>) {
        // Stored before the adapter is built, so page positions in the listener match the order
        // the pager shows.
        this.testList = list
        viewPager.adapter = TestListPagerAdapter(supportFragmentManager, this, list)
        tabLayout.setupWithViewPager(viewPager)

        // The mine flag wins over selectedTab and the first "my" entry is chosen; for tabs [hot,
        // my, unpay] the index reaches 1 and the second page opens.
        if (isMine) {
            var index = 0
            for (item in list) {
                if (item.tab == "my") {
                    viewPager.currentItem = index
                    return
                }
                index += 1;
            }
        }else{
            // With no tab name, or an empty one, the method returns without changing the current
            // page.
            if (selectedTab == null || selectedTab?.isEmpty() ?: true) {
                return
            }
            // Linear scan for the first category whose tab equals selectedTab; with duplicate tabs
            // the earliest one wins, and with no match the code falls through to page 0.
            var index = 0
            for (item in list){
                if (item.tab == selectedTab){
                    viewPager.currentItem = index
                    return
                }
                index += 1;
            }
        }
        // 未找到对应分类时显示第一页
        viewPager.currentItem = 0
    }

    /**
     * 显示测试红包提醒
     */
    override fun showRedPacketTips(list: ArrayList<TestsRedPacketBean>) {
        // An empty list hides the banner; otherwise the text includes the count, so three entries
        // put 3 in the message, and tapping the banner calls LoginManager.myRedPockIntent.
        if (list.isEmpty()) {
            llTestRedPacketTips.visibility = View.GONE
        } else {
            llTestRedPacketTips.visibility = View.VISIBLE
            val stringBuilder = StringBuffer()
            stringBuilder.append("还有").append(list.size).append("个心理测试红包等你使用")
            tvTestRedPacketTips.text = stringBuilder.toString()
            llTestRedPacketTips.setOnClickListener {
                LoginManager.myRedPockIntent(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful result for REQUEST_LOGIN the categories are fetched again, so the
        // pager is rebuilt with the current login state.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            mPresenter.fetchTestCategory()
        }
    }

    override fun onBackPressed() {
        // A showing popup takes the back press: it is dismissed and the activity stays open;
        // otherwise back goes on as usual.
        popupWindow?.run {
            if (isShowing) {
                dismiss()
                return@onBackPressed
            }
        }
        super.onBackPressed()
    }

    // The extra keys are shared by the start helpers and initDataAndEvent; onActivityResult
    // compares against REQUEST_LOGIN.
    companion object {
        private const val TAB_EXTRA = "tab"
        private const val REQUEST_LOGIN = 0x21
        private const val EXTRA_IS_MINE = "is_mine"

        /**
         * Each helper writes a log message through LogWriter before launching; this one passes no
         * extras, so isMine stays false and no tab is preselected.
         */
        fun startTestList(context: Context) {
            LogWriter.provider.cleanOldLogsAsync().logMessage("跳转到测试题")
            context.startActivity(Intent(context, TestListActivity::class.java))
        }

        /**
         * A null or empty tab leaves the page choice to the pager's default.
         */
        fun startTestListWithTab(context: Context, tab: String?) {
            LogWriter.provider.cleanOldLogsAsync().logMessage("跳转到测试题")
            val intent = Intent(context, TestListActivity::class.java)
            intent.putExtra(TAB_EXTRA, tab)
            context.startActivity(intent)
        }

        /**
         * With true the activity opens on the "my" tab if the categories contain one, and on the
         * first page otherwise.
         */
        fun startTestListWithMine(context: Context, isMine: Boolean) {
            LogWriter.provider.cleanOldLogsAsync().logMessage("跳转到测试题")
            val intent = Intent(context, TestListActivity::class.java)
            intent.putExtra(EXTRA_IS_MINE, isMine)
            context.startActivity(intent)
        }
    }

}
