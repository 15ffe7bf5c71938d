/*
 * Shows one course's media list inside a video player widget from the inflated layout, with list,
 * previous, next and like controls. setData rebuilds playList from the course bean and cues the
 * current item without starting it. The list dialog and the previous and next buttons all go
 * through play(), which may refuse an item that is not a trial and the course is not bought;
 * updateButton then refreshes the arrow icons. bean.attachmentIndex is the shared cursor for the
 * current item, and it moves only when play() accepts. Instances come only from create(), because
 * the constructor is private.
 */
package com.jalvitra.welreno.course.coursePlay

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jzvd.JZUtils
import com.bumptech.glide.Glide
import com.chengxuanzhang.lib.net.BaseResponse
import com.chengxuanzhang.lib.util.LogUtil
import com.jalvitra.welreno.R
import com.jalvitra.welreno.common.dialog.CommonDialog
import com.jalvitra.welreno.common.net.Command
import com.jalvitra.welreno.common.net.RetrofitUtils
import com.jalvitra.welreno.course.coursePlay.dialog.CoursePlayListBean
import com.jalvitra.welreno.course.coursePlay.dialog.CoursePlayListDialog
import com.jalvitra.welreno.course.coursePlay.moudle.CoursePlayBean
import com.netease.nim.uikit.ToastUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.view_course_play_item.*
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class CoursePlayItemViewVideo private constructor(context: CoursePlayActivity, playMoudle: Int) : RelativeLayout(context), PlayViewInterface {

    var text_title: TextView? = null
    var text_play_expert: TextView? = null
    var text_list: TextView? = null
    var img_previous: ImageView? = null
    var img_next: ImageView? = null
    var text_zan: TextView? = null

    /**
     * Built on the first tap of text_list and kept; later taps only push the current playList into
     * it before showing it again.
     */
    internal var listDialog: CoursePlayListDialog? = null
    /**
     * Counts successful likes in this view's lifetime; on every even count the like toast gets the
     * extra text appended.
     */
    internal var zanClickNum = 0
    var playList: ArrayList<CoursePlayListBean> = ArrayList()
    /**
     * 格式化 进度
     */
    private// 初始化这个格式器, 定义为 分钟:秒
    val formatter = SimpleDateFormat("mm:ss", Locale.getDefault())
    var playMoudle: Int = 0
    var activity: CoursePlayActivity? = null
    var bean: CoursePlayBean? = null
    var isTestPlay: Boolean = false

    /**
     * Inflation must come before initView, since initView looks up views inside the inflated
     * layout and then attaches the listeners.
     */
    init {
        this.playMoudle = playMoudle
        View.inflate(context, R.layout.view_course_play_item, this)
        activity = context
        initView()
    }

    public fun initView() {
        text_title = findViewById(com.jalvitra.welreno_atk4.R.id.text_title)
        text_play_expert = findViewById(R.id.text_play_expert)
        text_list = findViewById(R.id.text_list)
        img_previous = findViewById(R.id.img_previous)
        img_next = findViewById(R.id.img_next)
        text_zan = findViewById(R.id.text_zan)
        setListener()
    }

    fun setListener() {
        text_list?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (listDialog == null) {
                    listDialog = CoursePlayListDialog(context, playList!!, object : CoursePlayListDialog.OnPlay {
                        override fun onPlay(position: Int) {
                            play(position, true)
                            // The title update is skipped when attachmentTitle is missing or
                            // shorter than the chosen position.
                            if(bean!!.attachmentTitle!=null && position<bean!!.attachmentTitle!!.size)
                                activity?.upDateTitle(bean!!.attachmentTitle!![position])
                        }

                    })
                }
                listDialog!!.setDatas(playList!!)
                listDialog!!.show()
            }
        })
        img_previous?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Acts only when the cursor is above 0; with a null bean the cursor counts as 0,
                // so nothing plays.
                if ((bean?.attachmentIndex ?: 0) > 0) {
                    val index = bean?.attachmentIndex ?: 0
                    play(index - 1, true)
                    // play() leaves attachmentIndex unchanged when it refuses an item, so this
                    // check tells whether the switch really happened. Only then are the title
                    // updated and the saved progress of the item being left reset to 0.
                    if (bean?.attachmentIndex == index - 1) {
                        activity?.upDateTitle(bean?.attachmentTitle!![index - 1])
                        JZUtils.saveProgress(activity, playList[index].playUrl, 0)
                    }
                }
                updateButton()
            }
        })
        img_next?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                playNext()
            }
        })
        text_zan?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var str = "感谢您的支持，"
                if (activity?.isFinishing == true)
                    return
                // On a successful request the callback receives the response status. 0 marks the
                // course as liked and adds one to the count; any other status marks it as not
                // liked (is_zan 2) and takes one off.
                zan(object : CoursePlayItemViewVideo.Zancallback {
                    override fun result(code: Int) {
                        if (code == 0) {
                            bean!!.is_zan = 1
                            bean!!.zan_count = bean!!.zan_count + 1
                            text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.course_ico_zan_green), null, null, null)
                            text_zan?.setText("" + bean!!.zan_count)
                            zanClickNum++
                            if (zanClickNum >= 2 && zanClickNum % 2 == 0) {
                                str += "赞立即获取学习能量值"
                            }
                            ToastUtil.toastShort(context, str)
                        } else {
                            bean!!.is_zan = 2
                            bean!!.zan_count = bean!!.zan_count - 1
                            text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.reply_zan), null, null, null)
                            text_zan?.setText("" + bean!!.zan_count)
                        }
                    }
                })
            }
        })
    }

    /**
     * 播放下一个
     */
    fun playNext() {
        // Moves on only while a later item exists. For example, with 3 items and cursor 1, 2 > 1,
        // so item 2 plays; with cursor 2, 2 > 2 fails and only the buttons refresh.
        if (playList.size - 1 > (bean?.attachmentIndex ?: 0)) {
            val index = bean?.attachmentIndex ?: 0
            LogUtil.d("index: " + index)
            play(index + 1, true)
            if (bean?.attachmentIndex == index + 1) {
                activity?.upDateTitle(bean?.attachmentTitle!![index + 1])
                JZUtils.saveProgress(activity, playList[index].playUrl, 0)
            }
        }
        updateButton()
    }

    /**
     * i is a playList position; z chooses whether to start playback at once by clicking the
     * player's start button. Trial items always play, and other items play only when bean.is_buy
     * is 1. Otherwise a dialog that cannot be cancelled offers to buy, and the cursor and player
     * stay as they were.
     */
    fun play(i: Int, z: Boolean) {
        var canPlay = false
        if (playList[i].isTestPlay) {//试听
            canPlay = true
        } else {
            if (bean != null && bean!!.is_buy == 1) {
                canPlay = true
            } else {
                CommonDialog(activity).setMessage("\n购买课程，立即获取完整语音和课后讲师答疑机会\n")
                        .setLeftOnclick("放弃", View.OnClickListener { })
                        .setRightClick("购买", object : View.OnClickListener {
                            override fun onClick(view: View) {
                                activity?.addCourseOrder()
                            }
                        }).setCancelAble(false).show()
            }
        }
        if (canPlay) {
            bean?.attachmentIndex = i
            video_item.setUp(playList[i].playUrl, 0, playList[i].title)
            // The thumbnail is always the course picture, whichever item is loaded.
            Glide.with(getContext()).load(bean?.pic).into(video_item.thumbImageView)
            if (z && video_item.startButton != null) {
                video_item.startButton.performClick()
            }
        }
    }

    /**
     * Clears and rebuilds playList on every call, then cues bean.attachmentIndex without
     * autostart, so the bean's cursor must be a valid position once the list is non-empty.
     */
    override fun setData(bean1: CoursePlayBean, isTestPlay: Boolean, from: Int) {
        playList.clear()
        this.bean = bean1
        this.isTestPlay  = isTestPlay
        if (isTestPlay) {
            demo()
        } else {
            bean?.attachmentMedia?.let { playList.addAll(stringToCoursePlayListBean(false, it)) }

        }
        // The list button shows the item count, and the like button shows the bean's count and an
        // icon chosen by is_zan == 1.
        text_list?.text = playList.size.toString() + ""
        text_zan?.text = "" + bean?.zan_count

        if ((bean?.is_zan ?: 0) == 1)
            text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.course_ico_zan_green), null, null, null) else
            text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.reply_zan), null, null, null)
        if (playList.isNotEmpty())
            play(bean?.attachmentIndex!!, false)
        updateButton()
    }


    /**
     * In trial mode the demo URLs come first, marked as trial, followed by the full media URLs,
     * which still need a purchase in play().
     */
    fun demo() {

        bean?.attachmentDemo?.let {
            playList.addAll(stringToCoursePlayListBean(true,
                    it))
        }
        bean?.attachmentMedia?.let {
            playList.addAll(stringToCoursePlayListBean(false,
                    it))
        }

    }

    /**
     * Enables each arrow by whether a neighbour exists. For example, with 3 items and cursor 2,
     * previous is enabled and next is disabled; an empty list disables both.
     */
    fun updateButton() {
        if (playList.size > 0) {
            if ((bean?.attachmentIndex ?: 0) > 0) {
                img_previous?.setImageResource(R.mipmap.course_ico_previous)
            } else {
                img_previous?.setImageResource(R.mipmap.course_ico_previous_dis)
            }
            if ((bean?.attachmentIndex ?: 0) < playList.size - 1) {
                img_next?.setImageResource(R.mipmap.course_ico_next)
            } else {
                img_next?.setImageResource(R.mipmap.course_ico_next_dis)
            }
        } else {
            img_previous?.setImageResource(R.mipmap.course_ico_previous_dis)
            img_next?.setImageResource(R.mipmap.course_ico_next_dis)
        }
    }

    /**
     * 点赞
     */
    internal fun zan(callback: Zancallback) {
        if (bean == null) return
        val cmd = Command.CoursePlayZan(
                bean?.id ?: 0)
        // Stays disabled until a response or error arrives, so another tap cannot send a second
        // request meanwhile. Both paths turn it back on.
        text_zan?.isEnabled = false
        RetrofitUtils.coursePlayZan(cmd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<BaseResponse<Any>> {
            override fun call(baseResponse: BaseResponse<Any>) {
                text_zan?.isEnabled = true
                // The callback runs only when code is 0; any other code just shows the server
                // message.
                if (baseResponse.code == 0) {
                    callback.result(baseResponse.status)
                } else {
                    ToastUtil.toastShort(context, baseResponse.msg)
                }
            }
        }, object : Action1<Throwable> {
            override fun call(e: Throwable) {
                text_zan?.isEnabled = true
                RetrofitUtils.handleError(context,e)
            }
        })
    }


    override fun onDestroy() {

    }

    interface Zancallback {
        fun result(code: Int)
    }

    /**
     * Turns URL strings into list items, using i as an index into the bean's cursor and titles. In
     * demo mode the media items are therefore flagged and titled by their position within their
     * own list, not their playList position.
     */
    private fun stringToCoursePlayListBean(istestPlay: Boolean, list: List<String>?): List<CoursePlayListBean> {
        val newList = ArrayList<CoursePlayListBean>()
        if (list != null) {
            try {
                for (i in list.indices) {
                    var bea = CoursePlayListBean()
                    val strtime = formatter.format(1 * 1000)
                    bea.playTime = strtime
                    bea.isTestPlay = istestPlay
                    bea.playUrl = list.get(i)
                    // Marks the item whose own index equals the bean's current cursor.
                    bea.play = (bean != null && i == bean!!.attachmentIndex)
                    if (bean?.attachmentTitle != null)
                        // If attachmentTitle is shorter than the URL list, indexing throws. The
                        // catch below then ends the loop, and only the items built so far are
                        // returned.
                        bea.title = bean?.attachmentTitle!![i]
                    newList.add(bea)
                }
            } catch (e: Exception) {
            }
        }
        return newList
    }


    companion object {

        fun create(activity: CoursePlayActivity, playType: Int): CoursePlayItemViewVideo {

            return CoursePlayItemViewVideo(activity,playType)
        }
    }
}
