/*
 * Displays question strings in a RecyclerView, capped at nine rows, and passes the tapped string
 * to the supplied callback. Each row is inflated from one layout, and its view holder sets the
 * title text. A click is recorded by the tracker before the fast-click check can drop it.
 */
package com.welreno.uikit.business.session.view

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.utils.FastClickUtil
import com.welreno.im.R

class CollectInfoQuestionAdapter(list: MutableList<String>, event: ((String) -> Unit)) : RecyclerView.Adapter<CollectInfoQuestionAdapter.CollectInfoQuestionViewHolder>() {
    var list: MutableList<String> = list
    var event: ((String) -> Unit) = event

    // Shows at most 9 questions
    override fun getItemCount() = if (list.size <= 9) list.size else 9

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) = CollectInfoQuestionViewHolder(
            LayoutInflater.from(parent!!.context).inflate(R.layout.im_item_collect_info_question_style, parent, false))


    /**
     * The listener captures this position and reads list[position] only when tapped, so it reports
     * whatever string is at that index then.
     */
    override fun onBindViewHolder(holder: CollectInfoQuestionViewHolder?, position: Int) {
        holder!!.bindData(list[position])
        holder.itemView.setOnClickListener {
            ClickTracker.onClick(it)
            // The tracker still logs the click even when the fast-click check ignores the tap.
            if(FastClickUtil.isFastClick()){//增加防点击
                return@setOnClickListener
            }
            event(list[position])
        }
    }

    inner class CollectInfoQuestionViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val textView = view.findViewById<TextView>(com.welreno.im.R.id.tv_title)
        fun bindData(title: String) {
            textView.text = title
        }
    }
}
