/*
 * Hosts the message tab's three pages (chat sessions, interactions, notices) in a ViewPager;
 * tapping a tab title switches the page, and each page change recolors the titles. The chat and
 * notice pages are kept as fields so the tab can reload them: the chat sessions on lazy load and
 * refreshUnread, the notice channels only while the notice page is shown. current, updated on each
 * page change, tells loadNoticesIfShown which page that is.
 */
package com.welreno.im.ui.fragment

import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.vestframework.message.fragment.CustomInteractFragment
import com.obtenia.vestframework.message.fragment.CustomNoticeFragment
import com.obtenia.ydlcommon.base.BaseFragment
import com.welreno.im.R
import com.welreno.im.api.ChatListPage
import com.welreno.im.ui.page.fragment.adapter.ChatPagerAdapter

/**
 * The message tab: three pages in a pager, the chat sessions, the interaction messages and the
 * notices, chosen by the tab titles above them.
 */
@Route(path = "/im/message")
class NewMultiMessageFragment : BaseFragment(), ChatListPage {

    private val chatPage = ChatSessionFragment()
    private val noticePage = CustomNoticeFragment()
    /**
     * Index of the page shown; it starts at 0, the chat page, which onViewReady marks with
     * markTab(0).
     */
    private var current = 0
    private lateinit var tabs: List<TextView>

    override fun getLayoutId(): Int = R.layout.im2_multi_message_fragment

    override fun onViewReady() {
        val pages: List<Fragment> = listOf(chatPage, CustomInteractFragment(), noticePage)
        val pager = rootView.findViewById<ViewPager>(R.id.im2_message_pager)
        // With the limit equal to the page count, all three pages stay alive, so switching tabs
        // never recreates one.
        pager.offscreenPageLimit = pages.size
        pager.adapter = ChatPagerAdapter(childFragmentManager, pages)
        tabs = listOf(R.id.im2_tab_chat, R.id.im2_tab_interact, R.id.im2_tab_notice).map { rootView.findViewById<TextView>(it) }
        // Each title's index matches its page's place in pages, so a tap selects the page at that
        // index.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { pager.currentItem = index } }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                current = position
                markTab(position)
                loadNoticesIfShown()
            }
        })
        markTab(0)
    }

    private fun markTab(selected: Int) {
        tabs.forEachIndexed { index, tab ->
            tab.setTextColor(if (index == selected) Color.parseColor("#4D86FF") else Color.parseColor("#999999"))
        }
    }

    override fun onLazyLoad() {
        // The chat page is reloaded only once its view exists, since its load ends by drawing the
        // list.
        if (chatPage.isViewCreated()) chatPage.loadSessions()
        loadNoticesIfShown()
    }

    /** Back from a notice channel's messages, the channels' unread counts are read again. */
    override fun onResume() {
        super.onResume()
        loadNoticesIfShown()
    }

    /** The notice page loads its channels only when asked: each time it is shown. */
    private fun loadNoticesIfShown() {
        if (current == NOTICE_PAGE && noticePage.isViewCreated()) noticePage.loadNotices()
    }

    private companion object {
        /**
         * The notice page's index in the pages list of onViewReady; it must change with that
         * list's order.
         */
        const val NOTICE_PAGE = 2
    }

    override fun scrollToNextUnread(): Boolean = chatPage.scrollToNextUnread()

    override fun refreshUnread() {
        if (chatPage.isViewCreated()) chatPage.loadSessions()
    }
}
