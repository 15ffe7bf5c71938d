/*
 * Shows a paged list of experts in a RecyclerView, with one extra row at the end that is either a
 * loading or no-more footer or an empty-result row. getItemCount and getItemViewType both read the
 * shared hasMore flag together with the size of listData, so changeLoadState decides whether that
 * extra row exists and which kind it is. onCreateViewHolder inflates a holder per row type and
 * onBindViewHolder fills expert rows field by field, resetting every badge and child list so
 * recycled rows keep nothing from earlier experts. Click handlers in the holders read listData at
 * click time to route to an expert page, open a chat or open a category page.
 */
package com.welreno.consultant.filter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydl_image.ImageConfigHolder
import com.obtenia.ydl_image.glide2.GlideUtils
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.AnalyticsUtils
import com.obtenia.ydlcommon.utils.UrlUtils
import com.obtenia.ydlcommon.utils.ToastUtils
import com.welreno.common.tools.LogUtils
import com.welreno.consultant.EnumState
import com.welreno.consultant.ExpertSearchView
import com.welreno.consultant.R
import com.welreno.consultant.ConsultHelper.ConsultantModule
import com.welreno.consultant.model.bean.Expert
import com.welreno.consultant.modular.router.UrlRouter

/**
 * The adapter holds the caller's list itself, so data, initData and appendData all read or change
 * the same instance that rows are bound from; images for avatars and badges go through
 * expertSearchView.loadImage.
 */
class ExpertSearchAdapter(private val context: Context, private val expertSearchView: ExpertSearchView, private val listData: ArrayList<Expert>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Sent with the chat-click analytics event, and only when it is not empty.
     */
    var entranceName: String? = null
    /**
     * Starts true, so before any load state is set an empty list shows no rows at all rather than
     * the empty row.
     */
    var hasMore: Boolean = true
    /**
     * When not empty, it is appended as a cateId parameter to the expert's link before routing on
     * an item click.
     */
    var cateId: String? = null

    /**
     * The footer row is left out only while fewer than 15 experts are loaded and more pages
     * remain; e.g. 10 experts with hasMore gives 10 rows, 20 with hasMore gives 21, and 0 with no
     * more gives 1.
     */
    override fun getItemCount(): Int {
        // 数据少于15条且还有更多时不显示底部项
        return if (listData.size < 15 && hasMore) {
            listData.size
        } else listData.size + 1
    }

    /**
     * Every position inside listData is an expert row; the single extra position is the empty row
     * only when nothing is loaded and no more pages remain, otherwise the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < listData.size) {
            return TYPE_ITEM
        }
        return if (!hasMore && listData.size == 0) {
            TYPE_EMPTY
        } else TYPE_FOOTER

    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Each optional view is set to either VISIBLE or GONE on every path below, because a
        // recycled holder would otherwise keep the previous expert's badges.
        if (holder is ExpertSearchAdapter.ExpertViewHolder) {
            val expert = listData[position]

            val imageOptions = ImageConfigHolder.ImageOptions()
            imageOptions.placeholder = R.drawable.consultant_avatar_def_circle
            imageOptions.error = R.drawable.consultant_avatar_def_circle
            // The avatar's current width and height are passed, which read as 0 before the view
            // has been laid out.
            expertSearchView.loadImage(expert.head, holder.avatar, holder.avatar.width, holder.avatar.height, imageOptions)

            holder.name.text = expert.name

            // 多人在咨询
            if (!expert.inConsult && !expert.isListening) {
                // The count is shown only when the expert is neither consulting nor listening:
                // above 5 a fixed label replaces the number, 1 to 5 shows the number before the
                // label (3 gives "3人在问询"), and 0 or less hides it.
                if (expert.chatNum > 5) {
                    holder.peopleInQuestion.visibility = View.VISIBLE
                    holder.peopleInQuestion.text = "多人在问询"
                } else if (expert.chatNum <= 0) {
                    holder.peopleInQuestion.visibility = View.GONE
                } else {
                    holder.peopleInQuestion.visibility = View.VISIBLE
                    holder.peopleInQuestion.text = expert.chatNum.toString() + "人在问询"
                }
                holder.onlineServerIcon.visibility = View.GONE
                if (expert.isTodayFree == true) {
                    holder.onlineIcon.visibility = View.VISIBLE
                } else {
                    holder.onlineIcon.visibility = View.GONE
                }
            } else {
                holder.onlineServerIcon.visibility = View.VISIBLE
                holder.peopleInQuestion.visibility = View.GONE
                holder.onlineIcon.visibility = View.GONE
            }

            // 省份城市
            var text = ""
            // With an empty province the line stays blank even if a city is set.
            if (!TextUtils.isEmpty(expert.province)) {
                text = expert.province + "·" + expert.city
            }
            holder.city.text = text

            // 免费服务标识
            if (expert.hasServiceFree != null && expert.hasServiceFree == 1) {
                if (expert.tagsIcon != null && !TextUtils.isEmpty(expert.tagsIcon.serviceFreeIcon)) {
                    expertSearchView.loadImage(expert.tagsIcon.serviceFreeIcon, holder.serviceFreeIcon2)
                } else {
                    val serviceFreePlaceHolderOptions = ImageConfigHolder.ImageOptions()
                    serviceFreePlaceHolderOptions.placeholder = R.drawable.consultant_service_free
                    serviceFreePlaceHolderOptions.error = R.drawable.consultant_service_free
                    // Without an icon address an empty address is passed with options whose
                    // placeholder and error are both the bundled free-service drawable.
                    expertSearchView.loadImage("", holder.serviceFreeIcon2, serviceFreePlaceHolderOptions)
                }
                holder.serviceFreeIcon2.visibility = View.VISIBLE
            } else {
                holder.serviceFreeIcon2.visibility = View.GONE
            }

            // 抗击疫情
            if (expert.fightEpidemicIconShow) {
                val iconBean = expert.tagsIcon
                if (iconBean != null && iconBean.fightEpidemicIcon != null) {
                    val requestManager = GlideUtils.with(context)
                    val bean = expert.tagsIcon
                    requestManager.load(bean?.fightEpidemicIcon).into(holder.imgFightEpidemicIcon)
                    holder.imgFightEpidemicIcon.visibility = View.VISIBLE
                } else {
                    holder.imgFightEpidemicIcon.visibility = View.GONE
                }

                holder.abilityLevelIcon.visibility = View.GONE
                holder.activityImage.visibility = View.GONE
                holder.newEnterIcon2.visibility = View.GONE
            } else {
                holder.imgFightEpidemicIcon.visibility = View.GONE

                // Level 1 and level 2 each get their own drawable; null or any other level hides
                // the icon.
                if (expert.abilityLevel != null && expert.abilityLevel == 1) {
                    holder.abilityLevelIcon.background = context.resources.getDrawable(R.drawable.consultant_expert_search_shixi)
                    holder.abilityLevelIcon.visibility = View.VISIBLE
                } else if (expert.abilityLevel != null && expert.abilityLevel == 2) {
                    holder.abilityLevelIcon.background = context.resources.getDrawable(R.drawable.consultant_expert_search_xinshou)
                    holder.abilityLevelIcon.visibility = View.VISIBLE
                } else {
                    holder.abilityLevelIcon.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(expert.activityImg)) {
                    holder.activityImage.visibility = View.VISIBLE
                    GlideUtils.with(context)
                            .load(expert.activityImg)
                            .into(holder.activityImage)
                } else {
                    holder.activityImage.visibility = View.GONE
                }

                // Like the free-service badge, a missing icon address falls back to options whose
                // placeholder and error are the bundled new-entry drawable.
                if (expert.isNewEnter) {
                    if (expert.tagsIcon != null && !TextUtils.isEmpty(expert.tagsIcon.newEnterIcon)) {
                        expertSearchView.loadImage(expert.tagsIcon.newEnterIcon, holder.newEnterIcon2)
                    } else {
                        val newEnterIconOptions = ImageConfigHolder.ImageOptions()
                        newEnterIconOptions.placeholder = R.drawable.consultant_new_enter
                        newEnterIconOptions.error = R.drawable.consultant_new_enter
                        expertSearchView.loadImage("", holder.newEnterIcon2, newEnterIconOptions)
                    }
                    holder.newEnterIcon2.visibility = View.VISIBLE
                } else {
                    holder.newEnterIcon2.visibility = View.GONE
                }
            }

            // Stars are rebuilt on every bind, so the old ones are cleared first; otherwise a
            // recycled row would gain five more stars each time.
            holder.feedbackRateLayout.removeAllViews()
            for (i in 1..5) {
                val view = LayoutInflater.from(context).inflate(R.layout.consultant_expert_search_feedbackrate, holder.feedbackRateLayout, false)
                // Star i is full when the rate reaches i, half when the rate lies strictly between
                // i-1 and i, and empty otherwise; a rate of 3.5 gives three full, one half and one
                // empty, and 4.0 gives four full and one empty.
                if (expert.feedbackRate >= i.toFloat()) {
                    (view.findViewById(R.id.imgRate) as ImageView)
                            .background = context.resources.getDrawable(R.drawable.consultant_expert_search_full_star)
                } else if (expert.feedbackRate < i.toFloat() && expert.feedbackRate > i - 1) {
                    (view.findViewById(R.id.imgRate) as ImageView)
                            .background = context.resources.getDrawable(R.drawable.consultant_expert_search_half_star)
                } else {
                    (view.findViewById(R.id.imgRate) as ImageView)
                            .background = context.resources.getDrawable(R.drawable.consultant_expert_search_nothing_star)
                }

                holder.feedbackRateLayout.addView(view)
            }

            // Appending an empty string turns the number into its text form.
            holder.orderNumView.text = StringBuffer().append(expert.zixunOrderNum).append("").toString()

            holder.teamCertifications.text = expert.teamCertifications

            // Tags come as one string split on the literal "|", and empty pieces are skipped, so
            // "a||b" yields two tag views.
            holder.tagsLayout.removeAllViews()
            if (!TextUtils.isEmpty(expert.tags)) {
                val tags = expert.tags?.split("|")
                if (tags != null) {
                    for (tag in tags) {
                        if (!TextUtils.isEmpty(tag.toString())) {
                            val view = LayoutInflater.from(context).inflate(R.layout.consultant_item_tag, holder.tagsLayout, false)
                            (view.findViewById(R.id.tvTag) as TextView).text = tag.toString()
                            holder.tagsLayout.addView(view)
                        }
                    }
                }
            }

            holder.orderNumText.text = StringBuffer().append(expert.zixunOrderUser).append("").toString()

            // With no button text from the server, the default chat label and its normal colours
            // are used; any given text is shown with the grey colour and background.
            if (TextUtils.isEmpty(expert.chatBtnText)) {
                holder.chatButton.text = "私聊"
                holder.chatButton.setTextColor(ContextCompat.getColor(context, R.color.platform_but_text_color))
                holder.chatButton.background = ContextCompat.getDrawable(context, R.drawable.consultant_expert_search_chat)
            } else {
                holder.chatButton.text = expert.chatBtnText
                holder.chatButton.setTextColor(ContextCompat.getColor(context, R.color.platform_color_999999))
                holder.chatButton.background = ContextCompat.getDrawable(context, R.drawable.consultant_expert_search_chat_rest)
            }

            // toInt drops the fraction, so 12.7 shows as "12".
            holder.saleDuration.text = StringBuffer().append(expert.allSaleDuration.toInt()).append("").toString()

            holder.price.text = StringBuffer().append("").append(expert.minBookingPrice).toString()

            // Products are rebuilt on every bind, like the tags and stars.
            holder.productsLayout.removeAllViews()
            if (expert.products != null && expert.products.isNotEmpty()) {
                for (product in expert.products) {
                    val view = LayoutInflater.from(context).inflate(R.layout.consultant_expert_search_products_item, holder.tagsLayout, false)
                    // Only isPackage 1 (single) and 2 (package) are shown; any other value skips
                    // the product through continue, and nothing is added for it.
                    if (product.isPackage == 1) {
                        (view.findViewById(R.id.tvTitle) as TextView).setText("单次")
                        (view.findViewById(R.id.tvTitle) as TextView).setTextColor(context.resources.getColor(R.color.platform_color_1DA1F2))
                        (view.findViewById(R.id.tvTitle) as TextView).setBackground(context.resources.getDrawable(R.drawable.consultant_expert_search_single))
                    } else if (product.isPackage == 2) {
                        (view.findViewById(R.id.tvTitle) as TextView).setText("套餐")
                        (view.findViewById(R.id.tvTitle) as TextView).setTextColor(context.resources.getColor(R.color.consultant_color_FF9500))
                        (view.findViewById(R.id.tvTitle) as TextView).setBackground(context.resources.getDrawable(R.drawable.consultant_expert_search_menu))
                    } else {
                        continue
                    }

                    (view.findViewById(R.id.tvContent) as TextView).text = product.name

                    holder.productsLayout.addView(view)
                }
            }
        } else if (holder is ExpertSearchAdapter.FooterViewHolder) {
            // While more pages remain the footer shows the progress bar and the loading text; once
            // none remain the bar is hidden and the no-more text is shown.
            if (hasMore) {
                holder.itemView.visibility = View.VISIBLE
                holder.progressBar.visibility = View.VISIBLE
                holder.hintText.text = context.getString(R.string.consultant_loading)
            } else {
                holder.progressBar.visibility = View.GONE
                holder.hintText.text = context.getString(R.string.platform_no_more)
            }
        }
    }

    /**
     * Any view type other than TYPE_ITEM or TYPE_FOOTER gets the empty row, so TYPE_EMPTY lands in
     * the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder?
        when (viewType) {
            TYPE_ITEM -> {
                holder = ExpertViewHolder(LayoutInflater.from(context).inflate(R.layout.consultant_expert_search_item_view, parent, false))
            }
            TYPE_FOOTER -> {
                holder = FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.consultant_item_footer, parent, false))
            }
            else -> {
                holder = EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.consultant_item_empty, parent, false))
            }
        }
        return holder
    }

    /** The experts listed. */
    val data: ArrayList<Expert>
        get() = listData

    /** Lists [list] in place of the experts shown. */
    fun initData(list: List<Expert>) {
        // The list is changed in place and no notify call is made here or in appendData, so the
        // RecyclerView redraws only when this adapter is next notified.
        listData.clear()
        listData.addAll(list)
    }

    fun appendData(list: List<Expert>) {
        listData.addAll(list)
    }

    /** The footer row shows loading while there are further pages, else that there are no more. */
    fun changeLoadState(state: EnumState) {
        // Any state other than STATE_HAS_MORE counts as no further pages, which also changes
        // getItemCount and getItemViewType for the last row.
        hasMore = state == EnumState.STATE_HAS_MORE
    }

    fun setEntranceNameChecked(entranceName: String) {
        // Only the chat-click analytics event reads this value.
        this.entranceName = entranceName
    }

    companion object {

        /**
         * These values are returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val TYPE_ITEM = 0
        const val TYPE_FOOTER = 1
        const val TYPE_EMPTY = 2
    }

    /**
     * Views are looked up once per holder and reused on every bind; the !! makes the holder fail
     * at creation if the item layout lacks one of those ids.
     */
    inner class ExpertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById<ImageView>(R.id.imgHead)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tvName)!!
        val activityImage: ImageView = itemView.findViewById<ImageView>(R.id.img_activity)!!
        val abilityLevelIcon: ImageView = itemView.findViewById<ImageView>(R.id.imgAbilityLevel)!!
        val serviceFreeIcon2: ImageView = itemView.findViewById<ImageView>(R.id.imgServiceFree)!!
        val newEnterIcon2: ImageView = itemView.findViewById<ImageView>(R.id.imgNewEnter)!!
        val feedbackRateLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_feedbackRate)!!
        val orderNumView: TextView = itemView.findViewById<TextView>(R.id.tv_zixunOrderNum)!!
        val teamCertifications: TextView = itemView.findViewById<TextView>(R.id.tvTeamCertifications)!!
        val tagsLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_tags)!!

        val orderNumText: TextView = itemView.findViewById<TextView>(R.id.tvOrderNum)!!
        val orderNumContent = itemView.findViewById<TextView>(R.id.tvOrderNumContent)
        val saleDuration: TextView = itemView.findViewById<TextView>(R.id.tvSaleDurationForMonth)!!
        val saleDurationContent = itemView.findViewById<TextView>(R.id.tvSaleDurationForMonthContent)
        val price: TextView = itemView.findViewById<TextView>(R.id.tvPrice)!!
        val productsLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_products)!!
        val chatButton: TextView = itemView.findViewById<TextView>(R.id.tvChat)!!
        val descGroup: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.group_desc)!!
        val descText: TextView = itemView.findViewById<TextView>(R.id.tvDesc)!!

        val city: TextView = itemView.findViewById<TextView>(R.id.tvCity)!!
        val onlineIcon: ImageView = itemView.findViewById<ImageView>(R.id.imgHead_online)!!
        val onlineServerIcon: ImageView = itemView.findViewById<ImageView>(R.id.imgHead_online_server)!!
        val peopleInQuestion: TextView = itemView.findViewById<TextView>(R.id.people_in_question)!!
        val imgFightEpidemicIcon = itemView.findViewById<ImageView>(R.id.img_fightEpidemicIcon)

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ClickTracker.onClick(view)
                    // adapterPosition is -1 when the holder is no longer tied to a position, for
                    // example while its row is being removed, so the click is ignored then.
                    val position = adapterPosition
                    if (position != -1) {
                        // The expert is read from listData when the click happens, so it matches
                        // the row's current position rather than the one it was bound at.
                        val expert = listData[position]
                        var linkUrl = expert.linkUrl
                        if (!TextUtils.isEmpty(cateId)) {
                            linkUrl = UrlUtils.appendParam(linkUrl, "cateId", cateId)
                        }

                        // 专家列表页-点击专家
                        AnalyticsUtils.AnalyticsHolder.track(
                                "app_consult_list_page|app_consult_list_doctor_click", expert.doctorId ?: "")
                        // The routed URL includes cateId when one is set.
                        UrlRouter.routeUrl(linkUrl)
                    }
                }
            })

            itemView.findViewById<TextView>(R.id.tvChat).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ClickTracker.onClick(view)

                    val position = adapterPosition
                    if (position != -1) {
                        // A user who is not logged in is sent to the login route and the click
                        // ends there, with no analytics and no chat.
                        if (!ConsultantModule.userImpl.isLogin) {
                            UrlRouter.routeUrl("ydl-user://mine/login")
                            return
                        }
                        val expert = listData[position]

                        // 专家列表页-点击私聊
                        AnalyticsUtils.AnalyticsHolder.track(
                                "app_consult_list_page|app_consult_list_chat_click", expert.doctorId ?: "")

                        // The chat opens only with a uid, and the adapter's context must be an
                        // AppCompatActivity because it is cast to one here; without a uid a toast
                        // is shown instead.
                        if (!TextUtils.isEmpty(expert.uid)) {
                            ConsultantModule.startP2PSession(
                                    context as AppCompatActivity,
                                    expert.uid!!)
                        } else {
                            ToastUtils.instance.showToast("请联系客服,专家参数错误！")
                        }

                        // This second event is sent whether or not the chat opened, but only when
                        // an entrance name was set through setEntranceNameChecked.
                        if (!TextUtils.isEmpty(entranceName)) {
                            LogUtils.log("entrance name: $entranceName")
                            AnalyticsTracker.getInstance()
                                    .newEvent()
                                    .put("expert_entrance", entranceName ?: "")
                                    .put("expert_ID", expert.doctorId ?: 0)
                                    .put("expert_name", expert.name ?: "")
                                    .send("Chat_click")
                        }
                    }
                }
            })
        }
    }

    /**
     * The bound state comes from hasMore in onBindViewHolder.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.pbLoading)!!
        val hintText: TextView = itemView.findViewById<TextView>(R.id.tvHint)!!
    }

    /**
     * Used for the one extra row when no experts are loaded and no more pages remain.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val searchButton: Button

        init {
            searchButton = itemView.findViewById<Button>(R.id.btnSearchByCat)!!
            searchButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ClickTracker.onClick(view)

                    // The page address is the accessor's value followed by experts/cates, with
                    // null passed as the second argument.
                    val h5Params = H5Params(HttpConfig.accessor.getSignKey() + "experts/cates", null)
                    NewH5Activity.start(context, h5Params)
                }
            })
        }
    }
}
