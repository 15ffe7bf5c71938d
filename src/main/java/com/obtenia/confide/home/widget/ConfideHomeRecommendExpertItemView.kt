/*
 * A card that shows one recommended listener: the outer bean supplies the title and background,
 * and the first entry of its bodyData supplies the online status, avatar, voice button, name, sex,
 * counts, relation, tags, content and action label. bind is the only entry point; it hides the
 * card when the bean or its list is missing or empty, and otherwise runs each setter in turn and
 * wires the whole-card click. Taps and voice actions are passed to the ConfideHomeEvent given at
 * construction, so the card never navigates or plays audio itself. The layout and pixel sizes are
 * set up once in init, before any bind can use them.
 */
package com.obtenia.confide.home.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.confide.R
import com.obtenia.confide.home.bean.ConfideHomeBodyBean
import com.obtenia.confide.home.event.ConfideHomeEvent
import com.obtenia.ydl_image.glide2.ImageLoader
import com.obtenia.ydlcommon.utils.ScreenUtil
import com.welreno.common.tools.DensityUtils
import kotlinx.android.synthetic.main.confide_recommend_expert_item_view.*

class ConfideHomeRecommendExpertItemView(mContext: Context,confideHomeEvent: ConfideHomeEvent):FrameLayout(mContext) {

    /**
     * 事件处理者
     */
    private var eventHandler=confideHomeEvent

    /**
     * 条目宽度（屏幕宽度减去30dp）
     */
    private var itemWidth=0

    /**
     * 头像尺寸
     */
    private var headSize=0

    /**
     * 角标高度
     */
    private var tagHeight=0

    /**
     * 角标之间的间距
     */
    private var tagMargin=0

    /**
     * 角标内边距
     */
   private var tagPadding=0

    // Inflation has to happen here, before bind, because the synthetic references such as tv_title
    // and img_play look up the children that the inflated layout adds.
    init {
         initSizes()
    }

    // index is the card's page position, and the voice handler receives it. The same card can be
    // bound again, and an empty title or name leaves the earlier text in place.
    fun bind(bean:ConfideHomeBodyBean?,index: Int){
        if(bean!=null&&bean.bodyData!=null){
            val list=bean.bodyData

            if(list==null||list.isEmpty()){
                visibility=View.GONE
                return
            }
            //开始绑定数据
            visibility=View.VISIBLE
            // Only the first entry is shown; any later entries in bodyData are ignored.
            val bodyBean=list[0]

            //请求头的title显示
            if(!TextUtils.isEmpty(bean.confidedTitle)){
                tv_title.text=bean.confidedTitle
            }

            setBGUrl(bean)

            setLineStatu(bodyBean)

            //头像展示
            setHead(bodyBean)

            //设置播放按钮
            setPlayButton(bodyBean, bean.confideIsPlay,index)

            //显示用户姓名

            if(!TextUtils.isEmpty(bodyBean.confidedName)){
                tv_name.text=bodyBean.confidedName
            }

            //显示用户性别
            setSex(bodyBean)

            //倾诉数量
            setConfideNum(bodyBean)

            //关系显示
            setConnection(bodyBean)

            //角标显示
            setConfideTag(bodyBean)

            tv_content.text=bodyBean.confideContent

            setConfideButton(bodyBean)

            // The listener is replaced on every bind, so a tap always acts on the most recently
            // bound entry.
            this.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    ClickTracker.onClick(v)
                    handleConfideClick(bodyBean)
                }
            })
        }else{
            this.visibility= View.GONE
        }
    }


    // Statuses 1, 4 and 3 all open a conversation with doctorId, confidedId and the uid as text (a
    // null uid passes null). Status 2 asks the handler to remind that uid to come online. Any
    // other value does nothing.
    private fun handleConfideClick(bodyBean: ConfideHomeBodyBean){
        //按在线状态处理点击
        when{
            bodyBean.confideLine==1 -> {//在线
                eventHandler.toConfide(bodyBean.doctorId,bodyBean.confidedId, bodyBean.uid?.toString())
            }
            bodyBean.confideLine==4 -> {//在线
                eventHandler.toConfide(bodyBean.doctorId,bodyBean.confidedId, bodyBean.uid?.toString())
            }
            bodyBean.confideLine==3 -> {//电话中
                eventHandler.toConfide(bodyBean.doctorId,bodyBean.confidedId, bodyBean.uid?.toString())
            }
            bodyBean.confideLine==2 -> {//离线
                eventHandler.remindOnline(bodyBean.uid.toString())

            }
        }
    }

    // Every value other than 1, including 0 or unset, gets the female icon.
    private fun setSex(bodyBean: ConfideHomeBodyBean) {
        //显示用户性别
        if (bodyBean.confideSex == 1) {
            img_sex.setImageResource(R.drawable.confide_new_male)
        } else {
            img_sex.setImageResource(R.drawable.confide_new_female)
        }
    }

    /**
     * 初始化一些尺寸
     */
    private fun initSizes() {
        // Passing this as the root attaches the layout's children directly to this FrameLayout.
        View.inflate(getContext(), R.layout.confide_recommend_expert_item_view,this)
        // itemWidth is the width the background image is decoded to in setBGUrl.
        itemWidth=ScreenUtil.screenWidth-DensityUtils.dip2px(30f)
        headSize=DensityUtils.dip2px(100f)
        tagHeight=DensityUtils.dip2px(16f)
        tagMargin=DensityUtils.dip2px(4f)
        tagPadding=DensityUtils.dip2px(3f)
    }

    /**
     * 设置播放
     */
    private fun setPlayButton(bodyBean: ConfideHomeBodyBean,isPlay:Boolean,index: Int) {
        //播放视频预览按钮
        if (TextUtils.isEmpty(bodyBean.confideVoice)) {
            img_play.visibility = View.GONE
        } else {
            img_play.visibility = View.VISIBLE
        }

        // isPlay comes from the outer bean's confideIsPlay. It sets both the icon and what the tap
        // does, and it is captured when the card is bound. A tap does not flip it; the icon
        // changes only when the card is bound again with a new value.
        if (isPlay) {
            img_play.setImageResource(R.drawable.confide_playing)

        } else {
            img_play.setImageResource(R.drawable.confide_sond_play)
        }

        img_play.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                if (isPlay) {
                    eventHandler.stopPlay()
                } else {
                    // index lets the handler know which page started playback, and it is stored in
                    // ConfideHomeRecommendExpertView's shared position.
                    eventHandler.playVoice(7, index, bodyBean.confideVoice)
                }
            }
        })
    }

    /**
     * 设置倾诉拨打按钮
     */
    private fun setConfideButton(bodyBean: ConfideHomeBodyBean) {
        // The labels follow the same status split as handleConfideClick, so the button text
        // matches the action a tap takes. An unknown status keeps the previous label.
        when{
            bodyBean.confideLine==1 -> {//在线
                tv_confide.text="向TA倾诉"
            }
            bodyBean.confideLine==4 -> {//在线
                tv_confide.text="向TA倾诉"
            }
            bodyBean.confideLine==3 -> {//电话中
                tv_confide.text="向TA倾诉"
            }
            bodyBean.confideLine==2 -> {//离线
                tv_confide.text="喊TA上线"
            }
        }
    }

    /**
     * 设置在线离线状态显示
     */
    private fun setLineStatu(bodyBean: ConfideHomeBodyBean) {
        //是否在线标记
        when{
            // An unlisted status leaves the earlier badge text and background unchanged.
            bodyBean.confideLine==1 -> {//在线
                tv_isLine.text="在线"
                tv_isLine.setBackgroundResource(R.drawable.confide_bg_main_color)
            }
            bodyBean.confideLine==4 -> {//在线
                tv_isLine.text="在线"
                tv_isLine.setBackgroundResource(R.drawable.confide_bg_main_color)
            }
            bodyBean.confideLine==3 -> {//电话中
                tv_isLine.text="通话中"
                tv_isLine.setBackgroundResource(R.drawable.confide_bg_color_ff8f38)
            }
            bodyBean.confideLine==2 -> {//离线
                tv_isLine.text="离线"
                tv_isLine.setBackgroundResource(R.drawable.confide_bg_color_666666)
            }
        }
    }

    private fun setConfideTag(bodyBean: ConfideHomeBodyBean) {

        //开始添加角标
        val listTag=bodyBean.confidedTag
        // Old tags are cleared first, so binding the card again does not stack tags from an
        // earlier entry.
        flowlayout_tag.removeAllViews()

        //最多展示5个
        if (listTag != null&&!listTag.isEmpty()) {
            var index=0

            for(tem in listTag){
                // The check runs before each add, so at most indices 0 to 4 are added; for
                // example, 7 tags show the first 5.
                if(index>4)break
                // Each tag has a fixed height of 16dp and a 4dp right margin, and its width wraps
                // its text.
                var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight)
                layoutParams.setMargins(0, 0, tagMargin, 0)
                val textView = TextView(getContext())
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                textView.setTextColor(Color.parseColor("#808080"))
                textView.setGravity(Gravity.CENTER)
                textView.setPadding(tagPadding, 0, tagPadding, 0)
                textView.setBackgroundResource(R.drawable.confide_bg_tag)
                textView.setLayoutParams(layoutParams)
                textView.setText(tem)
                flowlayout_tag.addView(textView)
                index++
            }
        }
    }

    // The count and its label are shown or hidden together, so the label never appears without a
    // number.
    private fun setConfideNum(bodyBean: ConfideHomeBodyBean) {
        //显示倾诉人数
        if (TextUtils.isEmpty(bodyBean.confideNum)) {
            tv_confideNum.visibility = View.GONE
            tv_tv_confideNumContent.visibility = View.GONE
        } else {
            tv_confideNum.visibility = View.VISIBLE
            tv_tv_confideNumContent.visibility = View.VISIBLE
            tv_confideNum.text = bodyBean.confideNum
        }
    }

    // The relation value and its label are toggled together in the same way as the count.
    private fun setConnection(bodyBean: ConfideHomeBodyBean) {
        //显示关系
        if (TextUtils.isEmpty(bodyBean.confideConnection)) {
            tv_Connection.visibility = View.GONE
            tv_ConnectionContent.visibility = View.GONE
        } else {
            tv_Connection.visibility = View.VISIBLE
            tv_ConnectionContent.visibility = View.VISIBLE
            tv_Connection.text = bodyBean.confideConnection
        }
    }

    private fun setHead(bodyBean: ConfideHomeBodyBean) {
        //显示头像
        if (!TextUtils.isEmpty(bodyBean.confidedIcon)) {
            //优化
            if(img_head.getTag(R.id.img_head)!=bodyBean.confidedIcon) {
                ImageLoader.with(this.context)
                        .load(bodyBean.confidedIcon)
                        .override(headSize, headSize)
                        .into(img_head)
                img_head.setTag(R.id.img_head,bodyBean.confidedIcon)
            }


        }
    }
    private fun setBGUrl(bodyBean: ConfideHomeBodyBean) {
        //显示专家背景图片
        if (!TextUtils.isEmpty(bodyBean.confideBgUrl)) {
            // This works the same way as the avatar cache check. The image is decoded at the card
            // width by 250dp.
            if(img_bg.getTag(R.id.img_bg)!=bodyBean.confideBgUrl) {
                ImageLoader.with(this.context)
                        .load(bodyBean.confideBgUrl)
                        .override(itemWidth, DensityUtils.dip2px(250f))
                        .into(img_bg)
                img_bg.setTag(R.id.img_bg,bodyBean.confideBgUrl)
            }

        }
    }
}
