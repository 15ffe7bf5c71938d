/*
 * Shows up to nine string options as tappable rows and passes the tapped string to the event
 * callback.
 */
package com.welreno.uikit.business.session.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.utils.ClickUtil
import com.welreno.im.R

class CollectInfoStyleAdapter(var list: MutableList<String>, var event: (String) -> Unit) : RecyclerView.Adapter<CollectInfoStyleAdapter.InfoStyleHolder>() {

    /**
     * Caps the row count at nine: a list of 12 shows its first 9, a list of 4 shows all 4.
     */
    override fun getItemCount(): Int = if (list.size <= 9) list.size else 9

    override fun onBindViewHolder(holder: CollectInfoStyleAdapter.InfoStyleHolder, position: Int) {
        holder.bindData(list[position])
        // The listener is attached again on every bind and reads list[position] using the position
        // captured at bind time. Taps that ClickUtil.isFastClick reports as too quick are tracked
        // but not passed on.
        holder.itemView.setOnClickListener {
            ClickTracker.onClick(it)
            if (!ClickUtil.isFastClick()) {
                event(list[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectInfoStyleAdapter.InfoStyleHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.im_item_collect_info_question_style, parent, false)
        return InfoStyleHolder(view)
    }

    inner class InfoStyleHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var textView: TextView = view.findViewById(R.id.tv_title)

        fun bindData(title: String) {
            textView.text = title
        }
    }
}
