/*
 * Shows the user's notices in a pull-to-refresh list and switches between that list and a
 * placeholder view. setupRecyclerView binds noticeList to the adapter; loadNotices later refills
 * it from the repository. updateUnusualView then chooses the login prompt, the list or the
 * empty-notice placeholder. Refresh, resume and becoming visible all re-run that choice, so it
 * follows the current login state and list contents.
 */
package com.welreno.im.ui.page.fragment

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.common.tools.ToastUtils
import com.welreno.im.R
import com.welreno.im.common.MessageListType
import com.welreno.im.http.ImMessageRepository
import com.welreno.im.service.ImServiceFacade
import com.welreno.im.ui.message.NoticeRequest
import com.welreno.im.ui.page.fragment.adapter.NoticeAdapter
import com.welreno.im.ui.page.fragment.chat.NoticeBean
import com.welreno.im.ui.page.widget.ChatUnusualView
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.im_notice_fragment.*

class NoticeFragment : BaseFragment(), XRecyclerView.LoadingListener {
    // There is no paging, so any load-more attempt is marked as finished at once.
    override fun onLoadMore() {
        notice_recyclerview.setNoMore(true)
    }

    // A MessageListType(2) event goes out on the EventBus before the notices are reloaded from the
    // server.
    override fun onRefresh() {
        EventBus.getDefault().post(MessageListType(2))
        loadNotices()
    }

    private var noticeAdapter: NoticeAdapter? = null
    // The adapter is built over this list; loads change its contents in place and then call
    // notifyDataSetChanged.
    private var noticeList: ArrayList<NoticeBean> = ArrayList()

    override fun getLayoutId(): Int {
            return R.layout.im_notice_fragment
        }

    override fun onViewReady() {
        setupRecyclerView()
    }

    // This must run before loadNotices or updateUnusualView touch the list views, since
    // noticeAdapter stays null until then.
    private fun setupRecyclerView() {
        noticeAdapter = NoticeAdapter(context, noticeList)
        notice_recyclerview.setLayoutManager(LinearLayoutManager(context))
        notice_recyclerview.setAdapter(noticeAdapter)
        notice_recyclerview.setLoadingListener(this)
    }

    @SuppressLint("CheckResult")
    public fun loadNotices() {
        // Loading is skipped when the uid is exactly "0".
        if ((ImServiceFacade.userInfo?.uid != "0")) {
            val noticeRequest = NoticeRequest(ImServiceFacade.userInfo?.uid.toString())
            ImMessageRepository.getInstance().getNoticeMessage2(noticeRequest).compose(RxTransformers.applySchedulers(this)).compose(RxTransformers.resultJavaData()).subscribe(object : Consumer<List<NoticeBean>> {
                override fun accept(list: List<NoticeBean>) {
                    // The old contents are replaced, not appended to. For example, three results
                    // where one has content "" leave two rows.
                    noticeList.clear()
                    // notices without content are not shown
                    noticeList.addAll(list.filter { it.content != "" })
                    noticeAdapter?.notifyDataSetChanged()
                    this@NoticeFragment.updateUnusualView()
                    this@NoticeFragment.notice_recyclerview.refreshComplete()
                }

            }, object : Consumer<Throwable> {
                override fun accept(th: Throwable) {
                    ToastUtils.showToast("您的网络出现了问题")
                    // On failure the list keeps its previous contents, but the refresh spinner is
                    // still stopped.
                    this@NoticeFragment.notice_recyclerview.refreshComplete()
                }

            })
        }
    }

    fun onNoticeEmpty() {}

    // Empties the list and updates the visible view without fetching anything.
    fun tryLazyLoad() {
        noticeList.clear()
        noticeAdapter?.notifyDataSetChanged()
        updateUnusualView()
    }

    // Login is checked first, so a logged-out user sees the login prompt even if notices are still
    // cached. Otherwise, a non-empty list shows the list and an empty one shows the no-notice
    // placeholder.
    private fun updateUnusualView() {
        if (!ImServiceFacade.isLogin) {
            notice_recyclerview.setVisibility(View.GONE)
            ll_notice_unusual_view.setVisibility(View.VISIBLE)
            ll_notice_unusual_view.setUnusualType(ChatUnusualView.TYPE_LOGIN)
            ll_notice_unusual_view.setListener(object : ChatUnusualView.UnusualListener {
                public override fun onLoginClick() {
                    this@NoticeFragment.context.startActivity(ImServiceFacade.loginWayIntent(this@NoticeFragment.context))
                }

            })
        } else if (noticeList.size != 0) {
            notice_recyclerview.setVisibility(View.VISIBLE)
            ll_notice_unusual_view.setVisibility(View.GONE)
        } else {
            notice_recyclerview.setVisibility(View.GONE)
            ll_notice_unusual_view.setVisibility(View.VISIBLE)
            ll_notice_unusual_view.setUnusualType(ChatUnusualView.TYPE_NO_NOTICE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isViewCreated guards against the hint arriving before the layout's views exist.
        if (isVisibleToUser && isViewCreated()) {
            updateUnusualView()
        }
    }

    override fun onResume() {
        super.onResume()
        updateUnusualView()
    }

    override fun onLazyLoad() {}
}
