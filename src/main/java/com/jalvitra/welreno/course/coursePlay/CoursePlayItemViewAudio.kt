/*
 * Shows a course's audio player and keeps it in step with a bound music service reached through
 * CoursePlayer. setData stores the course bean and starts the bind. When the connection arrives,
 * setControl loads either the demo or the full attachment URLs into both playList and the
 * controller, plays the current attachmentIndex and registers a PlayStatusListener that drives the
 * seek bar, the buffering GIF and the play icon. The buttons and the seek bar send commands back
 * through CoursePlayer.getMusicControl(), and the bean's attachmentIndex is the shared cursor that
 * play, playNext, the previous button and updateButton all read or move.
 */
package com.jalvitra.welreno.course.coursePlay

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jalvitra.welreno.R
import com.jalvitra.welreno.common.dialog.CommonDialog
import com.jalvitra.welreno.common.net.Command
import com.jalvitra.welreno.common.net.RetrofitUtils
import com.jalvitra.welreno.course.coursePlay.dialog.CoursePlayListBean
import com.jalvitra.welreno.course.coursePlay.dialog.CoursePlayListDialog
import com.jalvitra.welreno.course.coursePlay.moudle.CoursePlayBean
import com.jalvitra.welreno.musicPlay.MusicInfoBean
import com.jalvitra.welreno.musicPlay.player.PlayStatusListener
import com.jalvitra.welreno.musicPlay.service.MusicPlayService
import com.jalvitra.welreno.musicPlay.util.Hutil
import com.netease.nim.uikit.ToastUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CoursePlayItemViewAudio:RelativeLayout,PlayViewInterface{

    lateinit var listDialog: CoursePlayListDialog
    var img_bg: ImageView? = null
    var text_title: TextView? = null
    var text_play_expert: TextView? = null
    var text_list: TextView? = null
    var img_previous: ImageView? = null
    var img_play: ImageView? = null
    var img_next: ImageView? = null
    var text_zan: TextView? = null
    var bean: CoursePlayBean? = null

    /**
     * True while the user drags the seek bar; progress callbacks skip their UI updates during that
     * time so the thumb is not pulled back mid-drag.
     */
    var seekBarIsDown = false

    var activity: CoursePlayActivity? = null

    /**
     * Rows for the list dialog, built from the same URL list that is handed to the controller, so
     * a row's position matches the controller's track index.
     */
    var playList = ArrayList<CoursePlayListBean>()

    var zanClickNum = 0
    var isTestPlay: Boolean = false
    var progress_update_time: Long = 0
    var buffering_update_time: Long = 0

    // set when the user paused playback via the play button
    private var touchPausePlay: Boolean = false

    /**
     * Once bound, the binder is cast to MusicController and passed to setControl, which does all
     * player setup; disconnects are not handled.
     */
    private val serConnection: ServiceConnection = object :ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            setControl(binder as MusicPlayService.MusicController)
        }

    }

    /**
     * Only create() builds instances; the layout must be inflated before initView looks up its
     * children.
     */
    private constructor(context: CoursePlayActivity) :super(context){
        View.inflate(context, R.layout.view_course_play_audio, this)
        activity = context
        initView()
    }

    fun initView(){
        img_bg = findViewById(R.id.img_bg)
        text_title = findViewById(com.jalvitra.welreno_atk4.R.id.text_title)
        text_play_expert = findViewById(R.id.text_play_expert)
        text_list = findViewById(R.id.text_list)
        img_previous = findViewById(R.id.img_previous)
        img_play = findViewById(R.id.img_play)
        img_next = findViewById(R.id.img_next)
        text_zan = findViewById(R.id.text_zan)
        setListener()
    }

     /**
      * Work goes through runOnUiThread, so this can be called from service callbacks; nothing
      * happens when activity is null. True shows the loading GIF with the play icon, false the
      * audio GIF with the pause icon.
      */
     fun showBufferLoading(show: Boolean) {
        activity?.runOnUiThread(object :Runnable{
            override fun run() {
                if(show){
                    Glide.with(context).asGif().load(R.mipmap.loading5).into(findViewById<ImageView>(R.id.img_gif))
                    img_play?.setImageResource(R.mipmap.course_ico_play)
                }else{
                    Glide.with(context).asGif().load(R.mipmap.audio_play).into(findViewById<ImageView>(R.id.img_gif))
                    img_play?.setImageResource(R.mipmap.course_ico_pause)
                }
            }

        })
    }
    /**
     * False loads the same resource with asBitmap, which in Glide shows a single still frame
     * instead of the animation, and restores the play icon.
     */
    fun setGifVisibity(show: Boolean) {
        activity?.runOnUiThread(object :Runnable{
            override fun run() {
                if(show){
                    Glide.with(context).asGif().load(R.mipmap.audio_play).into(findViewById<ImageView>(R.id.img_gif))
                    img_play?.setImageResource(R.mipmap.course_ico_pause)
                }else{
                    Glide.with(context).asBitmap().load(R.mipmap.audio_play).into(findViewById<ImageView>(R.id.img_gif))
                    img_play?.setImageResource(R.mipmap.course_ico_play)
                }
            }

        })
    }

    fun setListener(){
        text_list?.setOnClickListener(PlayListClickListener(this))
        img_previous?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // Steps back only when an earlier attachment exists, resetting that URL's saved
                // progress to 0 so it restarts from the beginning; updateButton runs either way.
                if (bean?.attachmentIndex?:0 > 0) {
                    if(playList.size>(bean?.attachmentIndex?:0)-1)activity?.upDateTitle(playList.get((bean?.attachmentIndex?:0)-1).title)
                    Hutil.saveProgress(context,playList.get((bean?.attachmentIndex?:0)-1).playUrl,0)
                    play((bean?.attachmentIndex?:0)-1)
                }
                updateButton()
            }
        })

        img_play?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // Toggles pause and start; touchPausePlay records a user pause so that bufferPro
                // keeps pausing on later buffer callbacks.
                if (CoursePlayer.getMusicControl()!=null&&CoursePlayer.getMusicControl()?.isPlaying == true) {
                    CoursePlayer.getMusicControl()?.pause()
                    touchPausePlay = true
                } else {
                    CoursePlayer.getMusicControl()?.start()
                    touchPausePlay = false
                }
            }
        })
        img_next?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                playNext()
            }
        })
        text_zan?.setOnClickListener(ZanClickListener(this))

        findViewById<SeekBar>(R.id.pro_progress).setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags seek; progress() sets the bar from code with fromUser false, so those
                // updates never feed back into seekTo.
                if (fromUser) {
                    findViewById<TextView>(R.id.text_start_time).setText(getStringTime(progress))
                    CoursePlayer.getMusicControl()?.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBarIsDown = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBarIsDown = false
            }

        })
    }

    /**
     * Formats milliseconds as zero-padded mm:ss, e.g. 125000 gives min 2, ss 5, "02:05". Minutes
     * are not wrapped into hours, so 3700000 gives "61:40"; zero or negative input gives "00:00".
     */
    fun getStringTime(time: Int): String {
        if (time > 0) {
            val min = time / (1000 * 60)
            val ss = (time - min * 1000 * 60) / 1000
            var mm = min.toString() + ""
            var SS = ss.toString() + ""
            if (min < 10) {
                mm = "0$mm"
            }
            if (ss < 10) {
                SS = "0$SS"
            }
            return mm + ":" + SS
        }
        return "00:00"
    }

    /**
     * Advances only when the cursor is below the last index: with 3 items, index 1 moves to 2,
     * while index 2 does nothing but refresh the buttons.
     */
    fun playNext() {
        if (playList.size - 1 > (bean?.attachmentIndex?:0)) {
            if (playList.size > (bean?.attachmentIndex?:0) + 1) activity?.upDateTitle(playList.get((bean?.attachmentIndex?:0)+1).title)
            Hutil.saveProgress(context,playList.get((bean?.attachmentIndex?:0)+1).playUrl,0)
            play((bean?.attachmentIndex?:0)+1)
        }
        updateButton()

    }

    /**
     * A non-demo item plays only when bean exists and is_buy() is 1; otherwise a non-cancelable
     * purchase dialog is shown, its right button calls addCourseOrder, and nothing is played.
     */
    fun play(i: Int){
        if(!playList.get(i).isTestPlay!!&&((bean==null||bean!!.is_buy()!=1))){
            activity?.let {
                CommonDialog(it).setMessage("\n购买课程，立即获取完整语音和课后讲师答疑机会\n").setLeftOnclick("放弃",PlayDismissClickListener).setRightClick("购买", object :View.OnClickListener{
                    override fun onClick(v: View) {
                        activity?.addCourseOrder()
                    }
                }).setCancelAble(false).show()
            }
            return
        }
        // When the controller is already playing this index, only the seek bar max, the end time
        // and the GIF are resynced instead of restarting the track.
        if(CoursePlayer.getMusicControl()!=null&&CoursePlayer.getMusicControl()!!.isPlaying && CoursePlayer.getMusicControl()?.currentIndex == i) {
            findViewById<SeekBar>(R.id.pro_progress).max = CoursePlayer.getMusicControl()?.duration?:0
            findViewById<TextView>(R.id.text_end_time).text = getStringTime(findViewById<SeekBar>(R.id.pro_progress).max)
            setGifVisibity(true)
        }else{
            showBufferLoading(true)
            startServicePlay(i)
        }
    }

    /**
     * The cursor is moved before starting, and touchPausePlay is cleared so bufferPro does not
     * pause the new track.
     */
    private fun startServicePlay(urlIndex: Int) {
        bean?.attachmentIndex = urlIndex
        touchPausePlay = false
        CoursePlayer.setHeadUrl(bean?.doctor?.head)
        CoursePlayer.start(urlIndex)
    }

    /**
     * Demo mode appends to playList without clearing it, while full mode clears it first; in
     * either mode a null attachment list leaves both playList and the controller's data untouched.
     */
    fun demo(control: MusicPlayService.MusicController, bea: CoursePlayBean, isTestPlay: Boolean){
        if(isTestPlay){
            if(null != bea.attachmentDemo){
                playList.addAll(stringToCoursePlayListBean(true,bea?.attachmentDemo))
                control.setData(stringToMusicPlayerList(bea?.attachmentDemo))
            }
        }else{
            if(null != bea.attachmentMedia){
                playList.clear()
                playList.addAll(stringToCoursePlayListBean(false, bea?.attachmentMedia))
                control.setData(stringToMusicPlayerList(bea?.attachmentMedia))
            }
        }
    }

    /**
     * Does nothing until setData has set bean. The steps run in this order: register the
     * controller, load the queue, show the count, play the cursor, then attach the status
     * listener.
     */
    fun setControl(control: MusicPlayService.MusicController){
        if(bean != null){
            CoursePlayer.setMusicControl(control)
            if(bean!!.is_buy() == 1){
                CoursePlayer.getMusicControl()?.setAutoPlayNext(true)
            }else{
                CoursePlayer.getMusicControl()?.setAutoPlayNext(false)
            }
            CoursePlayer.getMusicControl()?.setAutoPlayNext(true)
            CoursePlayer.setMusicControl(control)
            if(isTestPlay){
                demo(control,bean!!,true)
            }else{
                demo(control,bean!!,false)
            }
            this.text_list?.text = playList.size.toString() + ""
            // Both branches make the same call; play() then either resyncs the UI for the matching
            // track or starts the service.
            if (CoursePlayer.getMusicControl()!!.isPlaying && isTestPlay == (activity?.course_isTestPlay?:0 == 2)) {
                play(bean?.attachmentIndex!!)
                updateButton()
            } else if (playList.size > 0) {
                play(bean?.attachmentIndex!!)
                updateButton()
            }

            control.setPlayStatusListener(object :PlayStatusListener{
                override fun next(index: Int) {
                }

                override fun playNext() {
                    // The title comes from attachmentTitle at the controller's currentIndex, or
                    // index 0 when there is no controller.
                    activity?.upDateTitle(bean?.attachmentTitle?.get(CoursePlayer.getMusicControl()?.currentIndex?:0))
                    updateButton()
                }

                // Running play() here applies the purchase check and the UI resync to the track
                // the service opened.
                override fun openComplete(taskId: Int) {
                    play(taskId)
                    updateButton()
                }

                override fun progress(pro: Int) {
                    // Ignored while the user drags or while the controller is not playing.
                    if (!seekBarIsDown&&control?.isPlaying) {
                        findViewById<SeekBar>(R.id.pro_progress).progress = pro
                        findViewById<TextView>(R.id.text_start_time).text = getStringTime(pro)
                    }
                }

                override fun bufferPro(pro: Int) {
                    // pro is a percentage of the bar's max, e.g. max 200000 ms and pro 40 give a
                    // secondary progress of 80000.
                    findViewById<SeekBar>(R.id.pro_progress).secondaryProgress = (findViewById<SeekBar>(R.id.pro_progress).max * pro / 100)
                    if (touchPausePlay == true) {
                        control.pause()
                    }
                }

                override fun downError() {
                }

                // Statuses 4, 8 and 5 each set the indicators as shown, and any other value leaves
                // the UI unchanged.
                override fun setPlayStatus(playStatus: Int) {
                    if(playStatus == 4){
                        showBufferLoading(false)
                        setGifVisibity(true)
                    }else if(playStatus == 8){
                        showBufferLoading(true)
                        setGifVisibity(false)
                    }else if(playStatus == 5){
                        setGifVisibity(false)
                    }
                }
            })
        }
    }

    /**
     * If the controller is playing, or from is 1, the cursor is taken from the controller's
     * currentIndex (0 without a controller), and the title updates when that index is within
     * attachmentTitle. The bind started below ends in setControl through serConnection.
     */
    override fun setData(bean1: CoursePlayBean, isTestPlay: Boolean, from: Int) {
        this.bean = bean1
        this.isTestPlay = isTestPlay
        if (CoursePlayer.getMusicControl() != null && CoursePlayer.getMusicControl()?.isPlaying == true || from == 1) {
            if (bean != null) this.bean?.attachmentIndex = CoursePlayer.getMusicControl()?.currentIndex?:0
            if ((this.bean?.attachmentTitle?.size ?: 0) > (CoursePlayer.getMusicControl()?.currentIndex?:0)) {
                activity?.let {
                    it.upDateTitle(this.bean?.attachmentTitle!!.get(CoursePlayer.getMusicControl()?.currentIndex?:0))
               }

            }

        }
        CoursePlayer.setCourse_id(this.bean?.id?:0)
        CoursePlayer.setPlayType(activity?.course_isTestPlay?:0)
        CoursePlayer.bindService(getContext(),serConnection)
        Glide.with(getContext()).load(this.bean?.pic).into(img_bg)
        text_title?.text = this.bean?.title
        text_play_expert?.text = "讲师：" + this.bean?.doctor?.name
        text_zan?.text = this.bean?.zan_count.toString() + ""
        // An is_zan() value of 1 shows the green icon; any other value shows the default icon.
        if (this.bean?.is_zan() == 1) {
            text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.course_ico_zan_green), null, null, null)
        } else {
            text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.reply_zan), null, null, null)
        }
    }

    /**
     * Previous looks enabled when the index is above 0 and next when it is below size - 1; with an
     * empty playList that bound is -1, so next shows as disabled.
     */
    fun updateButton() {
        if(bean == null)return
        if (bean!=null&&bean!!.attachmentIndex > 0) {
            img_previous?.setImageResource(R.mipmap.course_ico_previous)
        } else {
            img_previous?.setImageResource(R.mipmap.course_ico_previous_dis)
        }
        if (bean!=null&&bean!!.attachmentIndex < playList.size-1) {
            img_next?.setImageResource(R.mipmap.course_ico_next)
        } else {
            img_next?.setImageResource(R.mipmap.course_ico_next_dis)
        }

    }

    /**
     * The zan text is disabled while the request runs, so repeated taps send no duplicates, and it
     * is re-enabled on both success and error. The request runs on the io scheduler and its result
     * is delivered on the main thread; code 0 passes status to the callback, and any other code
     * shows msg as a toast.
     */
    fun zan(callback: Zancallback) {
        if (bean != null) {
            val cmd: Command.CoursePlayZan = Command.CoursePlayZan(bean?.id?:0)
            text_zan?.isEnabled = false
            RetrofitUtils.coursePlayZan(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : rx.functions.Action1<com.chengxuanzhang.lib.net.BaseResponse<kotlin.Any>> {
                override fun call(response: com.chengxuanzhang.lib.net.BaseResponse<kotlin.Any>) {
                    text_zan?.isEnabled = true
                    if (response.code == 0) {
                        callback.result(response.status)
                    } else {
                        ToastUtil.toastShort(context, response.msg)
                    }
                }

            }, object : rx.functions.Action1<Throwable> {
                override fun call(e: Throwable?) {
                    text_zan?.isEnabled = true
                    RetrofitUtils.handleError(context, e)
                }

            })
        }
    }

    /**
     * Builds one MusicInfoBean per URL, using the doctor's head image and a title only where
     * attachmentTitle has an entry at that index; an exception is printed and the items built so
     * far are returned.
     */
    private fun stringToMusicPlayerList(list: MutableList<String>?): ArrayList<MusicInfoBean> {
        val nlist : ArrayList<MusicInfoBean> = ArrayList()
        if(null != list){
            try {
                for (i in 0..list.size -1 ){
                    val be: MusicInfoBean = MusicInfoBean()
                    be.setUrl(list.get(i))
                    be.setPic(bean?.doctor?.head)
                    if((bean?.attachmentTitle?.size?:0)>i)be.setTitle(bean?.attachmentTitle?.get(i))
                    nlist.add(be)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        return nlist
    }

    /**
     * A row is marked as playing only when the controller is playing and the row's index equals
     * attachmentIndex; exceptions are dropped silently and the rows built so far are returned.
     */
    private fun stringToCoursePlayListBean(istestPlay: Boolean, list: MutableList<String>?): MutableList<CoursePlayListBean> {
        var nlist: MutableList<CoursePlayListBean> = ArrayList<CoursePlayListBean>()
        if(null != list){
            try {
                for (i in 0..list.size -1 ){
                    var bea: CoursePlayListBean = CoursePlayListBean()
                    bea.setPlayTime("")
                    bea.isTestPlay = istestPlay
                    bea.playUrl = list.get(i)
                    if (CoursePlayer.getMusicControl()!=null&&CoursePlayer.getMusicControl()!!.isPlaying){
                        bea.setPlay(i==(bean?.attachmentIndex?:0))

                    }else{
                        bea.setPlay(false)

                    }
                    if((bean?.attachmentTitle?.size?:0)>i)bea.title = (bean?.attachmentTitle?.get(i)?:"")
                    nlist.add(bea)
                }
            }catch (e: Exception){
            }
        }
        return nlist
    }

    /**
     * The player is destroyed only when nothing is playing, so audio keeps running after this view
     * goes away. The listener is cleared before unbinding so that later service callbacks no
     * longer reach this view.
     */
    override fun onDestroy() {
        if (CoursePlayer.getMusicControl()==null||CoursePlayer.getMusicControl()?.isPlaying==false) {
            CoursePlayer.onDestroy(context)
        }
        CoursePlayer.getMusicControl()?.setPlayStatusListener(null)
        CoursePlayer.unBinderService(context,serConnection)
    }

    companion object {
        /** Creates the audio play view for the given activity. */
        fun create(activity: CoursePlayActivity,playType:Int): PlayViewInterface {
            return CoursePlayItemViewAudio(activity)
        }
    }

    /**
     * Receives the server's status value after a zan request succeeds with code 0.
     */
    interface Zancallback {
        fun result(code: Int)
    }
}
