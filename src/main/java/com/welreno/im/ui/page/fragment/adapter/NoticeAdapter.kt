/*
 * Shows a list of NoticeBean entries in a RecyclerView and opens a detail screen when a row is
 * tapped. onCreateViewHolder builds the row views from context. onBindViewHolder fills a row from
 * mList by position and attaches its click listener, and getItemCount reports the list size. Each
 * overridden method and the context setter first ask PatchProxy, with the shared
 * changeQuickRedirect, whether the call is taken over, and if so they skip their own body.
 */
package com.welreno.im.ui.page.fragment.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.obtenia.burypointlib.ClickTracker
import com.welreno.im.common.TeamHelper
import com.welreno.im.ui.activity.OtherMsgDetailActivity
import com.welreno.im.ui.activity.SystemMsgDetailActivity
import com.welreno.im.ui.page.fragment.chat.NoticeBean
import com.welreno.im.ui.page.fragment.view.NoticeFooterItemView
import com.welreno.im.ui.page.fragment.view.NoticeItemView
import de.greenrobot.event.EventBus

/**
 * mList is read by index on every bind and every click, so it must hold at least getItemCount()
 * entries at those times. This adapter never tells RecyclerView itself when the list changes.
 */
class NoticeAdapter(context: Context,
                    private var mList: ArrayList<NoticeBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This context builds the row views and also starts the detail activities, so a new value
     * affects only rows created and clicks handled after it is set.
     */
    var context: Context = context
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this,
                    changeQuickRedirect, false, 13554, arrayOf(Context::class.java), Void.TYPE).isSupported){
                return
            }
            field = value
        }

    override fun getItemCount(): Int {
        // A taken-over call returns the proxied count, and otherwise the count is the current size
        // of mList, so an empty list shows no rows.
        return PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13553, arrayOf(), Int::class.javaPrimitiveType).let {
            if (it.isSupported) {
                return@let (it.result as Int)
            }
            return@let mList.size
        }
    }

    /**
     * Every position reports VIEW_TYPE_ITEM, so each row is created as a NoticeItemHolder.
     */
    override fun getItemViewType(position: Int): Int = VIEW_TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 13551, arrayOf(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Only NoticeItemHolder rows get data and a listener, and any other holder is left as
        // created.
        when (holder) {
            is NoticeItemHolder -> {
                holder.view.setData(mList[position])
                // A new listener replaces the old one on each bind and keeps this position, so a
                // click reads mList at the index the row had when it was last bound.
                holder.view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 13555, arrayOf(View::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        ClickTracker.onClick(v)
                        // A new TeamHelper is posted on the default EventBus before the detail
                        // screen is started.
                        EventBus.getDefault().post(TeamHelper())
                        context.let {
                            val intent: Intent
                            // An mType of 1 opens SystemMsgDetailActivity, and any other value,
                            // such as 0 or 2, opens OtherMsgDetailActivity.
                            if(mList.get(position).mType != 1){
                                intent = Intent(it, OtherMsgDetailActivity::class.java)
                            }else{
                                intent = Intent(it, SystemMsgDetailActivity::class.java)
                            }

                            intent.putExtra("title", mList.get(position).title)
                            // The "type" extra carries mType as an Int, so a row with mType 1
                            // sends 1.
                            intent.putExtra("type", mList.get(position).mType.toString().toInt())
                            // Android needs this flag when startActivity is called from a Context
                            // that is not an Activity, and context can be any Context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            it.startActivity(intent)
                        }
                    }
                })
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 13552, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java).let {
            if (it.isSupported) {
                return@let (it.result as RecyclerView.ViewHolder)
            }
            return@let when (viewType) {
                VIEW_TYPE_ITEM -> NoticeItemHolder(NoticeItemView(context))
                else -> FooterHolder(NoticeFooterItemView(context))
            }
        }
    }

    inner class NoticeItemHolder(val view: NoticeItemView) : RecyclerView.ViewHolder(view)
    inner class FooterHolder(val view: NoticeFooterItemView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * This is the only view type that getItemViewType returns.
         */
        const val VIEW_TYPE_ITEM = 1001
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
