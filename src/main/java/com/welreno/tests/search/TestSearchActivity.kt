/*
 * Runs a keyword search over tests, and before any search shows hot keyword chips above a
 * recommended list. The presenter delivers data through three callbacks: appendTests for hot
 * words, showTestList for the recommended list and showPagedTests for each page of search results.
 * setListVisible switches between the two RecyclerViews. State is shared through the page counter,
 * the searching flag and two readiness flags that these callbacks set. setupActivity must build
 * listeners and adapters before loadData, because loading writes to the adapters and search uses
 * the lateinit scroll listener.
 */
package com.welreno.tests.search

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.lankton.flowlayout.FlowLayout

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.obtenia.ydlcommon.bean.StatusViewOptions
import com.obtenia.ydlcommon.utils.PreferenceUtils
import com.obtenia.ydlcommon.view.DeleteEditTextView
import com.obtenia.ydlcommon.view.ScrollSupport.EndlessScrollListener
import com.welreno.common.tools.ToastUtils
import com.welreno.tests.R
import com.welreno.tests.home.event.CouponEvent
import com.welreno.tests.home.util.PrefKeys
import com.welreno.tests.list.model.bean.HotSearchWord
import com.welreno.tests.list.model.bean.SearchItemBean
import com.welreno.tests.list.view.adapter.TestListAdapter
import com.welreno.tests.services.LoginManager

import de.greenrobot.event.EventBus

/**
 * The activity is its own view for the presenter and its own click listener for the back button.
 */
class TestSearchActivity : BaseMvpActivity<TestsListView, TestSearchPresenter>(), View.OnClickListener, TestsListView {
    override fun getStatusViewOptions(): StatusViewOptions = StatusViewOptions(true, true)

    override fun layoutResId(): Int = R.layout.tests_activity_test_search

    /**
     * The last text submitted by performSearch; onLoadMore and the result hint both read it, so
     * paging keeps using the submitted text even if the field is edited later.
     */
    private var keyword : String? = null

    private var hotSearchFlow : FlowLayout?= null

    private var searchAdapter : TestListAdapter? = null

    private var hotSearchHeader : LinearLayout? = null

    private var hotAdapter : TestListAdapter? = null

    /**
     * Created in setupAdapters; performSearch and showPagedTests call reset on it, so neither may
     * run before setupAdapters.
     */
    private lateinit var scrollListener :  EndlessScrollListener

    /**
     * Set true by performSearch only after a non-empty keyword, and false when the field is
     * emptied; only while it is true does onLoadMore request further pages.
     */
    private var searching : Boolean = false

    /**
     * Set by appendTests, and only when the keyword list is non-empty; never reset.
     */
    private var hotSearchReady: Boolean = false

    /**
     * Set by showTestList on every delivery, empty or not; never reset.
     */
    private var hotListLoaded: Boolean = false

    /**
     * Starts true and becomes false 500 ms after the first showTestList; until then, scrolling the
     * hot list leaves the keyboard open.
     */
    private var hotLoading: Boolean  = true

    /**
     * Both lists are passed to the adapters at construction and are changed in place, then the
     * adapter is notified.
     */
    private val searchResults : MutableList<SearchItemBean>  = mutableListOf();
    private val hotResults : MutableList<SearchItemBean>  = mutableListOf();

    private var searchListHeader :View?= null

    private var hintView : TextView ?= null

    override fun createPresenter(): TestSearchPresenter {
        return TestSearchPresenter();
    }

    override fun showLoading() {
        findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE;
        findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE;
        findViewById<TextView>(R.id.tv_search_empty).text = "没有搜到相关信息，换个关键词看看吧"
        findViewById<TextView>(R.id.tv_search_empty).gravity = Gravity.CENTER_HORIZONTAL
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg);
    }

    override fun initDataAndEvent() {
        setupActivity();

    }

    /**
     * The next search page to request. Starts at 1 in performSearch and goes up after every
     * showPagedTests. Example: a search asks for 1, its reply sets 2, and the next onLoadMore asks
     * for 2.
     */
    private var page : Int = 1;

    private fun setupActivity() {
        EventBus.getDefault().register(this)
        setupListeners()
        setupAdapters()
        loadData()
    }

    fun loadData() {
        // The label is applied only when the stored value is non-empty; otherwise the adapters
        // keep whatever label they already have.
        val couponMoney = PreferenceUtils.getString(PrefKeys.HomeCategory.lastCouponMoneyKey)
        if (!TextUtils.isEmpty(couponMoney)) {
            searchAdapter?.freeLabel = couponMoney
            hotAdapter?.freeLabel = couponMoney
        }
        // These two requests are independent and can answer in either order, which is why
        // tryShowHeaders waits on both readiness flags.
        mPresenter.loadTopSearch()
        mPresenter.loadHomeList()
    }

    private fun setupListeners() {
        findViewById<TextView>(R.id.tvBack).setOnClickListener(this)
        findViewById<DeleteEditTextView>(R.id.etSearch).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptying the field returns to the hot list, stops paging and hides the empty
                // layout.
                if (TextUtils.isEmpty(s.toString())) {
                    setListVisible(false);
                    searching = false
                    showEmpty()
                }
            }

        })
        findViewById<DeleteEditTextView>(R.id.etSearch).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                }
                // Returns true for every action id, so any editor action is consumed, not only
                // search.
                return true
            }
        })
    }

    private fun performSearch () {
        val etSearch = findViewById<DeleteEditTextView>(R.id.etSearch)
        // The `!!` throws if the layout has no etSearch view.
        keyword = etSearch!!.text.toString()
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.tests_no_search_keyword_hint))
            return
        }
        hideKeyboard()
        searching = true
        page = 1
        // Resetting before the request gives the endless listener fresh counters for the new
        // keyword, so the earlier keyword's counts don't carry over.
        scrollListener.reset()
        mPresenter.searchTests(keyword, page)
    }

    private fun setupAdapters() {
        val swipeRefreshLayout = this.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Pull-to-refresh is turned off; the layout is used only as a spinner through showRetry
        // and showContent.
        swipeRefreshLayout.setEnabled(false)
        searchAdapter = TestListAdapter(this, searchResults, 2)
        hotAdapter = TestListAdapter(this, hotResults, 2)
        searchAdapter?.listener = BaseRecyclerAdapter.OnDataItemClickListener { view, position, item ->
            LoginManager.testsImpl.testDetailH5(item.id.toString())
        }
        hotAdapter?.listener = BaseRecyclerAdapter.OnDataItemClickListener { view, position, item ->
            LoginManager.testsImpl.testDetailH5(item.id.toString())
        }
        // Each header is inflated once and set as an adapter header, so the chips scroll with the
        // hot list and the hint scrolls with the results.
        hotSearchHeader = View.inflate(this, R.layout.tests_header_hot_search, null) as LinearLayout?
        searchListHeader = View.inflate(this, R.layout.tests_header_search_list, null)
        hintView = searchListHeader?.findViewById(R.id.tv_search_hint)
        hotSearchFlow = hotSearchHeader?.findViewById<FlowLayout>(R.id.flHotSearch)
        searchListHeader?.let {searchAdapter?.setHeaderView(it)}
        hotSearchHeader?.let{ hotAdapter?.setHeaderView(it)}
        findViewById<RecyclerView>(R.id.rv_search_list).adapter = searchAdapter;
        findViewById<RecyclerView>(R.id.rv_hot_list).adapter = hotAdapter;
        val searchLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val hotLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_search_list).layoutManager = searchLayoutManager;
        findViewById<RecyclerView>(R.id.rv_hot_list).layoutManager = hotLayoutManager;
        scrollListener = object : EndlessScrollListener(searchLayoutManager) {
            // The page argument is ignored; the activity's own page field decides which page is
            // requested.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                if (searching) {
                    mPresenter.searchTests(
                            keyword, this@TestSearchActivity.page
                    )
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_hot_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // dy != 0 limits hiding the keyboard to scrolls that actually move the list
                // vertically.
                if (!hotLoading && dy != 0) {
                    hideKeyboard()
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_search_list).addOnScrollListener(scrollListener)
    }

    /**
     * 热搜和热门推荐都准备好了就显示布局
     */
    private fun tryShowHeaders() {
        if (hotSearchReady && hotListLoaded) {
            showContent()
        }
    }

    override fun showTestList(tests: MutableList<SearchItemBean>) {
        // The adapter is set again on every delivery, as showPagedTests also does for page 1.
        this.findViewById<RecyclerView>(R.id.rv_hot_list).adapter = hotAdapter;
        hotResults.clear()
        hotResults.addAll(tests)
        hotListLoaded = true
        tryShowHeaders()
        // Any arrival of the hot list switches the screen back to the hot list, even if results
        // are showing.
        setListVisible(false)
        // When the list is empty, the adapter's showLoading flag and display are left unchanged.
        if (hotResults.isNotEmpty()) {
            hotAdapter?.showLoading = false
            hotAdapter?.notifyDataSetChanged()
        }
        this.findViewById<RecyclerView>(R.id.rv_hot_list).postDelayed(object : Runnable {
            override fun run() {
                hotLoading = false
            }
        }, 500)
    }

    fun setListVisible(isSearch: Boolean) {
        findViewById<RecyclerView>(R.id.rv_search_list).visibility = if (isSearch) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.rv_hot_list).visibility = if (isSearch) View.GONE else View.VISIBLE
    }

    /**
     * Page 1 replaces the results; any other page appends to them.
     */
    override fun showPagedTests(tests: MutableList<SearchItemBean>?, page: Int) {
        if (page == 1) {
            this.findViewById<RecyclerView>(R.id.rv_search_list).adapter = searchAdapter;
            scrollListener.reset()
            searchResults.clear()
        }
        // An empty or null page clears the adapter's showLoading flag and adds nothing.
        if (null == tests || tests!!.isEmpty()) {
            searchAdapter?.showLoading = false
            searchAdapter?.notifyDataSetChanged()
        } else {
            searchResults.addAll(tests!!)
            searchAdapter?.notifyDataSetChanged()
        }
        hintView?.let { it.text = String.format("为您找到以下跟“%s”有关的内容", keyword) }
        setListVisible(true)
        // The counter goes up even after an empty page. Example: an empty page 3 still sets page
        // to 4.
        this.page++
    }
    override fun onClick(v: View?) {
        ClickTracker.onClick(v);
        when(v?.id) {
            R.id.tvBack -> finish()
        }
    }

    override fun appendTests(keywordData: MutableList<HotSearchWord>) {
        // An empty keyword list only hides the header; hotSearchReady stays false, so
        // tryShowHeaders cannot reach showContent from here.
        if (keywordData.isEmpty()) {
            hotSearchHeader?.visibility = View.GONE
        } else {
            hotSearchReady = true;
            tryShowHeaders()
            setListVisible(false)
            hotSearchHeader?.visibility = View.VISIBLE
            // The old chips are removed first, so repeated deliveries don't stack up duplicate
            // chips.
            hotSearchFlow?.removeAllViews()
            val count = keywordData.size
            // Each pass captures its own i, so each chip searches with its own word.
            for (i in 0..(count - 1)) {
                val itemView = LayoutInflater.from(this).inflate(R.layout.tests_item_recommend_hot_search, hotSearchFlow, false)
                val tvHotSearch = itemView.findViewById<TextView>(R.id.tvHotSearch)
                tvHotSearch.text = keywordData[i].keyWord
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(button: View?) {
                        ClickTracker.onClick(button);
                        // performSearch reads the field, so setText must come before it; non-empty
                        // text doesn't trigger the clearing branch in onTextChanged.
                        findViewById<DeleteEditTextView>(R.id.etSearch).setText(keywordData[i].keyWord)
                        performSearch()
                    }
                });
                hotSearchFlow?.addView(itemView)
            }
        }
    }

    override fun showEmpty() {
        findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE;
    }

    override fun showRetry() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    override fun showContent() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
    }

    fun hideKeyboard() {
        (currentFocus ?: return).let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Receives coupon updates through EventBus while the activity is registered, and redraws both
     * lists with the new label.
     */
    fun onEvent(couponEvent: CouponEvent) {
        searchAdapter?.freeLabel = couponEvent.money
        searchAdapter?.notifyDataSetChanged()
        hotAdapter?.freeLabel = couponEvent.money
        hotAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        PrefKeys.HomeCategory.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in setupActivity, so the activity stops receiving events
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    companion object launcher {
        /**
         * Starts a plain intent with no extras; the screen begins in its hot-list state.
         */
        fun start(context: Context) {
            val intent = Intent(context, TestSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
