/*
 * Shows a paged list of interaction items in an XRecyclerView, and shows a placeholder instead
 * when the user is logged out or the list is empty. Pull-to-refresh, the fragment becoming visible
 * and scrolling to the bottom all go through loadInteractions. It requests one page for the
 * current uid and merges the result into the items list that the adapter also holds. It then
 * blanks repeated time labels and refreshes both the adapter and the placeholder. The fields page
 * and lastPage carry paging state between calls, and initViews must run before any load because it
 * sets mContext and the adapter.
 */
package com.obtenia.vestframework.message.fragment

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.vestframework.message.adapter.CustomInteractAdapter
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.HttpTransformers
import com.welreno.common.tools.ToastUtils
import com.obtenia.vestframework.functions.UserInfoHolder
import com.welreno.im.event.RefreshChatEvent
import com.welreno.im.http.HttpClient
import com.welreno.im.ui.param.InteractListRequest
import com.welreno.im.ui.page.fragment.bean.InteractItem
import com.welreno.im.ui.page.fragment.view.InteractFooterItemView

import de.greenrobot.event.EventBus

class CustomInteractFragment : BaseFragment(), XRecyclerView.LoadingListener {

    private lateinit var mContext: Context
    private var adapter: CustomInteractAdapter? = null
    /**
     * Page number of the last response that replaced the list. A value of 0 means the next
     * successful response clears items and starts over.
     */
    private var lastPage: Int = 0
    /**
     * The adapter receives this same list instance, and the shown code only mutates it in place,
     * so every change must be followed by an adapter notify.
     */
    private var items = ArrayList<InteractItem>()
    /**
     * Next page number to request. It is advanced only after a response has been merged into
     * items.
     */
    private var page: Int = 1
    private var pageSize = 20
    /**
     * Advanced on every paging reset, so responses to requests sent before the reset are ignored.
     */
    private var loadGeneration = 0

    private fun initRecyclerView() {
        adapter = CustomInteractAdapter(mContext, items)
        requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).adapter = adapter
        requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).loadingListener = this
        //添加footer
        val footerView = InteractFooterItemView(mContext)
        requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).setFootView(footerView, FooterCallback(footerView))
    }

    /**
     * Maps XRecyclerView's footer state callbacks onto the custom footer view, so the footer shows
     * loading, complete or no-more to match the list.
     */
    private class FooterCallback(var footerView: InteractFooterItemView) : CustomFooterViewCallBack {
        override fun onLoadMoreComplete(p0: View?) {
            footerView.showLoadComplete()
        }

        override fun onLoadingMore(p0: View?) {
            footerView.showLoading()
        }

        override fun onSetNoMore(p0: View?, p1: Boolean) {
            if (p1) {
                footerView.showNoMore()
            } else {
                footerView.showLoadComplete()
            }
        }
    }

    private fun resetPaging() {
        loadGeneration++
        lastPage = 0
        page = 1
        pageSize = 20
    }

    /**
     * Blanks a time label when it equals the nearest earlier non-blank label. For example, times
     * A, A, B, B become A, "", B, "". Rows that are already blank are skipped, so running this
     * again on the same list changes nothing.
     */
    private fun hideDuplicateTimes() {
        if (items.size > 0) {
            var lastItemTime = items[0].createTimeStr
            for ((index, item) in items.withIndex()) {
                if (index != 0 && item.createTimeStr != "") {
                    if (lastItemTime == item.createTimeStr) {
                        items[index].createTimeStr = ""
                    } else {
                        lastItemTime = item.createTimeStr
                    }
                }
            }
        }
    }

    // The base fragment calls onViewReady once the view exists; the first load comes with onLazyLoad.
    override fun onViewReady() { initViews(); initListeners() }

    override fun onLazyLoad() {
        loadInteractions(false, true)
    }

    private fun requireView(): View = rootView

    private fun isViewReady(): Boolean = isViewCreated()

    override fun getLayoutId(): Int {
        return R.layout.custom_im_interact_fragment
    }

    /**
     * 获取界面交互列表
     */
    fun loadInteractions(addData: Boolean = false, doReset: Boolean = false) {
        if (doReset) {
            resetPaging()
        }
        // A request is sent only when the uid is present and differs from "0". Otherwise the list
        // and the placeholder are left as they are.
        val uid = UserInfoHolder.getUserInfo()?.getUid()
        if (uid != null && uid != "0") {
            val generation = loadGeneration
            val request = InteractListRequest(uid.toString(), page.toString(), pageSize.toString())
            HttpClient.Companion.getInstance().getInteractList(request)
                    .compose(HttpTransformers.applySchedulers(this))
                    .compose(HttpTransformers.resultJavaData())
                    .subscribe(
                            {
                                requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).refreshComplete()
                                // Trace from reset with lastPage 0 and page 1. The first response
                                // replaces items and sets lastPage to 1 and page to 2. A load-more
                                // then appends page 2 and sets page to 3. From that point lastPage
                                // stays 1, so every later response takes the append branch.
                                if (generation == loadGeneration && page > lastPage) {
                                    Log.i("presentPage改变了", lastPage.toString())
                                    if (lastPage == 0) {
                                        items.clear()
                                        items.addAll(it.list)
                                        lastPage = page
                                        page++
                                    } else {
                                        // Once the first page is in place, a response is merged
                                        // only for load-more calls. A response from a call with
                                        // addData false leaves both items and page unchanged.
                                        if (addData) {
                                            items.addAll(it.list)
                                            page++
                                        }
                                    }
                                }
                                // The server's hasNextPage flag decides whether the footer shows
                                // no-more and whether further load-more calls fire.
                                if (!it.hasNextPage) {
                                    requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).setNoMore(true)
                                } else {
                                    requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).setNoMore(false)
                                }
                                // This runs over the whole list, so the first item of a newly
                                // appended page is compared against the last time shown on the
                                // previous page.
                                hideDuplicateTimes()

                                adapter?.notifyDataSetChanged()
                                updateEmptyState()
                            }
                            ,
                            {
                                ToastUtils.showToast("您的网络出现了问题")
                                // On failure only the refresh indicator is stopped. Paging state
                                // is untouched, so a retry requests the same page again.
                                requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).refreshComplete()
                            }
                    )
        }
    }

    fun onEmptyHook() {}

    fun initViews() {
        mContext = requireContext()
        resetPaging()
        initRecyclerView()

    }

    fun initListeners() {

    }

    /**
     * 清空列表刷新
     */
    fun clearList() {
        items.clear()
        adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * Logged in with no items shows the empty hint. Logged in with items shows the list. Logged
     * out shows the login hint and a button that starts one-key login.
     */
    fun updateEmptyState() {
        if (UserInfoHolder.isLogin()) {
            if (items.size == 0) {
                requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_notice_unusual_view).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_interact_login).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_interact_hint_content).text = "暂无互动哦～"
            } else {
                requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_notice_unusual_view).visibility = View.GONE
            }
        } else {
            requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_notice_unusual_view).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_interact_login).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_interact_hint_content).text = "登录查看更多消息～"
            // The listener is set again each time the logged-out state is shown, and each call
            // replaces the previous listener.
            requireView().findViewById<TextView>(R.id.tv_interact_login).setOnClickListener {
                ClickTracker.onClick(it)
                UserInfoHolder.loginByOneKeyLogin(mContext, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore() {
        loadInteractions(true, false)
    }

    /**
     * Posts a refresh event tagged 1, clears paging and the no-more flag, and then reloads. The
     * reload's own reset leaves the state identical.
     */
    override fun onRefresh() {
        EventBus.getDefault().post(RefreshChatEvent(1))
        resetPaging()
        requireView().findViewById<XRecyclerView>(R.id.interact_recyclerview).setNoMore(false)
        loadInteractions(false, true)
    }

    override fun onResume() {
        super.onResume()
        updateEmptyState()
    }

    /**
     * Becoming visible forces a full reload from page 1, but only once isViewReady() reports true,
     * because the load touches views through requireView().
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isViewReady()) {
            loadInteractions(false, true)
        }
    }

}
