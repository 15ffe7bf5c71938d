/*
 * Binds ChatSession rows to CustomChatItemView cells and handles their actions. A tap opens the
 * chat. A long press builds a ListDialog whose labels depend on the pin flag and unread count, and
 * the chosen label runs clearHistory, setTopState or markAsRead. Network actions are RxJava chains
 * bound to lifecycle. Results come back through OnRefreshListener or a RecentSessionRefreshEvent
 * on EventBus. clearHistory leads into removeSession, which ends in UnreadClearConsumer.
 */
package com.welreno.custom.message.adapter

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v7.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.vestframework.message.view.CustomChatItemView
import com.obtenia.ydlcommon.base.lifecycle.LifecycleProvider
import com.obtenia.ydlcommon.data.http.HttpTransformers
import com.obtenia.ydlcommon.utils.call.CallStateManager
import com.obtenia.ydlcommon.view.dialog.ListDialog
import com.welreno.im.api.request.ClearHistoryRequest
import com.welreno.im.api.request.RemoveSessionRequest
import com.welreno.im.api.request.SetSessionTopRequest
import com.welreno.im.attachment.CourseAssistantAttachment
import com.welreno.im.event.RecentSessionRefreshEvent
import com.welreno.im.helper.ChatHelper
import com.welreno.im.helper.UnreadCountHelper as UnreadHelper
import com.welreno.im.http.HttpClient
import com.welreno.im.session.SessionLauncher
import com.welreno.im.ui.page.fragment.bean.ChatSession
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer

/**
 * items is the caller's own list, not a copy, so replaceItems also changes the list the caller
 * holds.
 */
class CustomChatAdapter(context: Context, private var items: ArrayList<ChatSession>, private var lifecycle: LifecycleProvider<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnRefreshListener? = null
    /**
     * 用于刷新列表
     */
    interface OnRefreshListener {
        fun onRefresh()
    }

    var context: Context

    init {
        this.context = context
    }

    fun setListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    /**
     * 更新数据
     *
     * @param data
     */
    fun replaceItems(data: ArrayList<ChatSession>) {
        // data must not be this same list instance: clear would empty it before addAll, and the
        // adapter would show nothing.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    inner class EmptyViewViewHolder(val footerView: View, val viewType: Int) : RecyclerView.ViewHolder(footerView)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) VIEW_TYPE_ITEM else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatItemHolder) {
            // The listeners below index items with the position captured at bind time, so they
            // read whatever session sits at that index when the view is tapped.
            holder.view.bindData(items.get(position))
            holder.view.setOnClickListener { v ->
                ClickTracker.onClick(v)
                // A session whose toUid text matches the literal opens the course assistant
                // through SessionLauncher. Any other goes to ChatHelper.startChat, which needs
                // context to be an AppCompatActivity or the cast throws.
                if (TextUtils.equals(items.get(position).toUid.toString(), "")) {
                    SessionLauncher.start(context, -1, "", null, CourseAssistantAttachment("", "课程小助手-壹壹", ""))
                } else {
                    ChatHelper.startChat(context as AppCompatActivity, items.get(position))
                }
            }

            holder.view.setOnLongClickListener {
                // The menu is rebuilt on every long press from current state. It gets one fixed
                // entry, one entry when is_top is 1 or 0 (none for other values), and one more
                // only when the unread count is above zero. For example, a pinned session with 3
                // unread gets three entries.
                var chat : ChatSession = items.get(position)
                val list: ArrayList<String> = ArrayList()
                list.add("")
                if (chat.is_top() == 1) {
                    list.add("")
                } else if (chat.is_top() == 0) {
                    list.add("")
                }
                if (UnreadHelper.getUnreadCount(chat.toUid.toString()) > 0) {
                    list.add("")
                }

                var dialog = ListDialog(context, list, 0)
                dialog.SetOnItemClickLister(object : ListDialog.ItemClickListener {
                    override fun onItemLongClick(dialog: Dialog, view: View, position: Int) {
                    }

                    override fun onItemClick(dialog: Dialog, view: View, position: Int) {
                        // This position is the dialog row, which shadows the adapter position. A
                        // label that matches no branch returns before dismiss, so the dialog stays
                        // open.
                        when (list[position]) {
                            "" -> {
                                clearHistory(chat)
                            }
                            "" -> {
                                setTopState(chat, 1)
                            }
                            "" -> {
                                setTopState(chat,0)
                            }
                            "" -> {
                                markAsRead(chat)
                            }
                            else -> return
                        }
                        dialog.dismiss()
                    }
                })

                dialog.create().show()
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }

    /**
     * 标记为已读
     *
     * @param chat
     */
    private fun markAsRead(chat: ChatSession) {

        // Unlike the other actions, this makes no HTTP request, so the refresh below runs at once
        // rather than on a response.
        CallStateManager.Companion.getInstance().log("" + chat.toUid.toString());
        val nimUid = chat.toUid.toString()
        // 清除云信数据
        NIMClient.getService(MsgService::class.java).clearUnreadCount(nimUid, SessionTypeEnum.P2P)
        // 清除本地
        UnreadHelper.setUnreadCount(nimUid, 0)

        // 刷新消息列表
        listener?.onRefresh()
        EventBus.getDefault().post(RecentSessionRefreshEvent())
    }

    /**
     * 设置置顶状态
     *
     * @param chat
     * @param state 0 取消置顶 1 置顶
     */
    private fun setTopState(chat: ChatSession, state: Int) {
        CallStateManager.Companion.getInstance().log("" + chat.toUid + "" + (state == 0))
        // applySchedulers ties the request to lifecycle and resultData unwraps the response.
        // onRefresh runs only on success; failures go to SetTopErrorHandler.
        HttpClient.Companion.getInstance().setSessionTop(SetSessionTopRequest(chat.toUid.toString(), 1, state))
                .compose(HttpTransformers.applySchedulers(lifecycle))
                .compose(HttpTransformers.resultData())
                .subscribe(Consumer {
                    CallStateManager.Companion.getInstance().log("" + chat.toUid + "" + (state == 0))
                    listener?.onRefresh()
                }, SetTopErrorHandler(chat, state))
    }

    /**
     * 清除聊天记录，成功后删除会话
     *
     * @param chat
     */
    private fun clearHistory(chat: ChatSession) {
        CallStateManager.Companion.getInstance().log("" + chat.toUid)
        // The NIM local history is cleared and the session removed only after the server accepts
        // the clear. On failure, ClearHistoryErrorHandler only logs and nothing local changes.
        HttpClient.Companion.getInstance().clearHistory(ClearHistoryRequest(chat.toUid.toString(), 1))
                .compose(HttpTransformers.applySchedulers(lifecycle))
                .compose(HttpTransformers.resultData())
                .subscribe(Consumer {
                    CallStateManager.Companion.getInstance().log("" + chat.toUid)
                    NIMClient.getService(MsgService::class.java).clearChattingHistory(chat.toUid.toString(), SessionTypeEnum.P2P)
                    removeSession(chat)
                }, ClearHistoryErrorHandler(chat))
    }

    /**
     * 删除会话
     *
     * @param chat
     */
    private fun removeSession(chat: ChatSession) {
        // No onRefresh here: the only follow-up is UnreadClearConsumer posting its event. Failures
        // are only logged by ErrorLogConsumer.
        HttpClient.Companion.getInstance().removeSession(RemoveSessionRequest(chat.toUid.toString()))
                .compose(HttpTransformers.applySchedulers(lifecycle))
                .compose(HttpTransformers.resultData())
                .subscribe(UnreadClearConsumer(chat), ErrorLogConsumer)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType != VIEW_TYPE_ITEM) {
            // The empty page is inflated with UMSLEnvelopeBuild.mContext, while rows use the
            // adapter's context.
            var view: View = LayoutInflater.from(UMSLEnvelopeBuild.mContext).inflate(R.layout.custom_home_empty_view, parent, false)
            viewHolder = EmptyViewViewHolder(view, viewType)

        } else {
            viewHolder = ChatItemHolder(CustomChatItemView(context))
        }
        return viewHolder
    }

    inner class ChatItemHolder(val view: CustomChatItemView) : RecyclerView.ViewHolder(view)

    // viewholder item的类型，包含了空白页
    companion object {
        const val VIEW_TYPE_ITEM = 1001
        const val VIEW_TYPE_EMPTY = 1002
    }
}
