/*
 * Shows chat sessions and time rows in a RecyclerView, choosing each row's type from the session's
 * isThreeItem flag. A tap opens a course-assistant, team or one-to-one chat depending on the
 * session. A long press builds a ListDialog of actions that call setTop, markRead or clearHistory.
 * setTop and clearHistory call the server through HttpClient, tied to lifecycleProvider by
 * HttpTransformers, and on success update NIM's local state and the listeners; clearHistory then
 * chains into deleteSession. Failures go to the consumer classes in this package.
 */
package com.welreno.im.ui.page.fragment.adapter

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.support.v7.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.lifecycle.LifecycleProvider
import com.obtenia.ydlcommon.data.http.HttpTransformers
import com.obtenia.ydlcommon.utils.call.CallStateManager
import com.obtenia.ydlcommon.view.dialog.ListDialog
import com.welreno.im.attachment.CourseAssistantAttachment
import com.welreno.im.api.param.ClearHistoryRequest
import com.welreno.im.api.param.RemoveSessionRequest
import com.welreno.im.api.param.SetSessionTopRequest
import com.welreno.im.event.RecentSessionRefreshEvent
import com.welreno.im.helper.ChatHelper
import com.welreno.im.helper.UnreadCountHelper as UnreadHelper
import com.welreno.im.http.HttpClient
import com.welreno.im.session.SessionLauncher
import com.welreno.im.ui.page.fragment.bean.ChatSession
import com.welreno.im.ui.page.fragment.view.ChatItemView
import com.welreno.im.ui.page.fragment.view.ChatTimeItemView
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer

class ChatAdapter(
    context: Context,
    mList: ArrayList<ChatSession>,
    lifecycleable: LifecycleProvider<*>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context
    /**
     * Asked to reload after setTop succeeds or after markRead runs; while null, nobody is
     * notified.
     */
    private var listener: OnRefreshListener? = null
    /**
     * Receives the team id when a tap opens a session whose chat_type is 2.
     */
    private var chatListener : AlreadyReadAitListener? = null
    /**
     * This is the same list object the constructor received, so setData also changes the caller's
     * list.
     */
    private var dataList: ArrayList<ChatSession>
    private val lifecycleProvider: LifecycleProvider<*>

    /**
     * 刷新数据回调
     */
    interface OnRefreshListener {
        fun onRefresh()
    }

    interface AlreadyReadAitListener {
        fun alreadyReadAit(tid: String)
    }

    init {
        this.dataList = mList
        this.lifecycleProvider = lifecycleable
        this.context = context
    }

    fun setAlreadyReadAitListener(mChatListener: AlreadyReadAitListener) {
        this.chatListener = mChatListener
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    /**
     * Clears the one-to-one history on the server, then in NIM's local store, then removes the
     * session through deleteSession. The uid is recorded with CallStateManager before the request,
     * again on success, and by ClearHistoryErrorConsumer on failure.
     */
    private fun clearHistory(b: ChatSession) {

        CallStateManager.getInstance().record("" + b.toUid.toString())
        HttpClient.getInstance().clearHistory(ClearHistoryRequest("" + b.toUid.toString(), 1))
            .compose(HttpTransformers.applySchedulers(lifecycleProvider))
            .compose(HttpTransformers.resultData())
            .subscribe(
                Consumer {
                    CallStateManager.getInstance().record("" + b.toUid.toString())
                    NIMClient.getService(MsgService::class.java)
                        .clearChattingHistory(b.toUid.toString(), SessionTypeEnum.P2P)
                    deleteSession(b)
                },
                ClearHistoryErrorConsumer(b)
            )
    }

    /**
     * top is the new is_top value, 1 or 0, as the long-press menu passes it. The recorded key
     * joins the uid with whether top is 0, so uid 42 with top 1 gives "42false".
     */
    private fun setTop(b: ChatSession, top:Int) {
        CallStateManager.getInstance().record("${b.toUid.toString()}${""}${top==0}")
        HttpClient.getInstance().setSessionTop(SetSessionTopRequest("" + b.toUid.toString(), 1, top))
            .compose(HttpTransformers.applySchedulers(lifecycleProvider))
            .compose(HttpTransformers.resultData())
            .subscribe(
                Consumer {
                    CallStateManager.getInstance()
                        .record("${b.toUid.toString()}${""}${top==0}")
                    // Only a successful response asks the owner to reload. A failure goes to
                    // SetTopErrorConsumer, which records the same key.
                    listener?.onRefresh()
                },
                SetTopErrorConsumer(b, top)
            )
    }

    /**
     * Removes the session on the server. Only on success does UnreadClearConsumer zero the unread
     * counts and post a refresh event; errors are only logged.
     */
    private fun deleteSession(b: ChatSession) {
        HttpClient.getInstance().removeSession(RemoveSessionRequest("" + b.toUid.toString()))
            .compose(HttpTransformers.applySchedulers(lifecycleProvider))
            .compose(HttpTransformers.resultData())
            .subscribe(
                UnreadClearConsumer(b),
                ErrorLogConsumer
            )


    }

    /**
     * Works locally with no server request. It clears NIM's P2P unread count and zeroes the helper
     * count, so the long-press menu stops adding its unread entry. Then it notifies the listener
     * and posts RecentSessionRefreshEvent.
     */
    private fun markRead(b: ChatSession) {
        CallStateManager.getInstance().record("" + b.toUid.toString())
        NIMClient.getService(MsgService::class.java).clearUnreadCount(b.toUid.toString(), SessionTypeEnum.P2P)
        UnreadHelper.setUnreadCount(b.toUid.toString(),0)
        listener?.onRefresh()
        EventBus.getDefault().post(RecentSessionRefreshEvent())

    }

    /**
     * Replaces the contents in place rather than swapping the reference, then redraws every row.
     */
    fun setData(data: ArrayList<ChatSession>) {
        this.dataList.clear()
        this.dataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end and sessions flagged isThreeItem both fall back to the time row
        // type.
        if (position < dataList.size && !dataList[position].isThreeItem) {
            return TYPE_ITEM
        }
        return TYPE_TIME
    }

    companion object {

        /**
         * Distinct view type ids; onCreateViewHolder builds a time row for any value other than
         * TYPE_ITEM.
         */
        const val TYPE_ITEM = 0x3E9
        const val TYPE_TIME = 0x3EA
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatItemHolder) {
            holder.chatItemView.bindData(dataList[position])
            // The listener reads dataList at the bound position when the tap happens, not when the
            // row was bound.
            holder.chatItemView.setOnClickListener {
                ClickTracker.onClick(it)
                // An empty toUid opens a P2P session with id -1 and a CourseAssistantAttachment
                // instead of a real peer.
                if (TextUtils.equals(dataList[position].toUid.toString(), "")){
                    SessionLauncher.startP2PSession(context, -1, "", null, CourseAssistantAttachment("","课程小助手-壹壹",""))
                }else if (dataList[position].chat_type==2){
                    chatListener?.alreadyReadAit(dataList[position].toUid.toString())
                    SessionLauncher.startTeamSession(context,dataList[position].toUid.toString())
                }
                else {
                    // The cast requires context to be an AppCompatActivity; any other Context
                    // throws ClassCastException here.
                    ChatHelper.startChat(context as AppCompatActivity, dataList[position])
                }
            }
            holder.chatItemView.setOnLongClickListener {
                val session = dataList[position]
                // The menu always has a first entry. It gets one entry chosen by is_top when that
                // is 0 or 1, and an extra entry only when the helper reports unread messages for
                // this uid.
                val list = ArrayList<String>()
                list.add("")
                if (session.is_top==1) {
                    list.add("")
                } else if (session.is_top==0){
                    list.add("")
                }
                if (UnreadHelper.getUnreadCount(session.toUid.toString()) > 0) {
                    list.add("")
                }
                ListDialog(context, list, 0).apply {
                    SetOnItemClickLister(object : ListDialog.ItemClickListener {
                        override fun onItemClick(dialog: Dialog, view: View, position: Int) {
                            // The tapped label picks the action; a label that matches no branch
                            // returns without dismissing the dialog.
                            when (list[position]) {
                                "" -> {
                                    setTop(session,1)
                                }
                                "" -> {
                                    setTop(session,0)
                                }
                                "" -> {
                                    markRead(session)
                                }
                                "" -> {
                                    clearHistory(session)

                                }
                                else -> return
                            }
                            dialog.dismiss()
                        }

                        override fun onItemLongClick(dialog: Dialog, view: View, position: Int) {
                        }
                    })
                }.create().show()

                // Returning true consumes the long press, so no click follows it.
                true
            }
        } else if (holder is ChatTimeItemHolder) {
            holder.timeItemView.bindData(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ITEM) {
            ChatItemHolder(ChatItemView(context))
        } else {
            ChatTimeItemHolder(ChatTimeItemView(context))
        }
    }

    inner class ChatItemHolder(view: ChatItemView) : RecyclerView.ViewHolder(view) {
        val chatItemView: ChatItemView

        init {
            chatItemView = view
        }
    }

    inner class ChatTimeItemHolder(view: ChatTimeItemView) : RecyclerView.ViewHolder(view) {
        val timeItemView: ChatTimeItemView

        init {
            timeItemView = view
        }
    }
}
