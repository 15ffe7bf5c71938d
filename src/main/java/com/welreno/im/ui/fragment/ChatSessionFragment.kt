package com.welreno.im.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.obtenia.ydlcommon.base.BaseFragment
import com.welreno.custom.message.adapter.CustomChatAdapter
import com.welreno.im.R
import com.welreno.im.event.RecentSessionRefreshEvent
import com.welreno.im.ui.page.fragment.bean.ChatSession
import de.greenrobot.event.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The chat-session list of the message tab: the one-to-one sessions the IM server keeps for the
 * signed-in account, latest first, each with the other side's name and head, the last message,
 * its time and the unread count. It follows the server's session changes (a message sent or
 * received moves its session to the top) and reloads on [RecentSessionRefreshEvent].
 */
class ChatSessionFragment : BaseFragment(), CustomChatAdapter.OnRefreshListener {

    private val items = ArrayList<ChatSession>()
    private var adapter: CustomChatAdapter? = null

    private val recentObserver = Observer<List<RecentContact>> { loadSessions() }

    override fun getLayoutId(): Int = R.layout.im2_chat_session_fragment

    override fun onViewReady() {
        val list = rootView.findViewById<RecyclerView>(R.id.im2_session_list)
        list.layoutManager = LinearLayoutManager(context)
        adapter = CustomChatAdapter(requireActivity(), items, this).also {
            it.setListener(this)
            list.adapter = it
        }
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, true)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadSessions()
    }

    override fun onLazyLoad() {
        loadSessions()
    }

    override fun onResume() {
        super.onResume()
        if (isViewCreated()) loadSessions()
    }

    override fun onDestroyView() {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, false)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onRefresh() {
        loadSessions()
    }

    fun onEvent(event: RecentSessionRefreshEvent) {
        loadSessions()
    }

    /** Asks the IM server for the account's sessions and shows the one-to-one ones. */
    fun loadSessions() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallback<List<RecentContact>> {
                override fun onSuccess(param: List<RecentContact>?) {
                    show((param ?: emptyList()).filter { it.sessionType == SessionTypeEnum.P2P }.map { toSession(it) })
                }

                override fun onFailed(code: Int) {
                    show(emptyList())
                }

                override fun onException(exception: Throwable?) {
                    show(emptyList())
                }
            })
    }

    private fun show(sessions: List<ChatSession>) {
        if (!isViewCreated() || view == null) return
        adapter?.replaceItems(ArrayList(sessions))
        rootView.findViewById<TextView>(R.id.im2_session_empty).visibility = if (sessions.isEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<RecyclerView>(R.id.im2_session_list).visibility = if (sessions.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun toSession(contact: RecentContact): ChatSession {
        val info = NIMClient.getService(UserService::class.java).getUserInfo(contact.contactId)
        return ChatSession().apply {
            toUid = contact.contactId.toIntOrNull() ?: 0
            toName = info?.name?.takeIf { it.isNotEmpty() } ?: contact.contactId
            head = info?.avatar ?: ""
            // A card (custom attachment) carries no text; the list names it as the chat screen does.
            content = contact.content?.takeIf { it.isNotEmpty() } ?: if (contact.attachment != null) "[链接]" else ""
            timestamp = contact.time
            time = contact.time.toString()
            timeStr = formatTime(contact.time)
            unReadNum = contact.unreadCount
        }
    }

    /** Today's messages show their time of day, older ones their date. */
    private fun formatTime(time: Long): String {
        if (time <= 0) return ""
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        val sameDay = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        return SimpleDateFormat(if (sameDay) "HH:mm" else "MM-dd", Locale.getDefault()).format(Date(time))
    }

    /** Scrolls to the next session after the first one shown that has unread messages. */
    fun scrollToNextUnread(): Boolean {
        if (!isViewCreated() || view == null) return false
        val list = rootView.findViewById<RecyclerView>(R.id.im2_session_list)
        val first = (list.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
        val count = items.size
        for (step in 1..count) {
            val index = (first + step) % count
            if (index >= 0 && items[index].unReadNum > 0) {
                list.scrollToPosition(index)
                return true
            }
        }
        return false
    }
}
