package com.welreno.consultant

import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydl_image.listener.ImageScrollListener
import com.obtenia.ydlcommon.base.BaseMvpFragment
import com.obtenia.ydlcommon.view.DrawableRightTextView
import com.obtenia.ydlcommon.view.ScrollSupport
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.AllFilter
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.model.bean.OtherItem
import com.welreno.consultant.modular.singlton.ConsultAssistantManager
import com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
import com.welreno.consultant.ui.view.topView.RecommendListView

@Route(path = "/consultant/consultant")
class ExpertSearchFragment : BaseMvpFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ExpertSearchView, CateCallback, DoneListener, ResultListener {

    companion object {
        const val CATEGORY_KEY = "category"
        const val CATEGORY_NAME_KEY = "category_name"
        const val FROM_PAGE = "fromPage"  //来源页面
    }

    /**
     * filterParams is the object passed to searchExperts, and searchWord is written into it before
     * each search.
     */
    private val filterParams = AllFilter()
    private val appliedParams = AllFilter()

    // ===== Core Properties =====
    private var currentPage = 1
    private lateinit var doctorAdapter: ExpertSearchAdapter
    private val expertList = ArrayList<Expert>()
    private var areaSelected = false
    private lateinit var onScrollListener: ScrollSupport.EndlessScrollListener

    private fun loadFilterData() {
        ConsultAssistantManager.getInstance().loadData()
    }

    private fun setupViews() {
        val srlContainer = requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)
        srlContainer.apply {
            isEnabled = true

        }

        requireView().findViewById<DrawableRightTextView>(R.id.tvSubject).setOnClickListener(this)
        requireView().findViewById<DrawableRightTextView>(R.id.tvArea).setOnClickListener(this)
        requireView().findViewById<DrawableRightTextView>(R.id.tvSort).setOnClickListener(this)
        requireView().findViewById<DrawableRightTextView>(R.id.tvFilter).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_call).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_guide).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.rl_search).setOnClickListener(this) // 对搜索框区域设置监听
        requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).setColorSchemeColors(ContextCompat.getColor(activity, R.color.platform_main_theme))
        srlContainer.setProgressViewOffset(false, 0, 200)
        srlContainer.setOnRefreshListener(this)
        initLoadingView()

        val recommendListView = requireView().findViewById<RecommendListView>(R.id.recommendListView)
        // Hidden at start. Nothing else here makes it visible.
        recommendListView.visibility = View.GONE
        recommendListView.setScrollPauseListener(object : RecommendListView.ScrollPauseListener {
            override fun onPauseChanged(isPause: Boolean) {
                // Both this listener and the app bar listener below set the same enabled flag, so
                // whichever fires last decides.
                requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).setEnabled(!isPause)
            }
        })

        // pull-to-refresh only while the app bar is fully expanded
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer).setEnabled(verticalOffset >= 0)
            }

        })
        // The adapter is built on expertList itself, so changes to that list show up once the
        // adapter is notified.
        doctorAdapter = ExpertSearchAdapter(context, this, expertList)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).adapter = doctorAdapter
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).layoutManager = linearLayoutManager
        onScrollListener = ExpertScrollListener(this, linearLayoutManager, linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).addOnScrollListener(onScrollListener)
        requireView().findViewById<RecyclerView>(R.id.rvExperts).addOnScrollListener(ImageScrollListener(activity))
        requireView().findViewById<ImageButton>(R.id.image_scroll_top).setOnClickListener(this)
    }

    private fun refreshAndSearch(reset: Boolean?) {
        val srlContainer = requireView().findViewById<ExpertSearchSwipeRefreshLayout>(R.id.srlContainer)
        // Throws if reset is null. Only a true value shows the spinner, so searches started
        // elsewhere can run without the pull-to-refresh indicator.
        srlContainer.isRefreshing = reset!!
        val searchKey = requireView().findViewById<TextView>(R.id.tv_search_content).getText().toString()
        // Whitespace-only input counts as no keyword. searchWord is cleared to null rather than
        // sent as an empty or padded string.
        if (!TextUtils.isEmpty(searchKey.trim())) {
            filterParams.searchWord = searchKey.trim()
        } else {
            filterParams.searchWord = null
        }
        // A new search always restarts at page 1, and the endless-scroll listener is reset with
        // it, so its load-more state from the old result set doesn't carry over.
        currentPage = 1
        onScrollListener.reset()
        (presenter as ExpertSearchPresenter).searchExperts(filterParams, currentPage)
        // Jump back to the top so the first page of the new results is what shows.
        requireView().findViewById<RecyclerView>(R.id.rvExperts).scrollToPosition(0)
    }

    private fun selectFilterItems(list: List<OtherItem>) {
        // First clear every option, then mark each one whose text equals an item's value. Several
        // options can end up selected, and options with no match stay cleared. Every child of
        // lin_filter2 must be a TextView, or the cast throws.
        if (requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildCount() > 0) {
            for (i in 0 until requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildCount()) {
                val textView: TextView = requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(i) as TextView
                textView.setSelected(false)
                textView.getPaint().setFakeBoldText(false)
            }
            for (item in list) {
                for (j in 0 until requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildCount()) {
                    val textView: TextView = requireView().findViewById<LinearLayout>(R.id.lin_filter2).getChildAt(j) as TextView
                    if (textView.text == item.value) {
                        textView.setSelected(true)
                        textView.getPaint().setFakeBoldText(true)
                    }
                }
            }
        }
    }
}
