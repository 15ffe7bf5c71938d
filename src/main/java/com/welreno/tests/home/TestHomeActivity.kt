/*
 * Shows a home list of TestHomeBean items in a RecyclerView wrapped by a LoadMoreAdapter, with
 * pull-to-refresh and paged loading. On setup it registers on EventBus, reads router parameters
 * and builds the adapters. It then loads cached list JSON, or a bundled asset, on a background
 * dispatcher and hands it to showBanners, which also writes the list back to the cache. Scrolling
 * to the end calls onLoadMore, which asks the presenter for pages 2 and 3; results come back
 * through showHomeList, showHomeBean and the other View2 callbacks. The shared page counter is
 * reset to 1 by hideLoading, which runs during setup and on refresh.
 */
package com.welreno.tests.home

import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.AsyncActions
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.obtenia.ydlcommon.utils.ToastUtils
import com.welreno.common.tools.DensityUtils
import com.welreno.tests.R
import com.welreno.tests.home.adapter.LoadMoreAdapter
import com.welreno.tests.home.adapter.TestHomeAdapter
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.CouponEvent
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.event.TestHomeEventImpl
import com.welreno.tests.home.presenter.TestHomePresenterImpl
import com.welreno.tests.home.presenter2.HomeContract
import com.welreno.tests.home.util.PrefKeys
import com.welreno.tests.home.widget.LoadMoreScrollListener
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.tests_testhome_activity.*
import org.json.JSONObject
import java.util.ArrayList

@Route(path = "/ceshi/home")
class TestHomeActivity : BaseMvpActivity<HomeContract.View2, HomeContract.Presenter>(), HomeContract.View2, SwipeRefreshLayout.OnRefreshListener, LoadMoreScrollListener.LoadMoreListener {
    /**
     * Assigned in initRecyclerView. onRefresh, showBanners, onLoadMore and showHomeList throw if
     * they run before that.
     */
    private lateinit var loadMoreHelper: LoadMoreScrollListener
    private var loadMoreAdapter: LoadMoreAdapter? = null
    private var listAdapter: TestHomeAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var fromSource: String? = null
    private lateinit var eventHandler: TestHomeEvent
    /**
     * Current page number. It starts at 1, onLoadMore increments it, and values above 3 end
     * paging.
     */
    private var page = 1
    override fun layoutResId(): Int = R.layout.tests_testhome_activity

    private fun setStatusBarPadding() {
        /** 设置状态栏高度 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明化狀態列
            StatusBarUtils.setTranslucentStatus(this, null)
            //取狀態列高度
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
            // Header height is 48dp in pixels plus the status bar height, for example 144px + 72px
            // = 216px on a 3x screen. The top padding keeps the title content below the
            // translucent status bar.
            val headerLayout = rl_tests_title_layout
            val lp = headerLayout.layoutParams as LinearLayout.LayoutParams
            val titleHeight = 48F
            lp.height = DensityUtils.dp2px(titleHeight) + statusBarHeight
            rl_tests_title_layout.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    /**
     * Leaves fromSource null when there is no intent, no routerParam extra or no "from" key. A
     * malformed JSON string makes the JSONObject constructor throw JSONException.
     */
    private fun parseRouterParam() {
        if (intent == null) {
            return
        }
        if (!intent.hasExtra("routerParam")) {
            return
        }
        //解析路由参数
        val routerParams = intent.getStringExtra("routerParam")
        val paramJson = JSONObject(routerParams)
        if (paramJson.has("from")) {
            fromSource = paramJson.getString("from")
        }
    }

    override fun createPresenter(): HomeContract.Presenter = TestHomePresenterImpl()

    /** 列表没有数据时隐藏RecyclerView */
    private fun updateListVisibility() {
        // Hides the list only when the adapter is missing or holds no items. Non-empty data leaves
        // visibility unchanged.
        if (listAdapter != null && listAdapter!!.getData() != null && !listAdapter!!.getData().isEmpty()) {
            return
        }
        recyclerview.visibility = View.GONE
    }

    private fun initRecyclerView() {
        swipe_refresh_layout.setOnRefreshListener(this)
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(this, R.color.platform_main_theme))
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        // Adapters are created once and reused if already set. TestHomeAdapter needs eventHandler,
        // so initDataAndEvent assigns it first.
        if (listAdapter == null) {
            listAdapter = TestHomeAdapter(this, ArrayList(), eventHandler, this)
        }
        //加载更多的Adapter
        if (loadMoreAdapter == null) {
            loadMoreAdapter = LoadMoreAdapter(listAdapter!!)
        }
        // Registers this activity as the listener, so reaching the list end calls onLoadMore.
        loadMoreHelper = LoadMoreScrollListener(recyclerview, loadMoreAdapter!!)
        loadMoreHelper.setLoadMoreListener(this)
        recyclerview.adapter = loadMoreAdapter
    }

    /** 显示列表 */
    private fun showRecyclerView() {
        recyclerview.visibility = View.VISIBLE
    }

    /**
     * 先取缓存的首页数据，缓存为空时读取 assets 中的 test_home.json
     */
    private fun loadInitialData() {
        showCouponMoney()
        // Reads the cache off the main thread; asyncResult then receives the String.
        AsyncActions.dispatcher.execute(object : AsyncActions.AsyncTask {
            override fun doAsyncAction(): Any {
                var data: String = ActivityStackHolder.getCache()
                // An empty cache falls back to the bundled asset. A null asset result throws
                // through the !!.
                if (data.isEmpty()) {
                    data = String(PrefKeys.HomeCategory.readAsset(mContext, "test_home.json")!!)
                }
                return data
            }

            override fun asyncResult(result: Any?) {
                if (result is String) {
                    // A null or empty parse result leaves the list untouched.
                    val banners: List<TestHomeBean>? = Gson().fromJson(result, object : TypeToken<List<TestHomeBean>>() {}.type)
                    if (banners != null && !banners.isEmpty()) {
                        showBanners(banners)
                    }
                }
            }

        })
    }

    /**
     * Restores the coupon amount last stored under PrefKeys.HomeCategory.key. Null or empty values
     * are skipped.
     */
    private fun showCouponMoney() {
        /* 展示上次保存的优惠券金额 */
        val lastCouponMoney = PreferenceUtils.getStringByPreference(PrefKeys.HomeCategory.key)
        if (!TextUtils.isEmpty(lastCouponMoney)) {
            listAdapter?.couponMoney = lastCouponMoney
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initDataAndEvent.
        EventBus.getDefault().unregister(this)
        listAdapter?.refreshBannerAndCategory()
    }

    override fun initDataAndEvent() {
        EventBus.getDefault().register(this)
        // Must come before initRecyclerView, because the adapter constructor receives
        // eventHandler.
        eventHandler = TestHomeEventImpl(this)
        /** 解析路由参数 */
        parseRouterParam()
        /** 设置 RecyclerView */
        initRecyclerView()
        loadInitialData()
        /** 从第一页开始加载 */
        hideLoading()
        rl_search.setOnClickListener {
            ClickTracker.onClick(it)
            eventHandler.openSearch()
        }
        img_back.setOnClickListener {
            ClickTracker.onClick(it)
            onBackPressed()
        }
        img_mine.setOnClickListener {
            ClickTracker.onClick(it)
            eventHandler.openMyTests()
        }
        setStatusBarPadding()
    }

    /** 更新优惠券金额 */
    @Suppress("unused")
    fun onEvent(updateCouponMoneyEvent: CouponEvent) {
        listAdapter?.couponMoney = updateCouponMoneyEvent.money
        listAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Returns if the adapter was never built. The banner restarts here and stops in onStop.
        listAdapter ?: return
        listAdapter!!.startBanner()
        PrefKeys.HomeCategory.refresh()
    }

    override fun onStop() {
        super.onStop()
        listAdapter ?: return
        listAdapter!!.stopBanner()
    }

    /**
     * Copies the current items. For every item of type 10, it replaces the body contents in place
     * with dataBean.body. Each body must be an ArrayList or the cast throws, and a null
     * dataBean.body throws at the !!.
     */
    override fun showHomeBean(dataBean: TestHomeBean) {
        dismissProgressDialog()
        val tempList: MutableList<TestHomeBean> = mutableListOf()
        tempList.addAll(listAdapter!!.getData())
        tempList.filter { it.type == 10 }.forEach {
            (it.body as ArrayList<TestHomeBodyBean>).clear()
            (it.body as ArrayList<TestHomeBodyBean>).addAll(dataBean.body!!)
        }
        listAdapter!!.setData(tempList)
        listAdapter!!.notifyDataSetChanged()
        loadMoreAdapter!!.notifyDataSetChanged()
    }

    override fun showMessage(message: String?) {
        ToastUtils.error("网络不给力")
    }

    /**
     * Replaces the adapter data with the converted list, stops the refresh spinner and re-enables
     * load more. The raw, unconverted list is saved as JSON in the background, so the next
     * loadInitialData reads it from the cache.
     */
    override fun showBanners(datalist: List<TestHomeBean>) {
        showRecyclerView()
        recyclerview.visibility = View.VISIBLE
        val dataList = PrefKeys.HomeCategory.convert(datalist)
        listAdapter!!.setData(dataList)
        //停止刷新
        swipe_refresh_layout.isRefreshing = false
        //加载更多可用
        loadMoreHelper.setLoadMoreEnabled(true)
        loadMoreAdapter!!.notifyDataSetChanged()

        AsyncActions.dispatcher.execute(object : AsyncActions.AsyncAction {
            override fun doAsyncAction() {
                ActivityStackHolder.saveCache(Gson().toJson(datalist))
            }

        })

    }

    /**
     * Resets page through hideLoading and disables load more until showBanners enables it again.
     */
    override fun onRefresh() {
        listAdapter!!.stopBannerRefresh()
        hideLoading()
        loadMoreHelper.setLoadMoreEnabled(false)
    }

    override fun loadNextPage() {
        eventHandler.openCategories()
    }

    /**
     * After a reset to 1, the first call requests page 2 and the next requests page 3. The third
     * call reaches 4, which is above 3, so it marks loading complete without a request. Refresh is
     * disabled while a page loads, and showHomeList enables it again.
     */
    override fun onLoadMore() {
        page += 1
        if (page > 3) {
            loadMoreHelper.setLoadComplete()
        } else {
            swipe_refresh_layout.isEnabled = false
            getPresenter().requestData(page)
        }
    }

    override fun showHomeList(datalist: List<TestHomeBean>) {
        listAdapter!!.appendData(datalist)
        swipe_refresh_layout.isEnabled = true
        // When page 3 arrives, loading is marked complete and no further load-more fires.
        // Otherwise the loading state is reset for the next scroll.
        if (3 == page) {
            loadMoreHelper.setLoadComplete()
        } else {
            loadMoreHelper.resetLoadingState()
            loadMoreAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Logs the event, shows a progress dialog and requests home data. showHomeBean dismisses the
     * dialog.
     */
    override fun showEmpty() {
        AnalyticsTracker.getInstance().tracker.track("ceping_change")
        showProgressDialog()
        getPresenter().loadHomeData()
    }

    override fun showLoading() {
        updateListVisibility()
    }

    override fun hideLoading() {
        // Every refresh and initial setup restarts paging from page 1 here.
        page = 1
        getPresenter().detachView2()
    }
}
