/*
 * Renders one card of the listen-and-found banner from a ConfideHomeBodyBean. bindData shows or
 * hides the card, then calls the private setters in turn: status label, disc play state, name, sex
 * icon, counts, content and status button. Card clicks and disc-mask clicks go to the
 * ConfideHomeEvent. Each listener captures the bean bound at that moment, so a rebind replaces the
 * listener along with the bean.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.confide.home.util.DiscImageLoader

class ConfideHomeListenAndFoundItemView : FrameLayout {

    private var confideHomeEvent: ConfideHomeEvent

    constructor(mContext: Context, confideHomeEvent: ConfideHomeEvent) : super(mContext) {
        this.confideHomeEvent = confideHomeEvent
        initView()
    }


    private fun initView() {
        inflate(context, R.layout.confide_listen_and_found_item_view, this)
    }

    /**
     * 点击事件
     */
    private fun handleClick(bodyBean: ConfideHomeBodyBean) {
        when (bodyBean.confideLine) {
            //在线和通话中
            1, 3, 4 -> {
                confideHomeEvent.onListenAndFoundItemClick(bodyBean.linkUrl)
            }
            2 -> {
                confideHomeEvent.onOfflineClick("" + bodyBean.uid)
            }
        }
    }

    /**
     * 判断语音是不是在播放
     */
    private fun updatePlayState(bodyBean: ConfideHomeBodyBean, pos: Int) {
        // The disc look follows confideIsPlay as it stands in the bean, so it only changes when
        // the item is bound again.
        if (bodyBean.confideIsPlay) {
            DiscImageLoader.showPlaying(context, findViewById<ImageView>(R.id.img_disc))
        } else {
            DiscImageLoader.showStopped(findViewById<ImageView>(R.id.img_disc))
        }
        //没有语音就清除遮罩的点击
        if (TextUtils.isEmpty(bodyBean.confideVoice)) {
            findViewById<View>(R.id.img_mask).setOnClickListener(null)
            findViewById<View>(R.id.img_mask).isClickable = false
            return
        }
        // The listener reads confideIsPlay from the bean captured at bind time, so the toggle
        // direction depends on the last bind. The first argument 6 and pos are passed unchanged to
        // playVoice.
        findViewById<View>(R.id.img_mask).setOnClickListener {
            ClickTracker.onClick(it)
            //点击遮罩切换状态
            if (bodyBean.confideIsPlay) {
                confideHomeEvent.stopVoice()
            } else {
                confideHomeEvent.playVoice(6, pos, bodyBean.confideVoice)
            }
        }

    }

    /**
     * 通话的几种状态
     */
    private fun setLineStatu(baseBodyBean: ConfideHomeBodyBean) {
        findViewById<TextView>(R.id.tv_isLine).visibility = View.VISIBLE
        when (baseBodyBean.confideLine) {
            1 -> {
                findViewById<TextView>(R.id.tv_isLine).text = "在线"
                findViewById<TextView>(R.id.tv_isLine).setBackgroundResource(R.drawable.confide_bg_main_color)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_isLine).text = "离线"
                findViewById<TextView>(R.id.tv_isLine).setBackgroundResource(R.drawable.confide_bg_color_666666)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_isLine).text = "通话中"
                findViewById<TextView>(R.id.tv_isLine).setBackgroundResource(R.drawable.confide_bg_color_ff8f38)
            }
            else -> {
                findViewById<TextView>(R.id.tv_isLine).visibility = View.GONE
            }
        }
    }

    /**
     * set  性别
     */
    private fun setSex(bodyBean: ConfideHomeBodyBean) {
        // Any value other than 1, including 0, shows the female icon.
        val iconId = if (bodyBean.confideSex == 1) {
            R.drawable.confide_new_male
        } else {
            R.drawable.confide_new_female
        }
        findViewById<ImageView>(R.id.img_sex).setImageResource(iconId)
    }

    /**
     * 没有就不显示
     */
    private fun setConfideNum(bodyBean: ConfideHomeBodyBean) {
        // The number and its caption view are hidden with GONE together, so the row takes no space
        // when the number is empty or null.
        if (TextUtils.isEmpty(bodyBean.confideNum)) {
            findViewById<TextView>(R.id.tv_confideNum).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tv_confideNumContent).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_confideNum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tv_confideNumContent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_confideNum).text = bodyBean.confideNum
        }
    }

    /**
     * 没有就不显示
     */
    private fun setConnection(bodyBean: ConfideHomeBodyBean) {
        // Unlike the number row, this uses INVISIBLE, so the connection row keeps its space and
        // the layout around it does not shift.
        if (TextUtils.isEmpty(bodyBean.confideConnection)) {
            findViewById<TextView>(R.id.tv_Connection).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_ConnectionContent).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_Connection).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ConnectionContent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_Connection).text = bodyBean.confideConnection
        }
    }

    /**
     * 更新状态值
     */
    private fun setConfideButton(bodyBean: ConfideHomeBodyBean) {

        // For any line outside 1 to 4 the method returns early, and the button keeps the
        // background from its previous bind or from the layout.
        val iconId = when (bodyBean.confideLine) {
            1 -> R.drawable.confide_line_1
            2 -> R.drawable.confide_line_2
            3 -> R.drawable.confide_line_3
            4 -> R.drawable.confide_line_4
            else -> return
        }
        findViewById<TextView>(R.id.tv_confide).setBackgroundResource(iconId)
    }


    /**
     * 绑定数据
     */
    fun bindData(bodyBean: ConfideHomeBodyBean?, pos: Int) {
        // A null bean hides the card but leaves its earlier listeners in place.
        if (bodyBean == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        //更新四个状态的各个值状态
        setLineStatu(bodyBean)
        //设置播放状态
        updatePlayState(bodyBean, pos)
        //设置名字
        findViewById<TextView>(R.id.tv_name).text = bodyBean.confidedName
        //更新性别
        setSex(bodyBean)
        setConfideNum(bodyBean)
        setConnection(bodyBean)
        findViewById<TextView>(R.id.tv_content).text = bodyBean.confideContent
        //各个值状态
        setConfideButton(bodyBean)
        //点击事件
        setOnClickListener {
            ClickTracker.onClick(it)
            handleClick(bodyBean)
        }

    }
}
