/*
 * Shows a list of interaction messages in a RecyclerView, using a time row when a message has a
 * non-empty creation time string and a plain item row otherwise. Binding puts a click listener on
 * both row kinds, and each click goes to onMessageClick. That method sends a request for the
 * message's chat content, marks the entry read in the local list, refreshes the row and then
 * navigates. It first tries handleJumpUrl on the message link, and only when that declines does it
 * pick a screen by message type.
 */
package com.welreno.im.ui.page.fragment.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.MoneyUtils
import com.welreno.im.ImRequests
import com.welreno.im.config.consult.InteractConfig
import com.welreno.im.http.ImMessageRepository
import com.welreno.im.service.ImServiceFacade
import com.welreno.im.ui.page.fragment.chat.InteractMessage
import com.welreno.im.ui.page.fragment.view.InteractFooterItemView
import com.welreno.im.ui.page.fragment.view.InteractItemView
import com.welreno.im.ui.page.fragment.view.InteractTimeItemView
import io.reactivex.android.schedulers.AndroidSchedulers

class InteractAdapter(context: Context, mList: ArrayList<InteractMessage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context = context
        set(value) { field = value }
    /**
     * Holds the same list reference the caller passed in, so changes the adapter makes, such as
     * isRead, show up in the caller's list.
     */
    private var mList: ArrayList<InteractMessage> = mList
    companion object {
        /**
         * View type codes returned by getItemViewType; onCreateViewHolder turns any other code
         * into a footer holder.
         */
        const val TYPE_ITEM = 1001
        const val TYPE_TIME = 1002
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_ITEM ->
                return InteractItemViewHolder(InteractItemView(context))
            TYPE_TIME ->
                return InteractTimeViewHolder(InteractTimeItemView(context))
            else ->
                return InteractFooterViewHolder(InteractFooterItemView(context))

        }
    }

    override fun getItemViewType(position: Int): Int {
        // A message with createTimeStr "" gets TYPE_ITEM; any other value, even a single
        // character, gets TYPE_TIME.
        if (mList[position].createTimeStr != ""){
            return TYPE_TIME
        }else{
            return TYPE_ITEM
        }
    }

    /**
     * Both row kinds share the same click handling; only the view class that receives the data
     * differs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is InteractItemViewHolder){
            holder.interactView.setData(mList[position])
            holder.interactView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    ClickTracker.onClick(view)
                    // Looks up the message by the position captured when the row was bound, not by
                    // the holder's current adapter position.
                    val item: InteractMessage = mList[position]
                    onMessageClick(item, position)
                }

            })
        }else if (holder is InteractTimeViewHolder){
            holder.timeView.setData(mList[position])
            holder.timeView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    ClickTracker.onClick(view)
                    val item: InteractMessage = mList[position]
                    onMessageClick(item, position)
                }

            })
        }
    }

    @SuppressLint("CheckResult")
    private fun onMessageClick(msg: InteractMessage, position: Int) {
        // 先请求接口，然后再判断逻辑
        ImMessageRepository.msgHome.getAllChatMessage2(ImRequests.MessageRequests.ChatMessageRequest(msg.id.toString()))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                        },
                        {
                        }
                )
        // The read flag is set locally right away, whatever the request returns, and
        // notifyItemChanged rebinds only this row so it can redraw as read.
        mList[position].isRead = 2
        notifyItemChanged(position)
        // A link that handleJumpUrl accepts takes priority, and the type switch below is skipped.
        if(handleJumpUrl(msg.link)){
            return
        }
        // 分类跳转处理
        when(msg.type){
            // These types only get the read marking and the request above, with no navigation.
            503, 1001, 1002, 1004 -> {
            }
            1003 -> { // "我的红包"
                // Unlike most other branches this one does not return, but nothing follows the
                // when, so the result is the same.
                ImServiceFacade.myRedPockIntent(context as Activity)
            }
            1108 -> {  // "成员信息"
                return context.startActivity(ImServiceFacade.membersIntent(context as Activity, msg.relationId1))
            }
            1109 -> {
                return context.startActivity(ImServiceFacade.replayInfoIntent(context as Activity,
                        msg.relationId1, msg.remark))
            }
            1110 -> {
                // relationId1 is parsed as an integer, so a non-numeric value throws
                // NumberFormatException; type 1112 makes the same call with false as the last
                // argument.
                return context.startActivity(ImServiceFacade.trendsDetailIntent(context as Activity, Integer.valueOf(msg.relationId1)!!, true))
            }
            1111 -> {  // "成员信息"
                return context.startActivity(ImServiceFacade.membersIntent(context as Activity, msg.relationId1))
            }
            1112 -> {
                return context.startActivity(ImServiceFacade.trendsDetailIntent(context as Activity, Integer.valueOf(msg.relationId1)!!, false))
            }
            1113 -> {
                return context.startActivity(ImServiceFacade.replayInfoIntent(context as Activity,
                        msg.relationId1, msg.remark))
            }
            1114 -> {
                // Uses relationUid instead of relationId1, unlike the other membersIntent
                // branches.
                return context.startActivity(ImServiceFacade.membersIntent(context as Activity, msg.relationUid.toString()))
            }
            505 ->{

                // Opens the configured chat URL in the H5 screen with no extra parameters.
                val params = H5Params(InteractConfig.myChatUrl, null)
                NewH5Activity.start(context, params)
            }
            } // end when

    }

    /**
     * 根据jumpUrl解析出来的jump_type和url参数实现跳转
     * @param url 要跳转的url
     * @return true代表传递了url则跳转，false代表没有传url则不跳转
     */
    private fun handleJumpUrl(url:String):Boolean{
        var urlMap = MoneyUtils.parseUrlParams(url)
        // Navigation happens only when jump_type is "url", url_page is "experts" and a url
        // parameter is present. For example, jump_type=url&url_page=experts&url=X opens X, while
        // jump_type=url with any other url_page returns false.
        if("url" == urlMap["jump_type"]){
            val jumpUrl = urlMap["url"]
            if("experts" == urlMap["url_page"]
                    && jumpUrl != null){
                NewH5Activity.start(context,H5Params(jumpUrl,null))
                return true
            }
        }
        return false
    }

    /**
     * The holders only expose their typed view so that onBindViewHolder can call setData without
     * casting.
     */
    inner class InteractItemViewHolder(view: InteractItemView) :RecyclerView.ViewHolder(view){
        val interactView: InteractItemView = view
    }
    inner class InteractTimeViewHolder(view: InteractTimeItemView) :RecyclerView.ViewHolder(view){
        val timeView: InteractTimeItemView = view
    }
    inner class InteractFooterViewHolder(view: InteractFooterItemView) :RecyclerView.ViewHolder(view){
        val footerView: InteractFooterItemView = view
    }
}
