/*
 * Renders common-question items as custom item views in a RecyclerView and reports the tapped
 * item's title and id to the callback.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.obtenia.burypointlib.ClickTracker
import com.welreno.uikit.custom.http.CommonQuestion

class CommonQuestionAdapter(var mContext: Context, var list: List<CommonQuestion.CommonQuestionItem>, var event: ((String, String) -> Unit)) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    /**
     * viewType is ignored, so every row is a CommonQuestionItemView built from mContext.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = CommonQuestionViewHolder(CommonQuestionItemView(mContext))

    /**
     * The last flag is true only for the final row; with 3 items, only position 2 gets true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        ((holder as CommonQuestionViewHolder).itemView as CommonQuestionItemView).setData(list[position].title, list[position].keyword, position == list.size - 1)
        // Clicks are recorded by the tracker first, with no fast-click filtering before the
        // callback runs.
        holder.itemView.setOnClickListener {
            ClickTracker.onClick(it)
            event(list[position].title, list[position].id)
        }
    }

    inner class CommonQuestionViewHolder(view: CommonQuestionItemView) : RecyclerView.ViewHolder(view)
}
