/*
 * Shows the user's whole notice list in an XRecyclerView, without paging, and swaps in a
 * placeholder when the user is logged out or the list is empty. Each loadNotices call replaces the
 * items list that the adapter holds by reference, notifies the adapter and updates the
 * placeholder. Pull-to-refresh triggers the load, while load-more only marks the list as finished.
 * initViews must run first so that mContext and the adapter exist.
 */
package com.obtenia.vestframework.message.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.vestframework.message.adapter.CustomNoticeAdapter
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.HttpTransformers
import com.welreno.common.tools.ToastUtils
import com.obtenia.vestframework.functions.UserInfoHolder
import com.welreno.im.event.RefreshChatEvent
import com.welreno.im.http.HttpClient
import com.welreno.im.ui.param.NoticeListRequest
import com.welreno.im.ui.page.fragment.bean.NoticeItem

import de.greenrobot.event.EventBus

class CustomNoticeFragment : BaseFragment(), XRecyclerView.LoadingListener {

    private lateinit var mContext: Context
    private var adapter: CustomNoticeAdapter? = null
    /**
     * This same instance is passed to the adapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private var items = ArrayList<NoticeItem>()

    private fun initRecyclerView() {
        adapter = CustomNoticeAdapter(mContext, items)
        requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).adapter = adapter
        requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).loadingListener = this
    }

    // The base fragment calls onViewReady once the view exists; the first load comes with onLazyLoad.
    override fun onViewReady() { initViews(); initListeners() }

    override fun onLazyLoad() {
    }

    private fun requireView(): View = rootView

    private fun isViewReady(): Boolean = isViewCreated()

    override fun getLayoutId(): Int {
        return R.layout.custom_im_notice_fragment
    }

    /**
     * 获取消息通知列表
     */
    fun loadNotices() {
        // As in the interaction list, a request is sent only when the uid differs from "0".
        if (UserInfoHolder.getUserInfo()?.getUid() != "0") {
            val request = NoticeListRequest(UserInfoHolder.getUserInfo()?.getUid().toString())
            HttpClient.Companion.getInstance().getNoticeList(request)
                .compose(HttpTransformers.applySchedulers(this))
                .compose(HttpTransformers.resultJavaData())
                .subscribe(
                    {
                        // Clearing first makes each response replace the list instead of
                        // appending. Notices whose content is an empty string are dropped, so a
                        // response of three notices with one blank content shows two rows.
                        items.clear()
                        val list = it.filter {
                            it.content != ""
                        }
                        items.addAll(list)
                        adapter?.notifyDataSetChanged()
                        updateEmptyState()
                        // The refresh indicator is stopped only after the list and placeholder are
                        // updated.
                        requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).refreshComplete()
                    }
                    ,
                    {
                        ToastUtils.showToast("您的网络出现了问题")
                        // On failure the previously loaded notices stay on screen, and only the
                        // refresh indicator is stopped.
                        requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).refreshComplete()
                    }
                )
        }
    }

    fun initViews() {
        mContext = requireContext()
        initRecyclerView()
    }

    fun initListeners() {

    }

    fun onEmptyHook() {
    }

    /**
     * 清空列表
     */
    fun clearItems() {
        items.clear()
        adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * Uses the same three-way layout rule as the interaction list, with different view ids and
     * hint text.
     */
    private fun updateEmptyState() {
        if (UserInfoHolder.isLogin()) {
            if (items.size == 0) {
                requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_notice_unusual_view).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_login).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_hint_content).text = "暂无通知哦～"
            } else {
                requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_notice_unusual_view).visibility = View.GONE
            }
        } else {
            requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_notice_unusual_view).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_hint_content).text = "登录查看更多消息～"
            requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener {
                ClickTracker.onClick(it)
                UserInfoHolder.loginByOneKeyLogin(mContext, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore() {
        // Notices are loaded in one request, so any load-more attempt immediately marks the list
        // as having no more items.
        requireView().findViewById<XRecyclerView>(R.id.notice_recyclerview).setNoMore(true)
    }

    override fun onRefresh() {
        // Posts the refresh event tagged 2, while the interaction list uses 1, so receivers can
        // tell which list was refreshed.
        EventBus.getDefault().post(RefreshChatEvent(2))
        loadNotices()
    }

    override fun onResume() {
        super.onResume()
        updateEmptyState()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible only re-checks the placeholder and does not fetch notices. New data
        // arrives only through a refresh.
        if (isVisibleToUser && isViewReady()) {
            updateEmptyState()
        }
    }

}
