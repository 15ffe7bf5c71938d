/*
 * Drives a paged, filterable list screen. On start it reads the launch extras, wires click and
 * scroll listeners, and builds the recycler view with its adapter. It then triggers a
 * pull-to-refresh, which sends page 1 through loadPage to the MVP presenter. The presenter answers
 * through showHomeData, appendPage, prependListData and showLoadError, which rebuild or extend
 * dataList and push it into the adapter. allFilters holds the page number and filter choices
 * shared by loadPage and the three filter click handlers, and a one-key login check gates the
 * consult and order-list actions.
 */
package com.obtenia.confide.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.backends.pipeline.Fresco
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.api.ConfideApi
import com.obtenia.confide.home.adapter.ConfideHomeAdapter
import com.obtenia.confide.home.bean.ConfideHomeAllFiltersBean
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.bean.ConfideHomeFiterItemBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.event.ConfideHomeEventImpl
import com.obtenia.confide.home.helper.ConfideHomeViewHelper
import com.obtenia.confide.home.listener.ConfideHomeRecycleViewListener
import com.obtenia.confide.home.listener.ConfideHomeRecyleSuspendListener
import com.obtenia.confide.home.modular.service.ConfideModularService
import com.obtenia.confide.home.presenter.ConfideHomePresenterImpl
import com.obtenia.confide.home.widget.ConfideHomeFilterView
import com.obtenia.confide.home.widget.FilterItemDecoration
import com.obtenia.confide.utils.ConfideUtils
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.listener.YDLImageRecyclerOnScrollListener
import com.obtenia.ydlcommon.base.config.ConfigUrl
import com.obtenia.ydlcommon.modular.ModularServiceManager
import com.obtenia.ydlcommon.mvp.base.MvpPresenter
import com.obtenia.ydlcommon.mvp.lce.BaseLceActivity
import com.obtenia.ydlcommon.utils.log.ConsoleLogHolder
import com.obtenia.ydlcommon.utils.statistics.UmengUtils
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.obtenia.ydlcommon.view.WrapContentLinearLayoutManager
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IUserService
import kotlinx.android.synthetic.main.confide_home_activity.*

/**
 * 倾诉首页
 */
@Route(path = "/confide/home")
class ConfideHomeActivity : BaseLceActivity(), ConfideHomeContract.ConfideHomeView, XRecyclerView.LoadingListener {
    // Receives the floating filter views and the adapter in bindSuspendListener; it is created
    // once in setupListeners.
    private var suspendListener: ConfideHomeRecyleSuspendListener? = null
    // Created lazily in setupListeners and used by every alignToFilterView call and by
    // resetFilterView; reloadList assumes it is non-null.
    private var recycleViewListener: ConfideHomeRecycleViewListener? = null
    // Backing list the adapter is filled from; it is null until the first refresh or home data,
    // and after that it is cleared and refilled in place.
    private var dataList: MutableList<ConfideHomeDataBean>? = null
    // Page number and filter selections sent with each load request; loadPage and onRefresh
    // dereference it with !!, so it must stay non-null.
    private var allFilters: ConfideHomeAllFiltersBean? = null
    private var adapter: ConfideHomeAdapter? = null
    // Last page requested; onRefresh and applyHomeData reset it to 1, and onLoadMore asks for the
    // next one.
    private var currentPage: Int = 1
    // Built in initDataAndEvent with this activity for both arguments; it must exist before
    // setupRecyclerView passes it to the adapter.
    private var presenter: ConfideHomeEvent? = null
    private var initialized = true
    private var filterSummary: String? = null
    // Taken from the first body item of the latest home data and read by refreshListenFreeView for
    // logged-in users.
    private var listenFree: Boolean = false
    // Full margin in pixels; refreshListenFreeView applies half of it, so 48dp becomes a 24dp
    // right margin.
    private var quickConsultMargin = DensityUtils.dp2px(48f)
    // Set from the isSplash extra or setFromSplash; when true, back navigation opens the main
    // screen first.
    private var fromSplash: Boolean = false
    private var bottomSheetFragment: ConfideBottomSheetDialogFragment? = null


    // Runs during construction after the fields above are initialised, so currentPage is already 1
    // and becomes the initial filter page.
    init {
        initFilters()
    }

    fun createHomePresenter(): ConfideHomeContract.ConfideHomePresenter = ConfideHomePresenterImpl()

    // Replaces the whole adapter content with dataList and redraws every row; both adapter and
    // dataList must be non-null.
    private fun updateAdapterData() {
        adapter!!.replaceData(dataList!!)
        adapter!!.notifyDataSetChanged()
    }

    // Reuses the existing list instance and only allocates one on first use.
    private fun clearDataList() {
        if (dataList == null) {
            dataList = mutableListOf()
        } else {
            dataList!!.clear()
        }
    }

    private fun finishRefresh() {
        rv_list.refreshComplete()
    }

    // Ends the pull-to-refresh animation and makes the list visible even if it was hidden.
    private fun refreshAndShowList() {
        rv_list.refreshComplete()
        rv_list.visibility = View.VISIBLE
    }

    // Joins the H5 base URL, the path for confidedId and a payPage=1 query, then opens that page
    // in a bottom-sheet dialog along with doctorId.
    private fun buildAndShowConfideFragment(confidedId: String, doctorId: String) {
        val url =  ConfigUrl.getH5Url() + ConfideApi.getConfidePath(confidedId)+ "&payPage=1"
        ConfideBottomSheetDialogFragment().showDialog(this@ConfideHomeActivity, url , doctorId)
    }

    // Resets the filter selections and inserts the new items at the front of dataList, then
    // rebuilds the filter view and rebinds the floating filter listener. When dataList is null,
    // the insert does nothing.
    override fun prependListData(list: MutableList<ConfideHomeDataBean>) {
        initFilters()
        refreshAndShowList()

        dataList?.addAll(0, list)
        reloadList()
        bindSuspendListener()
        v_filterView.resetFilterColors()
    }

    // Loads a fresh first page: applyHomeData rebuilds dataList before it reaches the adapter.
    // listenFree comes from the first body item and falls back to false when that flag is null. An
    // empty or null body leaves listenFree and its views unchanged.
    override fun showHomeData(bean: ConfideHomeDataBean) {
        dismissProgressDialog()
        rv_list.loadMoreComplete()
        applyHomeData(bean)
        adapter!!.replaceData(dataList!!)
        adapter!!.notifyDataSetChanged()
        // 根据首条数据刷新 listen free 布局
        bean.body?.takeIf { it.isNotEmpty() }?.let {
            this.listenFree = it[0].listenFree ?: false
            refreshListenFreeView()
        }
    }

    // Rebuilds dataList for page 1 and decides whether the filter bar is shown.
    private fun applyHomeData(bean: ConfideHomeDataBean?) {
        currentPage = 1
        if (dataList == null) dataList = mutableListOf()

        val list = bean?.body
        // The bar stays hidden unless the new body has at least two items, so a one-item or
        // missing body shows no filter bar.
        if (list == null || list.size < 2) {
            v_filterView.visibility = View.GONE
        } else {
            v_filterView.visibility = View.VISIBLE
        }

        var msTopData: ConfideHomeDataBean? = null
        // Walks from the end so removeAt does not shift indexes still to be visited. Recommend
        // items are dropped. Each type-6 item is removed, and the one with the lowest index is the
        // one kept for re-adding.
        dataList?.let { list ->
            for (idx in list.lastIndex downTo 0) {
                val data = list[idx]
                when (data.type) {
                    ConfideHomeViewHelper.TYPE_RECOMMEND -> list.removeAt(idx)
                    6 -> {
                        msTopData = data
                        list.removeAt(idx)
                    }
                }
            }
        }

        // Converted items go after whatever survived the sweep, and the held item is appended
        // last.
        if (bean?.body != null) {
            bean.recommendId = currentPage
            dataList?.addAll(ConfideHomeViewHelper.convertData(bean))
        }
        msTopData?.let { dataList?.add(it) }
        recycleViewListener?.alignToFilterView(rv_list)
    }

    // Adds a further page at the end; an empty or missing body only ends the load-more state and
    // redraws.
    override fun appendPage(bean: ConfideHomeDataBean) {
        dismissProgressDialog()
        rv_list.loadMoreComplete()
        // currentPage has already been moved to the requested page by loadPage, so the items carry
        // that page number.
        bean.recommendId = currentPage
        val itemCount = bean.body?.size ?: 0
        if (itemCount == 0) {
            rv_list.loadMoreComplete()
            adapter!!.notifyDataSetChanged()
            return
        }
        val items = ConfideHomeViewHelper.convertData(bean)
        dataList!!.addAll(items)
        // Counted before appendData. With 10 existing rows the insert notice starts at position 11
        // for items.size entries; with none it starts at 0.
        val oldItemCount = adapter!!.itemCount
        adapter!!.appendData(items)
        adapter!!.notifyItemRangeInserted(if (oldItemCount > 0) oldItemCount.plus(1) else oldItemCount, items.size)
    }

    // Stops the load-more spinner and only writes the message to the console log; nothing is shown
    // to the user.
    override fun showLoadError(msg: String?) {
        dismissProgressDialog()
        rv_list.loadMoreComplete()
        msg?.let {
            ConsoleLogHolder.log(it)
        }
    }

    // 初始化筛选值
    private fun initFilters() {
        // Both single-choice filters start with id "-1" and an empty name, both list filters start
        // empty, and the page is taken from currentPage.
        val sortFilter = ConfideHomeFiterItemBean()
        sortFilter.id = "-1"
        sortFilter.name = ""
        val sexFilter = ConfideHomeFiterItemBean()
        sexFilter.id = "-1"
        sexFilter.name = ""
        allFilters = ConfideHomeAllFiltersBean(
                currentPage,
                sortFilter,
                sexFilter,
                ArrayList(),
                ArrayList()
        )
    }

    /**
     * 刷新listen free按钮显示状态
     */
    private fun refreshListenFreeView() {
        // Guests see the first-order badge and logged-in users do not. For logged-in users, the
        // red mark and the half margin on the quick-consult button follow listenFree.
        val user = ModularServiceManager.provide(IUserService::class.java)
        val isStrongLogin = user.isLogin
        confide_Free.visibility = if (isStrongLogin) View.GONE else View.VISIBLE
        if (!isStrongLogin) {
            val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res://drawable/${R.drawable.first_order}"))
                    .setOldController(confide_Free.getController())
                    .setAutoPlayAnimations(true)
                    .build()
            confide_Free.setController(controller)
        } else {
            confideRed.visibility = if (listenFree) View.VISIBLE else View.GONE
            (quick_consult_btn.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.rightMargin = if (listenFree) quickConsultMargin / 2 else 0
            }
        }
    }

    override fun createPresenter(): MvpPresenter<*>  = createHomePresenter()

    override fun getRecyclerViewId() = R.id.rv_list

    override fun layoutResId() = R.layout.confide_home_activity

    // Order matters: the presenter must exist before setupRecyclerView hands it to the adapter.
    // refresh() comes after setupRecyclerView has registered this activity as the loading
    // listener, so the first load reaches onRefresh.
    override fun initDataAndEvent() {
        val byRedPacket = intent.getBooleanExtra("by_red_packet", false)
        val confidedId = intent.getStringExtra("confidedId")
        val doctorId = intent.getStringExtra("doctorId")
        fromSplash = intent.getBooleanExtra("isSplash", false)

        setupListeners()
        presenter = ConfideHomeEventImpl(this, this)
        setupRecyclerView()
        rv_list.refresh()
        setupQuickConsult()
        setupScrollListener()
        setStatusBarStyle()
        if (byRedPacket) ToastUtils.showToast(this, "红包已领取成功 可立即点击拨打")
        // The status is checked first, and the dialog opens only from the callback. confidedId
        // must parse as an Int, or toInt throws NumberFormatException.
        if (!confidedId.isNullOrBlank() && !doctorId.isNullOrBlank()) {
            ConfideModularService().checkConfideStatus(confidedId.toInt(),3,this,null, {
                buildAndShowConfideFragment(confidedId, doctorId)
            })
        }
    }

    // From API 23 on, the status bar is white with dark icons; older versions keep the default
    // style.
    private fun setStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.window?.statusBarColor = Color.WHITE
            this.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 设置快速咨询卡片的滑动监听
     *
     */
    private fun setupScrollListener() {
        // Hides the card while the list moves down (positive dy), and shows it again on upward
        // scrolls and whenever scrolling stops.
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                quick_consult_card.visibility = if (dy > 0) View.GONE else View.VISIBLE
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    quick_consult_card.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * 设置快速咨询卡片的点击事件
     *
     */
    private fun setupQuickConsult() {
        quick_consult_card.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                UmengUtils.trackEvent("listen_counselor_list_page", "akey_consult_icon_click")
                // Stops when the login check fails. Otherwise it keeps the dialog in
                // bottomSheetFragment and opens it with an empty id in the path and doctor id "0".
                if (!ConfideUtils.loginByOneKeyLogin(this@ConfideHomeActivity, true)) {
                    return
                }
                bottomSheetFragment = ConfideBottomSheetDialogFragment()
                bottomSheetFragment?.showDialog(this@ConfideHomeActivity, "${ConfigUrl.getH5Url()}" + ConfideApi.getConfidePath(""), "0",true)
            }
        })
    }

    // Also registers three scroll listeners on rv_list. The null guards keep the two shared
    // listeners single, but each call adds them again, so this must run once.
    private fun setupListeners() {
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                finish()
            }
        })

        // 右侧我的
        img_mine.setOnClickListener {
            ClickTracker.onClick(it)
            UmengUtils.trackEventWithParam("listen_counselor_list_page", "topright_corner_icon_click", "1")
            if (!ConfideUtils.loginByOneKeyLogin(this@ConfideHomeActivity, true)) {
                return@setOnClickListener
            }
            val h5Params = H5Params("${ConfigUrl.getH5BaseUrl()}confideOrderList", null)
            NewH5Activity.start(this, h5Params)
        }
        // 右侧客服
        img_customer?.setOnClickListener {
            ClickTracker.onClick(it)
            UmengUtils.trackEventWithParam("listen_counselor_list_page", "topright_corner_icon_click", "2")
            ModularServiceManager.provide(IImService::class.java).startP2PXiaoYi(this)
        }
        // 右上帮助
        img_help?.setOnClickListener {
            ClickTracker.onClick(it)
            UmengUtils.trackEventWithParam("listen_counselor_list_page", "topright_corner_icon_click", "3")
            val h5Params = H5Params("https://activity.app.example/activity/qs","")
            h5Params.isShowMenu = true
            NewH5Activity.start(this,h5Params)
        }

        // The listener only records the click, so taps on the bar are consumed.
        ll_bar_root.setOnClickListener {
            ClickTracker.onClick(it)
        }

        if (recycleViewListener == null) {
            recycleViewListener = ConfideHomeRecycleViewListener()
        }
        rv_list.addOnScrollListener(recycleViewListener!!)
        if (suspendListener == null) {
            suspendListener = ConfideHomeRecyleSuspendListener()
        }
        rv_list.addOnScrollListener(suspendListener!!)
        rv_list.addOnScrollListener(YDLImageRecyclerOnScrollListener(this))
        // Disables the change animation that SimpleItemAnimator plays on updated items.
        if(rv_list.itemAnimator is SimpleItemAnimator) {
            (rv_list.itemAnimator as SimpleItemAnimator).run {
                supportsChangeAnimations = false
            }
        }
    }

    /**
     * 初始化列表设置
     *
     */
    private fun setupRecyclerView() {
        // Created once; it needs presenter, so this method must run after the presenter is
        // assigned.
        if (adapter == null) adapter = ConfideHomeAdapter(this, presenter!!, this)

        rv_list.addItemDecoration(FilterItemDecoration())
        // 设置列表设置
        rv_list.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list.setRefreshProgressStyle(22)
        rv_list.setRefreshProgressStyle(22)
        rv_list.setArrowImageView(R.drawable.confide_downgrey)
        rv_list.setLoadingListener(this)
        rv_list.adapter = adapter
    }


    // Needs the adapter to exist, because of the !!.
    private fun bindSuspendListener() {
        suspendListener?.bindSuspendViews(v_filterView, vFilterLine)
        suspendListener?.setAdapter(adapter!!)
    }

    /**
     * 设置 筛选view的点击事件
     *
     */
    private fun setupFilterView() {
        // INVISIBLE keeps the view's layout space. The filter handlers treat both GONE and
        // INVISIBLE as hidden and realign the list.
        v_filterView.visibility = View.INVISIBLE
        v_filterView.setHomeView(this)
    }

    /**
     * 刷新重置筛选view添加位置
     *
     */
    private fun reloadList() {
        // Clears the current child views and repositions the filter view within dataList. It then
        // resets the filter view and reloads the adapter; dataList and recycleViewListener must be
        // non-null.
        rv_list.removeAllViews()
        ConfideHomeViewHelper.resetFilterView(dataList!!, v_filterView, recycleViewListener!!)
        setupFilterView()
        adapter?.replaceData(dataList!!)
        adapter?.notifyDataSetChanged()
        rv_list.refreshComplete()
    }

    // Each of the three filter handlers logs the same event and returns when allFilters is null.
    // It realigns the list if the floating bar is hidden, then has the presenter show the matching
    // filter with allFilters and the adapter.
    override fun onSortFilterClick(view: View, tvSort: DrawableRightTextView, data: ConfideHomeBodyBean?) {
        UmengUtils.trackEvent("listen_counselor_list_page", "choice_filter_click")
        if (allFilters == null) {
            return
        }
        if (v_filterView.visibility == View.GONE || v_filterView.visibility == View.INVISIBLE) {
            recycleViewListener?.alignToFilterView(rv_list)
        }
        presenter?.showSortFilter(view, v_filterView, data, allFilters!!, adapter!!)
    }

    override fun onSexAgeFilterClick(view: View, tvSexAge: DrawableRightTextView, data: ConfideHomeBodyBean?) {
        UmengUtils.trackEvent("listen_counselor_list_page", "choice_filter_click")
        if (allFilters == null) {
            return
        }
        if (v_filterView.visibility == View.GONE || v_filterView.visibility == View.INVISIBLE) {
            recycleViewListener?.alignToFilterView(rv_list)
        }
        presenter?.showSexAgeFilter(view, v_filterView, data, allFilters!!, adapter!!)
    }

    override fun onGoodFilterClick(view: View, tvGood: DrawableRightTextView, data: ConfideHomeBodyBean?) {
        UmengUtils.trackEvent("listen_counselor_list_page", "choice_filter_click")
        if (allFilters == null) {
            return
        }
        if (v_filterView.visibility == View.GONE || v_filterView.visibility == View.INVISIBLE) {
            recycleViewListener?.alignToFilterView(rv_list)
        }
        presenter?.showGoodFilter(view, v_filterView, data, allFilters!!, adapter!!)
    }

    // Page 1 clears notInUid, shows a progress dialog and calls loadHome. Later pages collect the
    // uid of every body entry in recommend-type adapter items into notInUid, then call
    // loadHomeMore. Zero or negative pages only update the page counters.
    override fun loadPage(page: Int) {
        currentPage = page
        allFilters!!.page = page
        if (1 == page) {
            showProgressDialog()
            allFilters!!.notInUid = ArrayList()
            (getMvpPresenter() as ConfideHomeContract.ConfideHomePresenter).loadHome(ConfideHomeViewHelper.buildRequestParams(allFilters!!))
        } else if (page > 1) {
            val listData = adapter?.data
            val notInUid = ArrayList<Int>()
            if (listData != null) {
                for (data in listData) {
                    if (data.type == ConfideHomeViewHelper.TYPE_RECOMMEND && data.body != null) {
                        for (body in data.body!!) {
                            // A null uid is sent as 0, so two entries without a uid give [0, 0].
                            notInUid.add(if (body.uid != null) body.uid!! else 0)
                        }
                    }
                }
            }
            allFilters!!.notInUid = notInUid
            (getMvpPresenter() as ConfideHomeContract.ConfideHomePresenter).loadHomeMore(ConfideHomeViewHelper.buildRequestParams(allFilters!!))
        }
    }

    override fun getContext(): Context {
        return this
    }

    override fun getLceStateViewId() = R.id.lce_state_view

    override fun onResume() {
        super.onResume()
        refreshListenFreeView()
    }

    override fun onErrorRetry() {

    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // presenter is set in initDataAndEvent; if that never ran, the !! throws here.
        presenter!!.release()
    }

    // Changes the item in dataList through the helper, then redraws the whole list.
    override fun updateItemState(status: Int?, position: Int, parentPos: Int, addPosition: Boolean) {
        ConfideHomeViewHelper.updateItemState(dataList, status, position, parentPos)
        updateAdapterData()
    }

    // Scrolls down by a fixed pixel offset, then realigns the list to the filter view.
    override fun scrollListDown() {
        rv_list.scrollBy(0, 400)
        recycleViewListener?.alignToFilterView(rv_list)
    }

    // Resets the page to 1, empties dataList and marks the presenter as refreshing before loadPage
    // requests page 1.
    override fun onRefresh() {
        //开启下拉刷新
        currentPage = 1
        allFilters!!.page = currentPage
        clearDataList()
        (getMvpPresenter() as ConfideHomeContract.ConfideHomePresenter).setRefresh(true)
        loadPage(currentPage)
    }

    // Requests the page after currentPage; loadPage advances currentPage before any response
    // arrives.
    override fun onLoadMore() {
        loadPage(currentPage + 1)
    }

    override fun onEmpty() {
    }

    override fun hideLoading() {
        finishRefresh()
    }

    // When launched from the splash screen, it opens the main screen before closing as usual.
    override fun onBackPressed() {
        if (fromSplash) {
            ConfideUtils.getAppService().mainIntent(this)
        }
        super.onBackPressed()
    }

    fun setFromSplash(fromSplash: Boolean) {
        this.fromSplash = fromSplash
    }

    fun isFromSplash(): Boolean {
        return this.fromSplash
    }
}
