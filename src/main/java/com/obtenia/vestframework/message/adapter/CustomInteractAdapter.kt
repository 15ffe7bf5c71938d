/*
 * Shows interaction messages in a RecyclerView and turns a tap on a row into a read mark plus
 * navigation. Binding sets one click listener per row. A click first sends a read request whose
 * result goes to two consumers, then sets the item's read field to 2 and refreshes a row. It next
 * tries a link in the item's link query string, and only then falls back to a switch on the item's
 * type code. Navigation casts context to Activity, so the adapter must be built with an Activity
 * context.
 */
package com.obtenia.vestframework.message.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.message.view.CustomInteractItemView
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.data.http.HttpTransformers
import com.obtenia.ydlcommon.utils.UrlUtils
import com.welreno.im.api.bean.ReadResult
import com.welreno.im.data.param.ReadRequest
import com.welreno.im.config.constant.AppConfig
import com.welreno.im.router.UserInfoHolder
import com.welreno.im.http.HttpClient
import com.welreno.im.ui.page.fragment.bean.InteractItem
import com.welreno.im.ui.page.fragment.view.InteractFooterItemView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class CustomInteractAdapter(var context: Context, private var items: ArrayList<InteractItem>) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * The view type depends only on createTimeStr: a non-empty string gives TYPE_TIME and an empty
     * one gives TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].createTimeStr != "") TYPE_TIME else TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when expression yields the bound view, so one click listener covers both holder
        // kinds; any other holder returns before a listener is attached.
        when (holder) {
            is InteractItemHolder -> {
                holder.view.bindData(items[position])
                holder.view
            }
            is InteractTimeItemHolder -> {
                holder.view.bindData(items[position])
                holder.view
            }
            else -> return
        }.setOnClickListener {
            ClickTracker.onClick(it)
            // position is captured when the row is bound, so the item is looked up in the list
            // again at click time.
            val item = items[position]
            //点击之后就是已读了
            handleItemClick(item,position)
        }
    }

    /**
     * Both view types build the same holder and view, so every bound row takes the
     * InteractItemHolder branch of onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        TYPE_ITEM -> InteractItemHolder(CustomInteractItemView(context))
        TYPE_TIME -> InteractItemHolder(CustomInteractItemView(context))
        else -> InteractFooterItemHolder(InteractFooterItemView(context))
    }

    internal inner class InteractItemHolder(val view: CustomInteractItemView) :
            RecyclerView.ViewHolder(view)


    internal inner class InteractTimeItemHolder(val view: CustomInteractItemView) :
            RecyclerView.ViewHolder(view)

    inner class InteractFooterItemHolder(val view: InteractFooterItemView) :
            RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_ITEM = 1001
        const val TYPE_TIME = 1002
    }


    /**
     * The read request is not awaited: the local read flag is set right away, whatever the server
     * answers, and navigation goes on in the same call.
     */
    @SuppressLint("CheckResult")
    private fun handleItemClick(item: InteractItem,position: Int){
        //已读逻辑处理start
        //发送已读请求网络请求+更新本地数据
        HttpClient.getInstance().send(ReadRequest(item.id.toString()))
                .compose(HttpTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer, ErrorConsumer)
        //更新本地数据同时通知adapter刷新
        items[position].read = 2
        notifyItemChanged(position)
        //已读逻辑处理end

        if(openLink(item.link)){
            // A link that openLink handled ends the click here, so the type codes below never run
            // for it.
            return
        }
        // Branches that return skip the trailing let, and the others yield an Intent that let
        // starts. For example, type 1110 with relationId1 "42" becomes
        // trendsDetailIntent(activity, 42, true), and that intent is started.
        when (item.type) {
            503 -> return
            // Opens the configured H5 page
            505 -> {
                val h5Params = H5Params(AppConfig.urls.expertsUrl, null)
                NewH5Activity.start(context, h5Params)
                return
            }
            1001, 1002, 1004 -> return
            1003 -> {
                UserInfoHolder.myRedPockIntent(this.context as Activity)
                return
            }
            1108, 1111 -> UserInfoHolder.membersIntent(this.context as Activity, item.relationId1)
            1109 -> UserInfoHolder.replayInfoIntent(this.context as Activity, item.relationId1, item.remark)
            // Integer.valueOf throws NumberFormatException when relationId1 is not a decimal
            // number.
            1110 -> UserInfoHolder.trendsDetailIntent(this.context as Activity, Integer.valueOf(item.relationId1), true)
            1112 -> UserInfoHolder.trendsDetailIntent(this.context as Activity, Integer.valueOf(item.relationId1), false)
            1113 -> UserInfoHolder.replayInfoIntent(this.context as Activity, item.relationId1, item.remark)
            1114 -> UserInfoHolder.membersIntent(this.context as Activity, item.relationUid.toString())
            else -> return
        }.let { context.startActivity(it) }
    }

    /**
     * 打开链接H5
     */
    private fun openLink(url: String): Boolean {
        // A page opens only when the query has jump_type=url, url_page=experts and a url
        // parameter. For example, jump_type=url&url_page=experts&url=P opens P in NewH5Activity
        // and returns true; anything else returns false and leaves navigation to the type switch.
        val params = UrlUtils.parseQuery(url)
        if ("url" == params["jump_type"]) {
            val pageUrl = params["url"]
            if ("experts" == params["url_page"] && pageUrl != null) {//跳转
                val h5Params = H5Params(pageUrl, null)
                NewH5Activity.start(context, h5Params)
                return true
            }
        }
        return false
    }

    /**
     * Receives the read request's result on the main thread, because observeOn is applied before
     * subscribe.
     */
    private object SuccessConsumer: Consumer<ReadResult> {
        override fun accept(t: ReadResult) {
            onSuccess(t)
        }

        private fun onSuccess(result: ReadResult) {

        }
    }

    /**
     * Passing an error consumer to subscribe means a failed read request is delivered here rather
     * than to RxJava's global error handler.
     */
    private object ErrorConsumer: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        private fun onError(e: Throwable) {
        }

    }

}
