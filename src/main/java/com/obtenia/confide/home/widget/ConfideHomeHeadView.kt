/*
 * Builds the horizontal header shown above a home list block. It inflates the header layout and
 * fixes its own size and margins. bindHead then fills the icon and title from bean.head, choosing
 * the icon by bean.type. A click on the more view goes to the ConfideHomeEvent, which the
 * constructor passes in once.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.welreno.common.tools.DensityUtils

class ConfideHomeHeadView : LinearLayout {
    private var confideHomeEvent: ConfideHomeEvent

    constructor(context: Context, confideHomeEvent: ConfideHomeEvent) : super(context) {
        this.confideHomeEvent = confideHomeEvent
        initView()
    }

    private fun initView() {
        orientation = LinearLayout.HORIZONTAL
        View.inflate(context, R.layout.confide_item_header, this)
        // Height is fixed at 25dp, with 30dp above and 18dp below, so the header sets its own
        // place in a vertical parent.
        val llp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(25f))
        llp.setMargins(0, DensityUtils.dp2px(30f), 0, DensityUtils.dp2px(18f))
        layoutParams = llp
    }

    fun bindHead(bean: ConfideHomeDataBean) {
        if (bean.head == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val headData = bean.head
        //给出个更多的位置的赋值
        val more_tv = findViewById<TextView>(R.id.iv_recently_more)
        more_tv.text =headData.subTitle
        findViewById<TextView>(R.id.iv_recently_more).setOnClickListener {
            ClickTracker.onClick(it)
            confideHomeEvent.onMoreClick(bean.head.subLinkUrl)
        }
        // Only types 5, 2 and 6 get an icon. Any other type returns here, which leaves the title
        // unset and the more view as set above. Type 6 sets no padding, so it keeps whatever
        // padding the view already had.
        when (bean.type) {
            5 -> {
                setPadding(0, DensityUtils.dp2px(30f), 0, 0)
                findViewById<ImageView>(R.id.iv_recently_talk).setImageResource(R.drawable.confide_recommend)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_recently_talk).setImageResource(R.drawable.confide_zuijin)
                setPadding(0, DensityUtils.dp2px(30f), 0, DensityUtils.dp2px(18f))
            }
            6 -> {
                findViewById<ImageView>(R.id.iv_recently_talk).setImageResource(R.drawable.confide_listen)

            }
            else -> return
        }
        val iv_recently_title = findViewById<TextView>(R.id.iv_recently_title)
        iv_recently_title.text = headData.title
        // For the three handled types, the more view is hidden after its text and listener were
        // set.
        findViewById<TextView>(R.id.iv_recently_more).visibility = View.GONE
    }

}
