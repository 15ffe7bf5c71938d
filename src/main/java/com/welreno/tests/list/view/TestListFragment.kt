/*
 * Shows one category's tests as a paged RecyclerView list, loading pages from the test API and
 * opening a tapped test through the router or an H5 page. initView reads the arguments set by
 * newInstance, builds the adapter over testList and adds an endless scroll listener that asks for
 * further pages. onResume (through checkAndLoad) and setSortAndFilter restart at page 1. Each
 * response goes to renderTestList, which clears the list on page 1, appends the items and advances
 * page. A CouponEvent updates the adapter's free label, and the pending request is disposed in
 * onStop and onDestroy.
 */
package com.welreno.tests.list.view

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.obtenia.ydl_router.manager.RouterBundle
import com.obtenia.ydl_router.manager.UrlRouter
import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.bean.ShareData
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.route.ChannelConfig
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlcommon.view.ScrollSupport.EndlessScrollListener
import com.welreno.common.tools.ToastUtils
import com.welreno.tests.R
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.home.util.PrefKeys
import com.welreno.tests.home.event.CouponEvent
import com.welreno.tests.list.model.bean.SearchItemBean
import com.welreno.tests.list.model.bean.TestListBean
import com.welreno.tests.list.view.adapter.TestListAdapter
import com.welreno.tests.services.LoginManager
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.tests_fragment_test_list.*

class TestListFragment : BaseFragment(), BaseRecyclerAdapter.OnDataItemClickListener<SearchItemBean> {
    private lateinit var adapter: TestListAdapter
    private lateinit var onScrollListener: EndlessScrollListener
    private var requestDisposable: Disposable? = null
    private var categoryName: String? = null
    private var categoryId: String? = null
    private var shareData: ShareData? = null
    private var category: String? = null
    // Next page to request; renderTestList increments it after each response, and checkAndLoad and
    // setSortAndFilter put it back to 1.
    private var page: Int = 1
    // Passed to the adapter's constructor and changed in place, always followed by
    // notifyDataSetChanged.
    private val testList: MutableList<SearchItemBean> = mutableListOf()
    // Taken from each page-1 response; the value 2 allows the empty view and makes item clicks
    // open the result page instead of the detail page.
    private var listType = 1
    private var sort = ""
    private var filter = ""

    companion object Factory {
        private const val CATEGORY_KEY = "category"
        private const val CATEGORY_NAME_KEY = "category_name"
        private const val CATEGORY_ID_KEY = "category_id"

        /**
         * The three values travel in the arguments Bundle and are read back only in initView, so
         * the fields stay null until onViewReady has run.
         */
        fun newInstance(category: String?, categoryId: String?, categoryName: String?): TestListFragment{
            val fragment = TestListFragment()
            val bundle = Bundle()
            bundle.putString(CATEGORY_KEY, category)
            bundle.putString(CATEGORY_NAME_KEY, categoryName)
            bundle.putString(CATEGORY_ID_KEY, categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun hideLoading() {
        // The synthetic view reference can be null when the view is gone, so the check keeps a
        // late request callback from touching it.
        if (flLoading != null) {
            flLoading.visibility = View.GONE
        }
    }

    // Uses getTestList first and falls back to the container's list when that is null or empty;
    // e.g. an empty top list with 3 container items appends those 3.
    private fun renderTestList(testListBean: TestListBean, page: Int) {
        var testList = testListBean.getTestList()
        if (testList == null || testList!!.size == 0) {
            if (testListBean.getTestListContainer().list != null && !testListBean.getTestListContainer().list!!.isEmpty()) {
                testList = testListBean.getTestListContainer().list
            }
        }

        if (page == 1) {
            shareData = testListBean.getShare()
            listType = testListBean.getListType()
            onScrollListener.reset()
            this.testList.clear()
            // Only the top-level list is checked here, so an empty top list with listType 2 shows
            // the empty view even if container items are appended below.
            if (testListBean.getTestList()?.size == 0  && listType == 2) run {
                llNoTest.visibility = View.VISIBLE
            } else {
                llNoTest.visibility = View.GONE
            }
        }
        if (testList != null && testList.size > 0) {
            this.testList.addAll(testList)
        } else {
            // An empty page switches off the adapter's showLoading flag.
            adapter.showLoading = false
        }
        adapter.notifyDataSetChanged()
        // Runs even for an empty page: after the page-1 response page becomes 2, and the next
        // load-more requests page 2.
        this.page++
    }

    private fun checkAndLoad() {
        this.page = 1
        // For "my" and "unpay" a logged-out user gets the empty view and no request; page has
        // already been reset to 1.
        if ((category == "my" || category == "unpay") && !LoginManager.isLogin) {
            llNoTest.visibility = View.VISIBLE
            return
        }
        fetchTestList()
    }

    override fun onLazyLoad() {

    }

    override fun onDestroy() {
        super.onDestroy()
        requestDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so each created view registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this)
    }

    // Greenrobot EventBus calls this by its onEvent name and CouponEvent parameter type; the whole
    // list is redrawn to show the new label.
    fun onEvent(updateCouponMoneyEvent: CouponEvent) {
        adapter.freeLabel = updateCouponMoneyEvent.money
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        checkAndLoad()
    }

    override fun onStop() {
        super.onStop()
        requestDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tests_fragment_test_list
    }

    override fun onItemClick(view: View?, position: Int, item: SearchItemBean?) {
        // The event is sent before the null check; a null item gives test_id "null" and an empty
        // title.
        AnalyticsTracker.getInstance()
                .newEvent()
                .put("test_id", item?.getId().toString())
                .put("test_title", item?.getName() ?: "")
                .put("test_type", categoryName ?: "")
                .send("testClick")
        if (view != null && item != null) {
            if ("unpay" == category) {
                // Query holds payId, couponMoney and orderId, with orderId filled from the item
                // id; the whole URL is encoded before it goes to the router.
                val url = StringBuffer(HttpConfig.getOsType()).append("ceshi/").append(item.getId()).append("?payId=").append(item.getPay_id()).append("&couponMoney=").append(item.getCoupon_money()).append("&orderId=").append(item.getId())
                UrlRouter.router("ydl-user://h5/h5", RouterBundle().putExtra("url", Uri.encode(url.toString())), "")
            } else if (listType == 2) {
                LoginManager.testsImpl.testH5Result(item.getTestResultId().toString())
            } else {
                LoginManager.testsImpl.testDetailH5(item.getId().toString())
            }
        } else {
            ToastUtils.showToast(getString(R.string.tests_wrong_args))
        }
    }

    fun setSortAndFilter(sort: String, filter: String) {
        // Requests only when sort or filter actually changed; the page-1 response then clears the
        // old items.
        if (this.sort != sort || this.filter != filter) {
            this.page = 1
            this.sort = sort
            this.filter = filter
            fetchTestList()
        }
    }

    override fun onViewReady() {
        initView()
    }

    fun initView() {
        arguments?.let {
            category = it.getString(CATEGORY_KEY)
            categoryName = it.getString(CATEGORY_NAME_KEY)
            categoryId = it.getString(CATEGORY_ID_KEY)
        }
        EventBus.getDefault().register(this)
        adapter = TestListAdapter(activity, testList, 1)
        adapter.listener = this
        rvTestList.adapter = adapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvTestList.layoutManager = layoutManager
        // The listener's own page argument is ignored; fetchTestList uses this fragment's page
        // field.
        onScrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                fetchTestList()
            }
        }
        rvTestList.addOnScrollListener(onScrollListener)
        // A saved coupon value seeds the label so it shows before any CouponEvent arrives.
        val lastCouponMoney = PreferenceUtils.getString(PrefKeys.HomeCategory.couponMoneyKey())
        if (!TextUtils.isEmpty(lastCouponMoney)) {
            adapter.freeLabel = lastCouponMoney!!
        }
    }

    fun fetchTestList() {
        // An empty user id is sent when no user info is available.
        val userId = LoginManager.YDLUserInfo?.getUserId() ?: ""
        // Each fetch disposes and replaces the stored disposable, so only the latest request is
        // live and onStop and onDestroy dispose it.
        requestDisposable?.dispose()
        // Sort and filter are mapped to separate query fields: filter passes only "2" or "3", sort
        // "4" goes to year and "5" to mouth, and anything else becomes an empty string; e.g. sort
        // "5" with filter "1" sends year "", mouth "5", filter "".
        requestDisposable = TestRetrofitApi.getTestApi().fetchTestListByTag(
                categoryId.toString(),
                filter = if (filter == "2" || filter == "3") filter else "",
                year = if (sort == "4") sort else "",
                mouth = if (sort == "5") sort else "",
                page = page.toString(),
                userId = userId
        ).subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultJavaData<TestListBean>())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Hides the loading view after success or error; the error consumer also hides
                    // it before showing the message.
                    hideLoading()
                }
                .subscribe(Consumer<TestListBean> { testListBean ->
                    renderTestList(testListBean, page)
                }, object : ErrorConsumer() {
                    // Receives the error as a message string, which is shown as a toast; the list
                    // and page are left unchanged.
                    override fun accept(msg: String) {
                        hideLoading()
                        ChannelConfig.showToast(msg)
                    }
                })
    }

}
