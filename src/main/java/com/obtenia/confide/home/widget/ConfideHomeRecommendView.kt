/*
 * Renders one recommended listener as a card from a ConfideHomeBodyBean. bind() hides the card for
 * a null bean; otherwise it runs the setters that fill the status label, avatar, voice button,
 * counts, tags, action button and price, and then sets the card and avatar click listeners. Every
 * click is recorded through ClickTracker and EventLogger and then forwarded to ConfideHomeEvent.
 * The value of confideLine stays consistent across the methods: it selects the status text, the
 * button background, the tracking tag and which event call a button tap makes. headSize is
 * computed once in initViews and read by setHead.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.contract.ConfideHomeContract
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.utils.ClickUtil
import com.obtenia.ydlcommon.utils.track.CommonUtils
import com.welreno.common.tools.DensityUtils

/**
 * 推荐倾听师列表
 */
class ConfideHomeRecommendView(
    var view: ConfideHomeContract.ConfideHomeView,
    context: Context,
    private var confideHomeEvent: ConfideHomeEvent
): FrameLayout(context){
    /**
     * Avatar size in pixels, taken from 96dp in initViews and passed to the image loader as the
     * override size.
     */
    private var headSize = 0
    private var margin = 0
    private var spacing = 0
    private var smallSpacing = 0

    /**
     * The layout must be inflated here, before bind() runs, because every setter looks up its
     * children with findViewById.
     */
    init {
        initViews()
    }
    private fun initViews(){
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        // Inflates with this view as the parent, so the layout's children become direct
        // descendants that findViewById can reach.
        View.inflate(context, R.layout.confide_recommend_view_new,this)
        headSize = DensityUtils.dp2px(96f)
        margin = DensityUtils.dp2px(16f)
        spacing = DensityUtils.dp2px(4f)
        smallSpacing = DensityUtils.dp2px(3f)

    }
    /**
     * 倾听按钮点击处理
     * confideLine代表不同的类型，在接口ConfideHomeBodyBean中
     */
    private fun handleConfideClick(bean: ConfideHomeBodyBean){
        when(bean.confideLine){
            1, 3, 4 -> {
                confideHomeEvent.confideClick(bean.doctorId, bean.confidedId, bean.uid?.toString())
            }
            2 -> {
                confideHomeEvent.trackUid("${bean.uid}")
            }
        }
    }
    /**
    * 设置播放按钮是否显示
    */
    private fun setPlayButton(bean: ConfideHomeBodyBean, position:Int, section:Int){
        // The play button is shown only when confideVoice is non-empty, and its icon follows the
        // confideIsPlay value at bind time.
        val playUrl = bean.confideVoice
        findViewById<ImageView>(R.id.iv_play).visibility = if(TextUtils.isEmpty(playUrl)) View.GONE else View.VISIBLE
        val insertRes = if (bean.confideIsPlay) R.drawable.confide_playing else R.drawable.confide_sond_play
        findViewById<ImageView>(R.id.iv_play).setImageResource(insertRes)
        findViewById<ImageView>(R.id.iv_play).setOnClickListener {
            ClickTracker.onClick(it)
            CommonUtils.EventLogger.send("listen_counselor_list_page", "listen_counselor_icon_click", bean.confidedId ?: "", "4")

            // The decision uses confideIsPlay as it is at click time, and this listener never
            // changes that flag itself.
            if (bean.confideIsPlay) {
                confideHomeEvent.stopPlaying()
            } else {
                confideHomeEvent.startPlay(
                    5,
                    section,
                    position,
                    bean.confideVoice,
                    bean.confidedName,
                    bean.confidedIcon
                )
            }
        }
    }
    private fun setConfideButton(bean: ConfideHomeBodyBean){
        // tag is the value sent with the click event. A null bgInt means the button's background
        // is left as it is.
        val bgInt: Int?
        val tag: Int
        when(bean.confideLine){
            1 -> {
                tag = 1
                bgInt = R.drawable.confide_line_1
            }
            2 -> {
                tag = 3
                // Offline listeners get a background chosen by sex: 1 gives the boy drawable, and
                // any other value gives the girl drawable.
                if (bean.confideSex == 1) {
                    bgInt = R.drawable.confide_line_sex_boy
                } else {
                    bgInt = R.drawable.confide_line_sex_girl
                }

            }
            3 -> {
                tag = 2
                bgInt = R.drawable.confide_line_3
            }
            4 -> {
                tag = 1
                bgInt = R.drawable.confide_line_4
            }
            else -> {
                tag = 1
                bgInt = null
            }
        }

        // For an unknown confideLine the background is not touched, so a card bound again keeps
        // the background from its previous bind.
        if (bgInt != null) {
            findViewById<TextView>(R.id.tv_confide).setBackgroundResource(bgInt)
        }
        findViewById<TextView>(R.id.tv_confide).setOnClickListener {
            ClickTracker.onClick(it)
            // The fast-click check returns before any logging, so rapid double taps neither log
            // nor act twice.
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            CommonUtils.EventLogger.send("listen_counselor_list_page", "listen_counselor_icon_click", bean.confidedId ?: "", "$tag")
            handleConfideClick(bean)
        }
    }
    /**
     * 设置倾听量
     */
    private fun setConfideNum(bodyBean: ConfideHomeBodyBean){
        // A null or empty count hides both the number and its label. The other branch sets both to
        // VISIBLE again because the same card can be bound more than once.
        if (TextUtils.isEmpty(bodyBean.confideNum)) {
            findViewById<TextView>(R.id.tv_confideNum).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tv_confideNumContent).visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.tv_confideNum).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_tv_confideNumContent).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_confideNum).text = bodyBean.confideNum
    }
    /**
     * 设置tag
     */
    private fun setConfideTag(bodyBean: ConfideHomeBodyBean){
        val tags = bodyBean.confidedTag
        // With no tags the method returns early, and the tag view keeps whatever text it had
        // before.
        if (tags == null || tags.isEmpty()) return
        // Because the check is i > num, the loop appends at most five tags, for i from 0 to 4.
        val num = 4   // 最多取5个话题
        var i = 0
        val sb = StringBuilder()
        for (str in tags) {
            if (i > num) {
                break
            }
            sb.append(str)
            sb.append(" | ")
            i += 1
        }
        // Removes the trailing three-character " | " separator. For example, tags a and b build "a
        // | b | ", which becomes "a | b".
        if (sb.length > 3) {
            sb.setLength(sb.length - 3)
        }
        findViewById<TextView>(R.id.flowlayout_tag).text = "$sb"

    }
    /**
     * 设置倾听师相关的状态描述
     */
    private fun setConnection(bodyBean: ConfideHomeBodyBean) {
        if (TextUtils.isEmpty(bodyBean.confideConnection)) {
            // INVISIBLE keeps the space these views take, so the layout does not shift when there
            // is no status text.
            findViewById<TextView>(R.id.tv_Connection).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_ConnectionContent).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_Connection).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ConnectionContent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_Connection).text = bodyBean.confideConnection
        }
    }
    /**
     * 设置倾听师头像
     */
    private fun setHead(bodyBean: ConfideHomeBodyBean){
        // The last loaded URL is stored on the ImageView under the key R.id.img_head, so binding
        // the same icon again skips the reload. An empty icon leaves the previous image in place.
        if (!TextUtils.isEmpty(bodyBean.confidedIcon) && findViewById<ImageView>(R.id.img_head).getTag(R.id.img_head) != bodyBean.confidedIcon) {
            ImageLoader.with(context).load(bodyBean.confidedIcon)
                .override(headSize, headSize)
                .into(findViewById<ImageView>(R.id.img_head))
            findViewById<ImageView>(R.id.img_head).setTag(R.id.img_head, bodyBean.confidedIcon)
        }

    }
    /**
     * 设置倾听师在线状态
     */
    private fun setLineStatu(bodyBean: ConfideHomeBodyBean){
        // confideLine values other than 1 to 4 leave the label text and background from the
        // previous bind.
        when(bodyBean.confideLine) {
            1, 4 -> {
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
        }
    }
    /**
     * 设置倾听价格、评分等
     */
    private fun setListenAndScore(bodyBean: ConfideHomeBodyBean){
        // Builds the price as styled spans: the fee at size 18 and the two suffixes at size 11,
        // with the true flag marking dp units. For example, a fee of 30 shows "30元/25分钟", with the
        // last part in a grey colour.
        SpanUtils.with(findViewById<TextView>(R.id.price_content))
            .append(bodyBean.confideFee.toString())
            .setForegroundColor(resources.getColor(R.color.confide_fe6040))
            .setFontSize(18, true)
            .append("元")
            .setForegroundColor(resources.getColor(R.color.confide_fe6040))
            .setFontSize(11, true)
            .append("/25分钟")
            .setForegroundColor(resources.getColor(R.color.confide_aaaeba))
            .setFontSize(11, true)
            .create()
        findViewById<TextView>(R.id.tv_score).text = bodyBean.confidePraiseScore
        // The free badge appears only when listenFree is exactly true and the line is 1. A null
        // listenFree hides it.
        if( bodyBean.listenFree == true && bodyBean.confideLine == 1){
            findViewById<ImageView>(R.id.confide_free_logo).visibility = View.VISIBLE
            Glide.with(context).load(R.drawable.confide__free)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .into(findViewById<ImageView>(R.id.confide_free_logo))
        }else{
            findViewById<ImageView>(R.id.confide_free_logo).visibility = View.GONE
        }
    }
    fun bind(bean: ConfideHomeBodyBean?, section:Int, position: Int){

        // A null bean hides the card and returns before any child view is touched.
        if(bean == null){
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        setLineStatu(bean)
        setHead(bean)
        setPlayButton(bean, position, section)
        findViewById<TextView>(R.id.tv_name).text = bean.confidedName
        setConfideNum(bean)
        setConnection(bean)
        setConfideTag(bean)
        findViewById<TextView>(R.id.tv_content).text = bean.confideContent
        setConfideButton(bean)
        setListenAndScore(bean)

        // A tap on the whole card logs two events and then always calls confideClick, whatever the
        // confideLine value.
        this.setOnClickListener(){
            ClickTracker.onClick(it)
            CommonUtils.EventLogger.send("listen_counselor_list_page", "listen_counselor_card_click", bean.confidedId ?: "")
            CommonUtils.EventLogger.send("listen_counselor_popupwindows_page", "popupwindows_page_visit", bean.confidedId ?: "", "1")
            confideHomeEvent.confideClick(bean.doctorId, bean.confidedId, bean.uid?.toString())
        }
        // A tap on the avatar logs its own event, then calls performClick, which runs the card
        // listener, so the card's two events are logged as well.
        findViewById<ImageView>(R.id.img_head).setOnClickListener {
            ClickTracker.onClick(it)
            CommonUtils.EventLogger.send("listen_counselor_list_page", "head_portrait_click", "2")
            performClick()
        }
    }
}
