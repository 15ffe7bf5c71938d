package com.welreno.consultant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.welreno.common.tools.LogUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.consultant.callback.CateCallback
import com.welreno.consultant.callback.DoneListener
import com.welreno.consultant.callback.ResultListener
import com.welreno.consultant.filter.ExpertSearchAdapter
import com.welreno.consultant.model.bean.Expert

@Route(path = "/consult/list")
class ExpertSearchActivity : BaseMvpActivity<ExpertSearchPresenter>(), SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, ExpertSearchView, CateCallback, DoneListener, ResultListener{


    private var categoryName: String? = null
    // This is -1 for the home category entry, otherwise an index into tabTitles.
    private var fromPageId: Int = 0



    private lateinit var doctorAdapter: ExpertSearchAdapter
    private val doctorList = ArrayList<Expert>()


    override fun appendExperts(list: List<Expert>, nextPageNo: Int, totalPageNo: Int) {
        // Robust patch hook: when a loaded patch handles this method, its body is skipped. The id
        // and parameter types must stay in step with the patch.
        if (PatchProxy.proxy(arrayOf(list, nextPageNo, totalPageNo), this, patchRedirect2, false, 12330, arrayOf(MutableList::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        LogUtils.d("onDoctorListFetched")
        // The adapter is assigned only when another one is showing, so later pages don't rebind
        // the whole list.
        if (rvExperts.adapter != doctorAdapter) {
            rvExperts.adapter = doctorAdapter
        }

        LogUtils.d("data size ${list.size}")
        // Page 1 is a fresh query, so the accumulated list is cleared and paging is re-enabled
        // before this page is appended.
        if (nextPageNo == 1) {
            if (fromPageId != -1
                    && hasMore) {
                LogUtils.d("keyword: $categoryName isRecommend: $isPopupShowing hasResult: ${list.size > 0 && (list as Any) != false} location: ${tabTitles[fromPageId]}")
            }
            doctorList.clear()
            doctorAdapter.hasMore = true
            firstLoad = true
        }

        // fromPageId of -1 means the list was opened from a home category. Any other value indexes
        // tabTitles, so it must be 0..2. For example, 1 gives "找专家".
        val location = if (fromPageId == -1) {
            "首页分类"
        } else {
            tabTitles[fromPageId]
        }
        // Tracking runs for every page, not only the first.
        trackSearch(categoryName ?: "", list.size > 0, isPopupShowing, location)
        // 数据加载完了
        if (nextPageNo >= totalPageNo) {
            firstLoad = false
            doctorAdapter.hasMore = false
        }
        doctorList.addAll(list)
        doctorAdapter.notifyDataSetChanged()
        // 还原条件
        hasMore = false
        isPopupShowing = false
        v_loading.visibility = View.GONE
        ll_network_error.visibility = View.GONE
        rvExperts.visibility = View.VISIBLE
        dismissProgressDialog()
        srlContainer.isRefreshing = false
    }

    // This fills expertList, not doctorList. It doesn't touch the adapter or its paging state.
    override fun showExperts(experts: List<Expert>, pageNo: Int, pageNum: Int) {
        if (PatchProxy.proxy(arrayOf(experts, pageNo, pageNum), this, patchRedirect2, false, 12329, arrayOf(MutableList::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        LogUtils.d("onServiceListFetched")
        if (pageNo == 1) {
            if (fromPageId != -1
                    && hasMore) {
                LogUtils.d("keyword: $categoryName isRecommend: $isPopupShowing hasResult: ${experts.size > 0 && (experts as Any) != false} location: ${tabTitles[fromPageId]}")
            }
            expertList.clear()
            firstLoad = true
        }

        val location = if (fromPageId == -1) {
            "首页分类"
        } else {
            tabTitles[fromPageId]
        }
        trackSearch(categoryName ?: "", experts.size > 0, isPopupShowing, location)
        // 数据加载完了
        if (pageNo >= pageNum) {
            firstLoad = false
        }
        // 还原条件
        expertList.addAll(experts)
        isPopupShowing = false
        hasMore = false
        v_loading.visibility = View.GONE
        ll_network_error.visibility = View.GONE
        rvExperts.visibility = View.VISIBLE
        dismissProgressDialog()
        srlContainer.isRefreshing = false
    }

    override fun createPresenter(): ExpertSearchPresenter {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect2, false, 12316, arrayOf<Class<*>>(), ExpertSearchPresenter::class.java)
        if (result.isSupported) {
            return result.result as ExpertSearchPresenter
        }
        return ExpertSearchPresenter()
    }


    // The order matters because fromPageId indexes this array.
    private val tabTitles = arrayOf("首页搜索", "找专家", "在线专家")
    private val expertList = ArrayList<Expert>()

    // The error layout is reused for the empty result, with the reload button hidden and the
    // empty-state icon shown.
    override fun showEmptyHint(hint: String?) {
        if (PatchProxy.proxy(arrayOf(hint), this, patchRedirect2, false, 12332, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasMore = false
        isPopupShowing = false
        tv_reload.visibility = View.GONE
        tv_reload_hint.text = hint
        ll_network_error.visibility = View.VISIBLE
        iv_exception.setImageResource(R.drawable.platform_ico_img_zixun_empty)
        rvExperts.visibility = View.GONE
        dismissProgressDialog()
        srlContainer.isRefreshing = false
    }


    // A null error shows no toast. The reload hint is shown through the loading view instead of
    // the error layout.
    override fun showErrorToast(error: String?) {
        if (PatchProxy.proxy(arrayOf(error), this, patchRedirect2, false, 12333, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hasMore = false
        isPopupShowing = false
        error?.let { ToastUtils.showToast(it) }
        v_loading.setState(2, getString(R.string.consultant_reload_hint))
        v_loading.visibility = View.VISIBLE
        ll_network_error.visibility = View.GONE
        rvExperts.visibility = View.GONE
        // Collapses the app bar so the loading view with the reload hint is in view.
        appbar_layout.setExpanded(false)
        dismissProgressDialog()
    }

    private var firstLoad = true
    private var hasMore = false

    private var isPopupShowing = false

    companion object {
        /**
         * This matches the "showType" extra key written by the starters below.
         */
        const val SHOW_TYPE_KEY = "showType"

        /**
         * This only builds the Intent; the caller starts it.
         */
        fun createIntent(activity: Activity, category: Int, showType: Int, isInitShowHot: Boolean): Intent {
            // Robust takes a boolean as a byte, 1 or 0, while the declared type stays
            // Boolean.TYPE.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(activity, category, showType, (if (isInitShowHot) 1 else 0).toByte()), this, patchRedirect, false, 12356, arrayOf(Activity::class.java, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE), Intent::class.java)
            if (result.isSupported) {
                return result.result as Intent
            }
            val intent = Intent(activity, ExpertSearchActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("showType", showType)
            intent.putExtra("isInitShowHot", isInitShowHot)
            return intent
        }

        fun start(context: Context) {
            if (PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, 12362, arrayOf(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            context.startActivity(Intent(context, ExpertSearchActivity::class.java))
        }

        fun startWithCategory(context: Context, category: Int) {
            if (PatchProxy.proxy(arrayOf(context, category), this, patchRedirect, false, 12357, arrayOf(Context::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("category", category)
            context.startActivity(intent)
        }

        fun startWithCategoryName(context: Context, category: Int, categoryName: String, showType: Int) {
            if (PatchProxy.proxy(arrayOf(context, category, categoryName, showType), this, patchRedirect, false, 12358, arrayOf(Context::class.java, Integer.TYPE, String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("category_name", categoryName)
            intent.putExtra("showType", showType)
            context.startActivity(intent)
        }

        /**
         * A null searchWord is still put as an extra, with a null value.
         */
        fun startWithSearchWord(context: Context, searchWord: String?) {
            if (PatchProxy.proxy(arrayOf(context, searchWord), this, patchRedirect, false, 12359, arrayOf(Context::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("searchWord", searchWord)
            context.startActivity(intent)
        }

        /**
         * 兼容闪屏
         */
        fun startWithShowType(context: Context, category: Int, showType: Int, isFromSplash: Boolean) {
            if (PatchProxy.proxy(arrayOf(context, category, showType, (if (isFromSplash) 1 else 0).toByte()), this, patchRedirect, false, 12360, arrayOf(Context::class.java, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("showType", showType)
            intent.putExtra("isFromSplash", isFromSplash)
            context.startActivity(intent)
        }

        /**
         * fromPage is put under the "fromPage" extra key.
         */
        fun startWithFromPage(context: Context, isInitShowHot: Boolean, fromPage: Int) {
            if (PatchProxy.proxy(arrayOf(context, (if (isInitShowHot) 1 else 0).toByte(), fromPage), this, patchRedirect, false, 12361, arrayOf(Context::class.java, java.lang.Boolean.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, ExpertSearchActivity::class.java)
            intent.putExtra("isInitShowHot", isInitShowHot)
            intent.putExtra("fromPage", fromPage)
            context.startActivity(intent)
        }

        /**
         * Robust patch targets. While they are null, every proxy call falls through to the method
         * body.
         */
        @JvmField
        var patchRedirect2: ChangeQuickRedirect? = null
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
