/*
 * Feeds a Banner with one item view per body entry. Two extra item views are bound to the first
 * and last entries. The banner is then started and moved to the page of the playing entry. Views
 * are cached in itemViews and in the two extra fields and reused on later binds, so a view is
 * created only the first time its index appears.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeDataBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.ydlcommon.view.banner.Banner

/**
 * 听见和发现的布局banner
 */

class ConfideHomeListenAndFoundView : FrameLayout {
    private val confideHomeEvent: ConfideHomeEvent
    /**
     * This list only grows. Body entry i always binds into itemViews[i].
     */
    private var itemViews = ArrayList<View>()
    private var firstItemView: ConfideHomeListenAndFoundItemView? = null
    private var lastItemView: ConfideHomeListenAndFoundItemView? = null

    //播放中的位置
    private var playingIndex = 0

    constructor(context: Context, confideHomeEvent: ConfideHomeEvent) : super(context) {
        this.confideHomeEvent = confideHomeEvent
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.confide_banner, this)
    }

    fun bindData(bean: ConfideHomeDataBean) {
        if (bean.body == null || bean.body!!.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        playingIndex = 0

        for (bodyDataBean in bean.body!!.withIndex()) {
            //true时播放的音频  记录位置
            if (bodyDataBean.value.confideIsPlay) {
                // Inside the loop the index is always below size, so this always stores index plus
                // one. For example, a playing entry at index 2 gives 3.
                playingIndex = if (bodyDataBean.index < bean.body!!.size)
                    bodyDataBean.index + 1
                else
                    bodyDataBean.index
            }
            if (bodyDataBean.index == 0) {
                if (firstItemView == null) {
                    firstItemView = ConfideHomeListenAndFoundItemView(context, confideHomeEvent)
                }
                firstItemView!!.bindData(bodyDataBean.value, bodyDataBean.index)
            }
            // With a one-item body, the same entry is bound into both firstItemView and
            // lastItemView.
            if (bodyDataBean.index == bean.body!!.size - 1) {
                if (lastItemView == null) {
                    lastItemView = ConfideHomeListenAndFoundItemView(context, confideHomeEvent)
                }
                lastItemView!!.bindData(bodyDataBean.value, bodyDataBean.index)
            }
            //在集合中放入当前索引  用换view
            if (itemViews.isEmpty()) {
                itemViews.add(ConfideHomeListenAndFoundItemView(context, confideHomeEvent))
            } else if (bodyDataBean.index > itemViews.size - 1) {
                itemViews.add(ConfideHomeListenAndFoundItemView(context, confideHomeEvent))
            }

            (itemViews[bodyDataBean.index] as ConfideHomeListenAndFoundItemView).bindData(bodyDataBean.value, bodyDataBean.index)
        }
        findViewById<Banner>(R.id.confide_home_banner)?.setViews(ArrayList(itemViews.subList(0, bean.body!!.size)), firstItemView, lastItemView)?.start()

        // A value of 0 means no playing entry was recorded, so page 1 is selected. That is the
        // same page a playing entry at index 0 would give.
        if (playingIndex == 0) {
            findViewById<Banner>(R.id.confide_home_banner).setCurrentItem(1)
        } else {
            findViewById<Banner>(R.id.confide_home_banner).setCurrentItem(playingIndex)
        }
    }

}
