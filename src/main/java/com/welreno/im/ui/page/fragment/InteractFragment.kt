/*
 * A paged list of interaction messages inside a pull-to-refresh and load-more list. onViewReady
 * sets up the list, then refresh, load-more and becoming visible all call requestData. requestData
 * merges each page's response into interactList through the page and lastPage counters, blanks
 * repeated timestamps, and tells the adapter to redraw. tryLazyLoad then shows either the list or
 * a placeholder view, depending on login state and whether the list is empty.
 */
package com.welreno.im.ui.page.fragment

import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.common.tools.ToastUtils
import com.welreno.im.R
import com.welreno.im.api.event.ReloadEvent
import com.welreno.im.common.MessageListType
import com.welreno.im.http.ImMessageRepository
import com.welreno.im.service.ImNavigator
import com.welreno.im.ui.page.fragment.adapter.InteractAdapter
import com.welreno.im.ui.page.fragment.chat.InteractMessage
import com.welreno.im.ui.page.fragment.view.InteractFooterItemView
import com.welreno.im.ui.page.widget.ChatUnusualView
import com.welreno.im.ui.param.InteractRequest
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.im_interact_fragment.*

class InteractFragment: BaseFragment(), XRecyclerView.LoadingListener {

    private var adapter: InteractAdapter? = null
    // Stays 0 after a reset until the first page's response replaces the list, then holds that
    // page's number until the next reset.
    private var lastPage = 0
    // The adapter receives this same list object, so it is only cleared and refilled in place,
    // never reassigned.
    private var interactList: ArrayList<InteractMessage> = ArrayList()
    // Next page number to request, starting at 1 and advanced only when a response is merged.
    private var page = 1
    private var pageSize = 20

    override fun onLoadMore() {
        requestData(true)
    }

    override fun onRefresh() {
        // Calls resetPage here and again through reset = true in requestData, which is harmless
        // because resetPage only assigns fixed values.
        EventBus.getDefault().post(MessageListType(1));
        resetPage()
        interact_recyclerview.setNoMore(false)
        requestData(false, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.im_interact_fragment
    }

    override fun onResume() {
        super.onResume()
        tryLazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Without the isViewCreated check, the response callback could touch interact_recyclerview
        // before onViewReady has set it up.
        if (isVisibleToUser && isViewCreated()) {
            requestData(reset = true)
        }
    }

    override fun onLazyLoad() {
    }

    private fun initView() {
        adapter = InteractAdapter(context, interactList)
        interact_recyclerview.setLayoutManager(LinearLayoutManager(context))
        interact_recyclerview.setAdapter(adapter)
        interact_recyclerview.setLoadingListener(this)
        val interactFooterItemView = InteractFooterItemView(context)
        // When p1 is false in onSetNoMore, the footer returns to its normal load-complete state
        // instead of showing the end of the list.
        interact_recyclerview.setFootView(interactFooterItemView, object : CustomFooterViewCallBack {
            override fun onLoadMoreComplete(p0: View?) {
                interactFooterItemView.loadMoreComplete()
            }

            override fun onLoadingMore(p0: View?) {
                interactFooterItemView.loadingMore()
            }

            override fun onSetNoMore(p0: View?, p1: Boolean) {
                if (p1) {
                    interactFooterItemView.noMore()
                } else {
                    interactFooterItemView.loadMoreComplete()
                }
            }
        })
    }

    private fun resetPage(){
        lastPage = 0
        page = 1
        pageSize = 20
    }

    /**
     * 获取互动消息
     */
    fun requestData(loadMore: Boolean = false, reset: Boolean = false){
        if(reset){
            resetPage()
        }
        // Captured so the callback can drop a response whose page no longer matches, for example
        // after a reset while a load-more was still in flight.
        val requestPage = page
        // When the uid equals "0", no request is sent and the list keeps its current contents.
        if(ImNavigator.getUserInfo()?.uid != "0"){
            ImMessageRepository.repository
                    .msgHome
                    .getInteractMessage2(InteractRequest(ImNavigator.getUserInfo()?.uid.toString(), page.toString(), pageSize.toString()))
                    .compose(RxTransformers.applySchedulers(this))
                    .compose(RxTransformers.resultJavaData())
                    .subscribe( {
                        interact_recyclerview.refreshComplete()
                        // Trace: after a reset, page 1 arrives, lastPage becomes 1 and page
                        // becomes 2, and the list is replaced. A load-more for page 2 is appended
                        // and page becomes 3. A stale response is skipped, but it still updates
                        // the no-more state below.
                        if (requestPage == page && page > lastPage){
                            Log.i("presentPage改变了", lastPage.toString())
                            if (lastPage == 0){
                                interactList.clear()
                                interactList.addAll(it.list)
                                lastPage = page
                                page++
                            } else {
                                if (loadMore){
                                    interactList.addAll(it.list)
                                    page++
                                }
                            }
                        }
                        if (!it.hasNextPage) {
                            interact_recyclerview.setNoMore(true)
                        } else {
                            interact_recyclerview.setNoMore(false)
                        }
                        // Runs over the whole list after every merge, so the timestamps of
                        // appended pages are compared with the last visible time.
                        clearDuplicateTimes()
                        adapter?.notifyDataSetChanged()
                        tryLazyLoad()
                    }, {
                        ToastUtils.show("您的网络出现了问题")
                        interact_recyclerview.refreshComplete()
                    })
        }
    }

    // Keeps only the first time of each run of equal times. For example, [A, A, B, B] becomes [A,
    // "", B, ""]. Entries already blanked are skipped and do not break the run, so running this
    // again leaves the list unchanged.
    private fun clearDuplicateTimes(){
        if (interactList.size > 0){
            var repeatTime = interactList.get(0).createTimeStr
            for ((i,value) in interactList.withIndex()){
                if (i == 0) continue
                if (value.createTimeStr == "") continue
                if (repeatTime == value.createTimeStr){
                    interactList.get(i).createTimeStr = ""
                } else {
                    repeatTime = value.createTimeStr
                }
            }
        }
    }

    // Sets up the list before any request, because the response callbacks use
    // interact_recyclerview and adapter.
    override fun onViewReady() = onEmptyHook()

    fun onEmptyHook() {
        resetPage()
        initView()
    }

    /**
     * do nothing
     */
    fun loadData(){
    }

    fun refreshList(){
        interactList.clear()
        adapter?.notifyDataSetChanged()
        tryLazyLoad()
    }

    /**
     * 尝试加载面界
     */
    fun tryLazyLoad(){
        // Logged-out users always see the login placeholder, even if the list still holds entries.
        // Logged-in users see the empty placeholder only when the list is empty.
        if (ImNavigator.isLogin()){
            if(interactList.size != 0) {
                interact_recyclerview.visibility = View.VISIBLE
                ll_interact_unusual_view.visibility = View.GONE
            } else {
                interact_recyclerview.visibility = View.GONE
                ll_interact_unusual_view.visibility = View.VISIBLE
                ll_interact_unusual_view.setUnusualType(ChatUnusualView.TYPE_NO_INTERACT)
                ll_interact_unusual_view.setListener(object : ChatUnusualView.UnusualListener {
                    override fun onReloadClick() {
                        // The reload click only posts an event; no request starts from here
                        // directly.
                        EventBus.getDefault().post(ReloadEvent(1))
                    }
                })
            }
        } else {
            interact_recyclerview.visibility = View.GONE
            ll_interact_unusual_view.visibility = View.VISIBLE
            ll_interact_unusual_view.setUnusualType(ChatUnusualView.TYPE_LOGIN)
            ll_interact_unusual_view.setListener(object : ChatUnusualView.UnusualListener {
                override fun onReloadClick() {
                    context.startActivity(ImNavigator.loginWayIntent(context))
                }
            })
        }
    }
}
