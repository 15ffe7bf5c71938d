/*
 * Shows the chat session list in a RecyclerView, drawing each ChatSession as either a chat row or
 * a time-marker row depending on its isThreeItem flag. Tapping a chat row opens a conversation.
 * Long-pressing opens an ActionSheet whose entries call deleteChat, toggleTop or
 * clearUnreadAndRefresh. Server calls go through ImMessageRepository on schedulers bound to the
 * given lifecycle, and their outcomes are handled by separate success and error consumer classes.
 * The list changes only through setItems, and any reload after a change is left to the
 * OnRefreshListener.
 */
package com.welreno.im.ui.page.fragment.adapter

import android.app.Dialog
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.lifecycle.LifecycleProvider
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.logs.LogWriter
import com.obtenia.ydlcommon.view.ActionSheet
import com.welreno.im.api.ChatRequests
import com.welreno.im.chatmenu.ExpertSessionOwner
import com.welreno.im.common.UnreadChangedEvent
import com.welreno.im.helper.ExpertConsultHelper
import com.welreno.im.helper.UnreadCountHelper
import com.welreno.im.http.ImMessageRepository
import com.welreno.im.session.SessionHelper
import com.welreno.im.ui.page.fragment.chat.ChatSession
import com.welreno.im.ui.page.fragment.view.ChatItemView
import com.welreno.im.ui.page.fragment.view.ChatTimeItemView
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer

/**
 * 聊天列表的adapter
 */
class ChatListAdapter(var context: Context,
                      private var mList: ArrayList<ChatSession>,
                      private var lifecycleable: LifecycleProvider<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; while it is null, refresh requests after pinning or marking read are skipped.
     */
    private var listener: OnRefreshListener? = null

    fun setListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A session with isThreeItem true gets the time-marker type, and so does any position
        // outside the list.
        if (position < mList.size) {
            if (!mList[position].isThreeItem)
                return TYPE_CHAT
            else
                return TYPE_TIME
        } else {
            return TYPE_TIME
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ChatItemViewHolder) {
            holder.getItemView().bind(mList[position])
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    ClickTracker.onClick(v)
                    // The uid is compared as text. One fixed uid opens a plain P2P chat with a
                    // fixed ExpertSessionOwner, and every other uid goes through the expert
                    // consult flow, which requires the context to be an AppCompatActivity or the
                    // cast throws.
                    if (TextUtils.equals(mList[position].toUid.toString(),"4108805")){
                        SessionHelper.startP2PChat(context,-1,"4108805",null,ExpertSessionOwner("4108805","课程小助手-壹壹","4108805"))
                    }else{
                        ExpertConsultHelper.startConsultSession(context as AppCompatActivity,mList[position].toUid.toString(),0,0,null,0,true)
                    }
                }
            })
            //长按点击事件处理
            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(v: View): Boolean {
                    val chatSession = mList[position]
                    // The menu labels are also the dispatch keys in onItemClick below, so a label
                    // changed here must be changed there too.
                    val list=ArrayList<String>()
                    list.add("删除")

                    // An is_top of 1 offers unpinning and 0 offers pinning; any other value leaves
                    // the pin entry out.
                    if(chatSession.is_top == 1){
                        list.add("取消置顶")
                    }else if (chatSession.is_top == 0){
                        list.add("置顶该聊天")
                    }
                    val unreadCount = UnreadCountHelper.getUnreadCount(chatSession.toUid.toString())
                    // The unread count comes from UnreadCountHelper rather than from the session,
                    // so the mark-read entry appears only when that count is above zero.
                    if (unreadCount > 0) {
                        list.add("标记为已读")
                    }
                    val builder = ActionSheet.Builder(context,list,0)
                    builder.SetOnItemClickLister(object : ActionSheet.Builder.OnItemClickListener{
                        // Here position is the index of the chosen menu entry, which shadows the
                        // adapter position captured by the outer listener.
                        override fun onItemClick(dialog: Dialog, view: View, position: Int) {
                            when(list[position]){
                                "删除" -> {
                                    deleteChat(chatSession)
                                }
                                "置顶该聊天" -> {
                                    toggleTop(chatSession, 1)
                                }
                                "取消置顶" -> {
                                    toggleTop(chatSession, 0)
                                }
                                "标记为已读" -> {
                                    clearUnreadAndRefresh(chatSession)
                                }
                                else -> return
                            }
                            // An unmatched label returns before this line, so the sheet stays
                            // open.
                            dialog.dismiss()
                        }

                        override fun onItemLongClick(dialog: Dialog, view: View, which: Int) {
                        }

                    })
                    builder.create().show()
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true
                }
            })
        } else if (holder is ChatTimeViewHolder) {
            holder.getItemView().bind(mList[position])
        }
    }

    /**
     * 删除聊天记录
     * @param chatSession 当前chatSession
     */
    private fun deleteChat(chatSession: ChatSession){
        LogWriter.provider.cleanOldLogsAsync().logMessage("删除聊天：uid = "+chatSession.toUid)
        // The server delete runs first. Only when it succeeds are the local NIM P2P history
        // cleared and markAsRead called, and this method itself does not call the listener.
        ImMessageRepository.instance.msgHome.deleteChat(ChatRequests.DeleteChat(chatSession.toUid.toString(),1))
                .compose(RxTransformers.applySchedulers(lifecycleable))
                .compose(RxTransformers.resultData())
                .subscribe( Consumer<Any>{
                    LogWriter.provider.cleanOldLogsAsync().logMessage("删除聊天成功：uid = "+chatSession.toUid)
                    NIMClient.getService(MsgService::class.java).clearChattingHistory(chatSession.toUid.toString(), SessionTypeEnum.P2P)
                    markAsRead(chatSession)
                }, DeleteErrorConsumer(chatSession))
    }

    /**
     * 置顶聊天
     * @param chatSession 当前chatSession
     * @param flag 状态0：取消置顶 1：置顶聊天
     */
    private fun toggleTop(chatSession: ChatSession, flag: Int) {
        LogWriter.provider.cleanOldLogsAsync().logMessage("置顶聊天：uid = "+chatSession.toUid.toString()+"取消置顶 = ${flag == 0}")
        // The flag is sent as given, so toggleTop(session, 1) pins and 0 unpins. On success the
        // listener reloads the list, and on failure ToggleTopErrorConsumer reports using the same
        // flag.
        ImMessageRepository.instance.msgHome.setTop(ChatRequests.TopChat(chatSession.toUid.toString(),1,flag))
                .compose(RxTransformers.applySchedulers(lifecycleable))
                .compose(RxTransformers.resultData())
                .subscribe(Consumer<Any> {
                    LogWriter.provider.cleanOldLogsAsync().logMessage("置顶聊天成功：uid = "+chatSession.toUid.toString()+"取消置顶 = ${flag == 0}")
                    listener?.onRefresh()
                }, ToggleTopErrorConsumer(chatSession,flag) )
    }

    /**
     * 标记为已读
     * @param chatSession 当前chatSession
     */
    private fun markAsRead(chatSession: ChatSession){
        // On success MarkReadConsumer resets the local counts; on error LogErrorConsumer only
        // shows a message.
        ImMessageRepository.instance.msgHome.markRead(ChatRequests.ReadChat(chatSession.toUid.toString()))
                .compose(RxTransformers.applySchedulers(lifecycleable))
                .compose(RxTransformers.resultData())
                .subscribe(MarkReadConsumer(chatSession), LogErrorConsumer)
    }

    /**
     * 清除未读数并刷新列表
     * @param chatSession 当前chatSession
     */
    private fun clearUnreadAndRefresh(chatSession: ChatSession) {
        LogWriter.provider.cleanOldLogsAsync().logMessage("标记为已读：uid = " + chatSession.toUid.toString())
        // Unlike markAsRead, this path makes no server request and clears only the P2P unread
        // count, then zeroes the helper count before refreshing and posting UnreadChangedEvent.
        NIMClient.getService(MsgService::class.java).clearUnreadCount(chatSession.toUid.toString(), SessionTypeEnum.P2P)
        UnreadCountHelper.setUnreadCount(chatSession.toUid.toString(), 0)
        listener?.onRefresh()
        EventBus.getDefault().post(UnreadChangedEvent())
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_CHAT gets a time-marker holder.
        return if (viewType == TYPE_CHAT)
            ChatItemViewHolder(ChatItemView(context))
        else
            ChatTimeViewHolder(ChatTimeItemView(context))
    }

    inner class ChatItemViewHolder(private val view: ChatItemView) : RecyclerView.ViewHolder(view) {
        fun getItemView():ChatItemView {
            return view
        }
    }
    inner class ChatTimeViewHolder(private val view: ChatTimeItemView) : RecyclerView.ViewHolder(view) {
        fun getItemView():ChatTimeItemView {
            return view
        }
    }

    /**
     * Replaces the contents of the list passed to the constructor, then redraws every row.
     */
    fun setItems(data: ArrayList<ChatSession>) {
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Implemented by the host to reload the sessions; it is called after a successful pin toggle
     * and after a local mark-read.
     */
    interface OnRefreshListener {
        fun onRefresh()
    }

    companion object {
        const val TYPE_CHAT: Int = 1001//默认聊天类型
        const val TYPE_TIME: Int = 1002//带时间标记
    }
}
