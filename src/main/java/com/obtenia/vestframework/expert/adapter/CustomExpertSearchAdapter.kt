/*
 * Lists expert search results with a trailing row that shows loading progress, a no-more hint, or
 * an empty view. The caller-owned listData and the hasMore flag decide together whether that extra
 * row exists and which type it takes. Binding fills expert rows from ExpertItem fields and sets
 * the footer text and progress bar from hasMore. Tapping an expert logs a click event chosen by
 * searchSource and opens the expert's link, with cateId added when it is set.
 */
package com.obtenia.vestframework.expert.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.vestframework.R
import com.obtenia.ydl_image.ImageConfigHolder.ImageOptions
import com.obtenia.ydlcommon.utils.UrlUtils
import com.obtenia.ydlcommon.utils.event.EventLogger
import com.welreno.consultant.ExpertSearchView
import com.welreno.consultant.model.bean.ExpertItem
import com.welreno.consultant.modular.router.UrlRouter
import kotlin.math.roundToInt

class CustomExpertSearchAdapter(private val context: Context, private val expertSearchView: ExpertSearchView, private val listData: ArrayList<ExpertItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When non-empty, this value is added to the expert's link as the cateId parameter on click.
     */
    var cateId: String? = null
    /**
     * 0 selects the consult-list click event, and any other value selects the search-list event.
     */
    var searchSource: Int = 0
    /**
     * Decides whether a trailing row exists and whether it shows loading or the no-more hint.
     */
    var hasMore = true

    fun setSourceType(searchSource: Int) {
        this.searchSource = searchSource
    }

    override fun getItemCount(): Int {
        // The extra row is left out only while fewer than 15 items exist and more may come: 10
        // items with hasMore gives 10 rows, 20 items give 21 rows, and 0 items without hasMore
        // give 1 row.
        return if (listData.size < 15 && hasMore) {
            listData.size
        } else {
            listData.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < listData.size) {
            TYPE_NORMAL
        } else if (!hasMore && listData.size == 0) {
            TYPE_EMPTY
        } else {
            TYPE_FOOTER
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            var item = listData[position]
            // The default circle avatar appears both while the image loads and if loading fails.
            val imageOptions = ImageOptions().apply {
                placeholderRes = R.drawable.consultant_avatar_def_circle
                errorRes = R.drawable.consultant_avatar_def_circle
            }
            expertSearchView.loadAvatar(item.head, holder.avatarView, holder.avatarView.width, holder.avatarView.height, imageOptions)
            holder.nameView.text = item.name
            // Each '|' in tags becomes '、' so the tags read as a list after the certifications.
            holder.descView.text = ("${item.allSaleDuration.roundToInt()}+小时咨询经验 ${item.teamCertifications}" + "  擅长" + item.tags?.replace("|", "、"))
            // The city shows only when a province is present; otherwise the field is blanked,
            // which also clears text left by a recycled row.
            holder.cityView.text = if (!TextUtils.isEmpty(item.province)) item.city else ""
            // The price is cut to a whole number, so 199.9 shows as 199.
            holder.priceView.text = item.minBookingPrice?.toDouble()?.toInt().toString()
        } else if (holder is FooterViewHolder) {
            // The footer row is made visible again for the loading state, with its progress bar
            // shown. At the end of the list, only the bar is hidden and the no-more text is shown.
            holder.hintView.text = if (hasMore) {
                holder.itemView.visibility = View.VISIBLE
                holder.progressBar.visibility = View.VISIBLE
                context.getString(R.string.consultant_loading)
            } else {
                holder.progressBar.visibility = View.GONE
                context.getString(R.string.platform_no_more)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_expert_item_view, parent, false))
            TYPE_FOOTER -> FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_consultant_item_footer, parent, false))
            else -> EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_consultant_item_empty, parent, false))
        }
    }

    inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.imgHead)!!
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvName)!!
        val priceView: TextView = itemView.findViewById<TextView>(R.id.tvPrice)!!
        val descView: TextView = itemView.findViewById<TextView>(R.id.tvDesc)!!
        val cityView: TextView = itemView.findViewById<TextView>(R.id.tvCity)!!

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ClickTracker.onClick(v)
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val item = listData[adapterPosition]
                        var linkUrl = item.linkUrl
                        // The original link is kept when cateId is null or empty.
                        if (!TextUtils.isEmpty(cateId)) linkUrl = UrlUtils.appendParam(item.linkUrl, "cateId", cateId)
                        if (searchSource == 0) {
                            EventLogger.send("app_consult_list_page|app_consult_list_doctor_click", item.doctorId ?: "")
                        } else {
                            EventLogger.send("consul_search_list_page|consult_search_list_doctor_click ", item.doctorId ?: "")
                        }
                        UrlRouter.routeUrl(linkUrl)
                    }
                }
            })
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.pbLoading)!!
        val hintView: TextView = itemView.findViewById<TextView>(R.id.tvHint)!!
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_FOOTER = 1
        const val TYPE_EMPTY = 2
    }
}
