/*
 * Shows a single recent-conversation card. Only the first entry of the bean's body is read; its
 * avatar, sex icon, name and history text fill the inflated layout. setupLayout sizes, rounds and
 * raises the card, and it also sets avatarSize, which the avatar load in bindData uses. A click
 * sends the entry's link or uid to the ConfideHomeEvent, depending on confideLine.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydl_image.transform.RoundedTransform
import com.welreno.common.tools.DensityUtils

/**
 * 最近倾诉的view
 */
class ConfideHomeRecentView : CardView {
    private var confideHomeEvent: ConfideHomeEvent

    constructor(mContext: Context, confideHomeEvent: ConfideHomeEvent) : super(mContext) {
        this.confideHomeEvent = confideHomeEvent
        initView()
    }

    /**
     * Set to 42dp in setupLayout and zero until initView has run.
     */
    private var avatarSize: Int = 0
    private fun initView() {
        setupLayout()
        View.inflate(context, R.layout.confide_recent_view, this)
    }

    private fun setupLayout() {
        avatarSize = DensityUtils.dp2px(42f)
        //左右边距
        val lpMargin = DensityUtils.dp2px(15f)
        // RecyclerView.LayoutParams suit a RecyclerView parent. The card is 50dp high, with 15dp
        // side margins, 28dp above and 24dp below.
        val llp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50f))
        llp.setMargins(lpMargin, DensityUtils.dp2px(28f), lpMargin, DensityUtils.dp2px(24f))
        // A 23dp corner radius on a 50dp-high card gives nearly fully rounded ends.
        setRadius(DensityUtils.dp2px(23f).toFloat())
        layoutParams = llp
        // The elevation property exists only from API 21, so older devices get no shadow from this
        // step.
        if (Build.VERSION.SDK_INT >= 21) {
            elevation = DensityUtils.dp2px(1f).toFloat()
        }

    }

    fun bindData(head: ConfideHomeDataBean?) {
        if (head == null || head.body == null || head.body!!.isEmpty()) {
            visibility = View.GONE
            return
        }
        for (bodyBean in head.body!!) {
            visibility = View.VISIBLE

            val avatar = bodyBean.confidedIcon

            // The loaded url is kept as a tag on the ImageView, so binding the same avatar again
            // skips the load. An empty avatar leaves the previous image in place.
            if (!TextUtils.isEmpty(avatar) && findViewById<ImageView>(R.id.img_icon).getTag(R.id.img_icon) != avatar) {
                val glide = ImageLoader.with(context).load(avatar)
                glide.override(avatarSize, avatarSize).transform(RoundedTransform(context,21)).into(findViewById<ImageView>(R.id.img_icon))
                findViewById<ImageView>(R.id.img_icon).setTag(R.id.img_icon, avatar)
            }

            // 设置性别
            val iconId = if (bodyBean.confideSex == 1) {
                R.drawable.confide_new_male
            } else {
                R.drawable.confide_new_female
            }
            findViewById<ImageView>(R.id.img_sex).setImageResource(iconId)
            // 设置名字
            findViewById<TextView>(R.id.tv_name).text = bodyBean.confidedName
            // 设置历史
            findViewById<TextView>(R.id.tv_history).text = bodyBean.confideHistory
            setOnClickListener {
                ClickTracker.onClick(it)
                when (bodyBean.confideLine) {
                    //在线和通话中
                    1, 3, 4 -> {
                        confideHomeEvent.onRecentItemClick(bodyBean.linkUrl)
                    }
                    2 -> {
                        confideHomeEvent.onOfflineClick("" + bodyBean.uid)
                    }
                }
            }
            // Stops after the first entry, so later body entries are never shown.
            break

        }
    }
}
