package com.welreno.tests.home

import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.utils.ActivityStackHolder
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.AsyncActions
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlcommon.utils.ToastUtils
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

/**
 * The test home as a tab of the main screen (/tests/home): search bar, then the home sections
 * (banner, categories with the real-test tips, daily tests with "换一换", recommended tests paged
 * by scrolling). It shows the cached or bundled home at once and then what the server sends;
 * pull to refresh asks again. Taps open the test pages, the category list or links.
 */
class NewTestHomeFragment : BaseMvpFragment<HomeContract.View2, HomeContract.Presenter>(), HomeContract.View2,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreScrollListener.LoadMoreListener {

    private lateinit var loadMoreHelper: LoadMoreScrollListener
    private var loadMoreAdapter: LoadMoreAdapter? = null
    private var listAdapter: TestHomeAdapter? = null
    private lateinit var eventHandler: TestHomeEvent
    private var page = 1

    override fun getLayoutId(): Int = R.layout.tests_testhome_activity

    override fun createPresenter(): HomeContract.Presenter = TestHomePresenterImpl()

    override fun onViewReady() {
        EventBus.getDefault().register(this)
        eventHandler = TestHomeEventImpl(requireActivity())
        // A tab has nothing to go back to.
        img_back.visibility = View.GONE
        initRecyclerView()
        loadInitialData()
        rl_search.setOnClickListener {
            ClickTracker.onClick(it)
            eventHandler.openSearch()
        }
        img_mine.setOnClickListener {
            ClickTracker.onClick(it)
            eventHandler.openMyTests()
        }
        // From the first page.
        hideLoading()
    }

    override fun onLazyLoad() {
    }

    private fun initRecyclerView() {
        swipe_refresh_layout.setOnRefreshListener(this)
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.platform_main_theme))
        recyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        if (listAdapter == null) {
            listAdapter = TestHomeAdapter(requireContext(), ArrayList(), eventHandler, this)
        }
        if (loadMoreAdapter == null) {
            @Suppress("UNCHECKED_CAST")
            loadMoreAdapter = LoadMoreAdapter(listAdapter!!)
        }
        loadMoreHelper = LoadMoreScrollListener(recyclerview, loadMoreAdapter!!)
        loadMoreHelper.setLoadMoreListener(this)
        recyclerview.adapter = loadMoreAdapter
    }

    /** The home saved from the last visit, or the bundled one, until the server answers. */
    private fun loadInitialData() {
        showCouponMoney()
        val appContext = requireContext().applicationContext
        AsyncActions.dispatcher.execute(object : AsyncActions.AsyncTask {
            override fun doAsyncAction(): Any {
                var data: String = ActivityStackHolder.getCache()
                if (data.isEmpty()) {
                    data = String(PrefKeys.HomeCategory.readAsset(appContext, "test_home.json") ?: ByteArray(0))
                }
                return data
            }

            override fun asyncResult(result: Any?) {
                if (result !is String || result.isEmpty() || view == null) return
                // Once the server's answer is shown the saved copy is not wanted.
                if (listAdapter!!.mListData.isNotEmpty()) return
                val sections: List<TestHomeBean>? = Gson().fromJson(result, object : TypeToken<List<TestHomeBean>>() {}.type)
                if (sections != null && sections.isNotEmpty()) {
                    showSections(sections)
                }
            }
        })
    }

    private fun showCouponMoney() {
        val lastCouponMoney = PreferenceUtils.getStringByPreference(PrefKeys.HomeCategory.key)
        if (!TextUtils.isEmpty(lastCouponMoney)) {
            listAdapter?.couponMoney = lastCouponMoney
        }
    }

    /** The coupon amount changed: prices after the coupon are shown again. */
    @Suppress("unused")
    fun onEvent(event: CouponEvent) {
        listAdapter?.couponMoney = event.money
        loadMoreAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        listAdapter ?: return
        listAdapter!!.startBanner()
        PrefKeys.HomeCategory.refresh()
    }

    override fun onStop() {
        super.onStop()
        listAdapter?.stopBanner()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        listAdapter?.refreshBannerAndCategory()
        super.onDestroyView()
    }

    override fun showHomeBean(bean: TestHomeBean) {
        // The daily section's tests are replaced by the new batch.
        val body = bean.body ?: return
        listAdapter!!.mListData.filter { it.type == 10 }.forEach {
            (it.body as ArrayList<TestHomeBodyBean>).clear()
            (it.body as ArrayList<TestHomeBodyBean>).addAll(body)
        }
        listAdapter!!.notifyDataSetChanged()
        loadMoreAdapter!!.notifyDataSetChanged()
    }

    override fun showMessage(msg: String?) {
        swipe_refresh_layout.isRefreshing = false
        swipe_refresh_layout.isEnabled = true
        ToastUtils.error("网络不给力")
    }

    override fun showBanners(banners: List<TestHomeBean>) {
        showSections(banners)
        AsyncActions.runAsync(object : AsyncActions.AsyncAction {
            override fun doAsyncAction() {
                ActivityStackHolder.saveCache(Gson().toJson(banners))
            }
        })
    }

    private fun showSections(sections: List<TestHomeBean>) {
        if (view == null) return
        recyclerview.visibility = View.VISIBLE
        listAdapter!!.setData(PrefKeys.HomeCategory.convert(sections))
        listAdapter!!.stopBannerRefresh()
        swipe_refresh_layout.isRefreshing = false
        loadMoreHelper.setLoadMoreEnabled(true)
        loadMoreHelper.resetLoadingState()
        loadMoreAdapter!!.notifyDataSetChanged()
    }

    override fun onRefresh() {
        listAdapter!!.stopBannerRefresh()
        loadMoreHelper.setLoadMoreEnabled(false)
        hideLoading()
    }

    /** The footer's "查看全部测评" once the last page is shown: the test categories. */
    override fun loadNextPage() {
        eventHandler.openCategories()
    }

    override fun onLoadMore() {
        // The recommended tests come in pages 2 and 3 after the home's own.
        page += 1
        if (page > 3) {
            loadMoreHelper.setLoadComplete()
        } else {
            swipe_refresh_layout.isEnabled = false
            getPresenter().requestData(page)
        }
    }

    override fun showHomeList(list: List<TestHomeBean>) {
        listAdapter!!.appendData(list)
        swipe_refresh_layout.isEnabled = true
        if (3 == page || list.isEmpty()) {
            loadMoreHelper.setLoadComplete()
        } else {
            loadMoreHelper.resetLoadingState()
        }
        loadMoreAdapter!!.notifyDataSetChanged()
    }

    /** "换一换" of the daily tests. */
    override fun showEmpty() {
        AnalyticsTracker.getInstance().newEvent().send("ceping_change")
        getPresenter().loadHomeData()
    }

    override fun showLoading() {
        if (listAdapter == null || listAdapter!!.mListData.isEmpty()) {
            recyclerview.visibility = View.GONE
        }
    }

    /** Asks for the home page again, from its first page. */
    override fun hideLoading() {
        page = 1
        getPresenter().detachView2()
    }
}
