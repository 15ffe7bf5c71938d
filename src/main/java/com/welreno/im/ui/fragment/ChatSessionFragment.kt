package com.welreno.im.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.im.R
import com.welreno.im.common.UnreadChangedEvent
import com.welreno.im.event.RecentSessionRefreshEvent
import com.welreno.im.http.HttpClient
import com.welreno.im.ui.page.fragment.adapter.ChatListAdapter
import com.welreno.im.ui.page.fragment.chat.ChatSession
import com.welreno.im.ui.page.fragment.chat.ChatSessionPage
import de.greenrobot.event.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The chat-session list of the message tab: the one-to-one sessions the IM server keeps for the
 * signed-in account (the last message, its time, the unread count) that the app's server lists (a
 * deleted session it leaves out), with who the other side is and whether the session is pinned;
 * pinned first, then latest first. It follows the IM server's session changes and reloads on
 * [RecentSessionRefreshEvent] and [UnreadChangedEvent] (a session deleted or marked read).
 */
class ChatSessionFragment : BaseFragment(), ChatListAdapter.OnRefreshListener {

    private val items = ArrayList<ChatSession>()
    private var adapter: ChatListAdapter? = null

    private val recentObserver = Observer<List<RecentContact>> { loadSessions() }

    override fun getLayoutId(): Int = R.layout.im2_chat_session_fragment

    override fun onViewReady() {
        val list = rootView.findViewById<RecyclerView>(R.id.im2_session_list)
        list.layoutManager = LinearLayoutManager(context)
        adapter = ChatListAdapter(requireActivity(), ArrayList(), this).also {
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

    fun onEvent(event: UnreadChangedEvent) {
        loadSessions()
    }

    /** Asks the IM server for the account's sessions, then the app's server who they are with. */
    fun loadSessions() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallback<List<RecentContact>> {
                override fun onSuccess(param: List<RecentContact>?) {
                    describe((param ?: emptyList()).filter { it.sessionType == SessionTypeEnum.P2P && it.contactId.toIntOrNull() != null })
                }

                override fun onFailed(code: Int) {
                    show(emptyList())
                }

                override fun onException(exception: Throwable?) {
                    show(emptyList())
                }
            })
    }

    private fun describe(contacts: List<RecentContact>) {
        if (contacts.isEmpty()) {
            show(emptyList())
            return
        }
        HttpClient.getInstance().getChatList(contacts.joinToString(",") { it.contactId })
            .compose(RxTransformers.applySchedulers(this))
            .compose(RxTransformers.resultData<ChatSessionPage>())
            .subscribe({ page -> show(contacts.mapNotNull { c -> page.data.firstOrNull { it.toUid.toString() == c.contactId }?.let { toSession(c, it) } }) },
                { show(contacts.map { toSession(it, null) }) })
    }

    private fun show(sessions: List<ChatSession>) {
        if (!isViewCreated() || view == null) return
        items.clear()
        items.addAll(sessions.sortedWith(compareByDescending<ChatSession> { it.is_top }.thenByDescending { it.timestamp }))
        adapter?.setItems(ArrayList(items))
        rootView.findViewById<TextView>(R.id.im2_session_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<RecyclerView>(R.id.im2_session_list).visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The row of [contact]; [known] is what the server says of the other side (null: nothing). */
    private fun toSession(contact: RecentContact, known: ChatSession?): ChatSession {
        return ChatSession().apply {
            toUid = contact.contactId.toInt()
            toName = known?.toName?.takeIf { it.isNotEmpty() } ?: contact.contactId
            head = known?.head ?: ""
            is_top = known?.is_top ?: 0
            utype = known?.utype ?: 0
            // A picture, a voice, a video or a card (custom attachment) carries no text; the list names it as
            // the message notices do.
            content = when (contact.msgType) {
                MsgTypeEnum.image -> "[图片]"
                MsgTypeEnum.audio -> "[语音]"
                MsgTypeEnum.video -> "[视频]"
                else -> contact.content?.takeIf { it.isNotEmpty() } ?: if (contact.attachment != null) "[链接]" else ""
            }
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
