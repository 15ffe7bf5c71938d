/*
 * Shows the current track of the MusicPlayer singleton in a small floating window and lets the
 * user drag it, open the player, toggle playback or close it. Construction runs initView, which
 * inflates the layout, fills it from the current Music, wires a touch listener on each child and
 * registers one PlaybackListener. Player callbacks only store values and post messages, and
 * FloatHandler then updates the time texts and the play icon and forwards stop events. The touch
 * handlers of every child and of the frame share the downX/downY/rawX/rawY/moved fields, which
 * decide whether a gesture is a drag or a tap. Registered FloatClickListeners hear about pause,
 * play and dismiss.
 */
package com.obtenia.media.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.obtenia.media.R
import com.obtenia.media.audio.MusicPlayer
import com.obtenia.media.audio.PlaybackListener
import com.obtenia.media.audio.model.Music
import com.obtenia.ydl_image.glide2.GlideUtils
import com.obtenia.ydl_image.transform.CornerTransform

import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * mContext is kept only so the close button can pass it to PlayerFloatManager.dismissFloat;
 * everything else uses the View's own context.
 */
class PlayerFloatView(var mContext: Context) : FrameLayout(mContext) {

    /**
     * Set both in initView and in initWindow; updateWindowPosition dereferences it with !!, so it
     * must be set before any drag.
     */
    private var windowManager: WindowManager? = null
    /**
     * Moved in place by updateWindowPosition, which passes this same object to updateViewLayout;
     * initWindow swaps in a new instance, dropping any x/y set on the old one.
     */
    var wmParams = WindowManager.LayoutParams()

    private var audioLayout: LinearLayout? = null
    private var infoLayout: RelativeLayout? = null
    private var coverView: ImageView? = null
    private var playStateView: ImageView? = null
    private var closeView: ImageView? = null
    private var titleView: TextView? = null
    private var artistView: TextView? = null
    private var currentTimeView: TextView? = null
    private var durationView: TextView? = null
    private var viewCache: HashMap<Int, View>? = null
    /**
     * A copy-on-write set, so a listener may remove itself inside a callback without breaking the
     * loop, and adding the same listener twice keeps one entry.
     */
    private var listeners: CopyOnWriteArraySet<FloatClickListener> = CopyOnWriteArraySet<FloatClickListener>()
    private val extraData = HashMap<String, String>()
    // message types for the handler
    private val msgRefresh = 1
    /**
     * Sent from onStop: refreshes the icon and then tells every listener onDismiss; the value 1 is
     * a plain refresh and 3 redraws the times.
     */
    private val handlerTag = 2
    private val timeMsg = 3
    private var handler: Handler? = null
    private var playbackListener: PlaybackListener? = null
    /**
     * Both hold milliseconds from the player, cut to Int; formatTime turns them into text.
     */
    private var duration = 0
    private var position = 0

    /**
     * Offset of the finger inside the view that received ACTION_DOWN; reset to 0 after each
     * ACTION_UP.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f

    /**
     * Becomes true once an ACTION_MOVE passes touchSlop and stays true until ACTION_UP, so a drag
     * that ends back near its start is still not treated as a tap.
     */
    private var moved = false

    /**
     * Distance in pixels a finger must move before a gesture counts as a drag; set in initView.
     */
    private var touchSlop = 0

    /**
     * Last screen position of the finger, shifted up by 25 px on every event before it is used to
     * place the window.
     */
    private var rawX = 0f
    private var rawY = 0f


    /**
     * Replaces the window manager and creates fresh layout params; any x/y given to the previous
     * params is lost.
     */
    fun initWindow(context: Context) {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wmParams = WindowManager.LayoutParams()
    }

    private fun refreshPlayInfo() {
        // The cover is only loaded when a path exists; otherwise the view keeps whatever image it
        // already shows.
        if (!TextUtils.isEmpty(MusicPlayer.getInstance().currentMusic?.coverPath))
        {
            GlideUtils.with(context.applicationContext)
                .load(MusicPlayer.getInstance().currentMusic?.coverPath)
                .transform(CornerTransform(context, 4))
                .error(R.drawable.ico_play_float_pic)
                .into(coverView!!)
        }
        // With no title, a fixed text is chosen by PlayerFloatManager.playType; for any other play
        // type the title view keeps its old text.
        if (TextUtils.isEmpty(MusicPlayer.getInstance().currentMusic?.title))
        {
            if (PlayerFloatManager.playType === PlayTypeEnum.PLAY_TYPE_FM) {
                titleView!!.text = "心灵电台"
            }
            if (PlayerFloatManager.playType === PlayTypeEnum.PLAY_TYPE_CONFIDE) {
                titleView!!.text = "知音坊倾诉，心灵寄语"
            }
        }
        else
        {
            titleView!!.text = MusicPlayer.getInstance().currentMusic?.title
        }
        // The artist line always gets a value: the track's artist, or a fixed fallback text when
        // it is empty.
        if (TextUtils.isEmpty(MusicPlayer.getInstance().currentMusic?.artist))
        {
            artistView!!.setText("知音坊")
        }
        else
        {
            artistView!!.setText(MusicPlayer.getInstance().currentMusic?.artist)
        }
        // The audio layout is only made visible here, so it shows once the track info has been
        // filled in.
        audioLayout!!.setVisibility(View.VISIBLE)
    }

    /**
     * Turns milliseconds into mm:ss, e.g. 125000 gives min 2, sec 5 and "02:05"; zero or negative
     * gives "00:00". Minutes are not capped, so 6000000 ms gives "100:00".
     */
    private fun formatTime(time: Int): String {
        var finalTime = time
        if (finalTime <= 0) {
            return "00:00"
        }
        val min = finalTime / (1000 * 60)
        val sec = finalTime % (1000 * 60) / (1000)
        var minStr = "" + min
        var secStr = "" + sec
        if (min < 10) {
            minStr = "0$minStr"
        }
        if (sec < 10) {
            secStr = "0$sec"
        }
        return "$minStr:$secStr"
    }

    /**
     * 初始化View
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        windowManager = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var configuration = ViewConfiguration.get(getContext())
        // With a system slop of 8 px this gives (8 + 8) * 3 = 48 px, far larger than the platform
        // value, so small wobbles during a tap do not start a drag.
        touchSlop = (configuration.scaledTouchSlop + 8) * 3

        // Inflates straight into this FrameLayout, so the child lookups below search the layout
        // just added.
        val view = View.inflate(context, R.layout.item_playing_float_btn, this)
        audioLayout = view.findViewById(R.id.ll_audio_layout)
        infoLayout = view.findViewById(R.id.rl_info)
        coverView = view.findViewById(R.id.play_head)
        playStateView = view.findViewById(R.id.play_state)
        closeView = view.findViewById(R.id.play_close)
        titleView = view.findViewById(R.id.tv_title)
        artistView = view.findViewById(R.id.tv_name)
        currentTimeView = view.findViewById(R.id.tv_now_playing_time)
        durationView = view.findViewById(R.id.tv_duration)
        refreshPlayInfo()
        if (!TextUtils.isEmpty(MusicPlayer.getInstance().currentMusic?.coverPath)) {
            GlideUtils.with(context.applicationContext)
                .load(MusicPlayer.getInstance().currentMusic?.coverPath)
                .transform(CornerTransform(context, 4))
                .error(R.drawable.ico_play_float_pic)
                .into(coverView!!)
        }
        // Built on the thread that constructs the view, so the messages posted by the playback
        // listener update the views on that thread.
        handler = FloatHandler()

        // Each child consumes its own events by returning true; a drag past touchSlop moves the
        // whole window, while a short tap opens the player, but only when
        // PlayerFloatManager.floatEnabled is set.
        coverView!!.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                rawX = event!!.rawX
                rawY = event.rawY - 25

                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        // At release, movement past the slop or an earlier drag only finalises the
                        // position, so lifting the finger after a drag never also fires the tap
                        // action.
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop || moved) {
                            updateWindowPosition(p0)
                        }
                        // 防止长按拖动播放
                        else if (!moved && PlayerFloatManager.floatEnabled) {
                            PlayerFloatManager.launchPlayer(context)
                        }
                        moved = false
                        downX = 0f
                        downY = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop) {
                            updateWindowPosition(p0)
                            moved = true
                        }
                    }
                }
                return true
            }
        })

        // The title reacts in the same way as the cover: it drags the window or opens the player
        // on a tap.
        titleView!!.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                rawX = event!!.rawX
                rawY = event.rawY - 25

                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop || moved) {
                            updateWindowPosition(p0)
                        }
                        // 防止长按拖动播放
                        else if (!moved && PlayerFloatManager.floatEnabled) {
                            PlayerFloatManager.launchPlayer(context)
                        }
                        moved = false
                        downX = 0f
                        downY = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop) {
                            updateWindowPosition(p0)
                            moved = true
                        }
                    }
                }
                return true
            }
        })

        // The artist line uses the same drag-or-open handling as the cover and the title.
        artistView!!.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                rawX = event!!.rawX
                rawY = event.rawY - 25

                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop || moved) {
                            updateWindowPosition(p0)
                        }
                        // 防止长按拖动播放
                        else if (!moved && PlayerFloatManager.floatEnabled) {
                            PlayerFloatManager.launchPlayer(context)
                        }
                        moved = false
                        downX = 0f
                        downY = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop) {
                            updateWindowPosition(p0)
                            moved = true
                        }
                    }
                }
                return true
            }
        })
        // A tap on the close button tells listeners onPause, hides the view, dismisses the float,
        // clears PlayerFloatManager.playData and stops the player; a drag that starts here only
        // moves the window.
        closeView!!.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                rawX = event!!.rawX
                rawY = event.rawY - 25

                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop || moved) {
                            updateWindowPosition(p0)
                        }
                        // 防止长按拖动播放
                        else if (!moved) {
                            for (l in listeners) {
                                l?.onPause()
                            }
                            setVisibility(View.GONE)
                            PlayerFloatManager.dismissFloat(mContext)
                            PlayerFloatManager.playData.clear()
                            MusicPlayer.getInstance().stop()
                        }
                        moved = false
                        downX = 0f
                        downY = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop) {
                            updateWindowPosition(p0)
                            moved = true
                        }
                    }
                }
                return true
            }
        })
        // The icon is chosen from the state before togglePlayPause: if the player was playing it
        // now shows the play icon and listeners get onPause, otherwise the pause icon and onPlay.
        playStateView!!.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                rawX = event!!.rawX
                rawY = event.rawY - 25

                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop || moved) {
                            updateWindowPosition(view)
                        }
                        // 防止长按拖动播放
                        else if (!moved) {
                            if (MusicPlayer.getInstance().isPlaying) {
                                playStateView!!.setImageResource(R.drawable.ico_yyfc_play)
                                MusicPlayer.getInstance().togglePlayPause()
                                for (l in listeners) {
                                    l?.onPause()
                                }
                            } else {
                                playStateView!!.setImageResource(R.drawable.ico_yyfc_pause)
                                MusicPlayer.getInstance().togglePlayPause()
                                for (l in listeners) {
                                    l?.onPlay()
                                }
                            }
                        }
                        moved = false
                        downX = 0f
                        downY = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop) {
                            updateWindowPosition(view)
                            moved = true
                        }
                    }
                }
                return true
            }
        })

        // Registered only once per view; release is the matching call that removes it from
        // MusicPlayer.
        if (playbackListener == null) {
            playbackListener = object : PlaybackListener {
                override fun onStart() {
                }

                // Only stores the position and posts a message; the text is redrawn later in
                // FloatHandler.
                override fun onProgress(state: Int, position: Long) {
                    this@PlayerFloatView.position = position.toInt()
                    handler?.sendEmptyMessage(timeMsg)
                }

                // A new duration redraws the times and also syncs the play icon with the player's
                // state.
                override fun onDurationChanged(duration: Long) {
                    this@PlayerFloatView.duration = duration.toInt()
                    handler?.sendEmptyMessage(timeMsg)
                    handler?.sendEmptyMessage(msgRefresh)
                }

                override fun onStateChanged(state: Int) {
                }

                override fun onPaused() {
                }

                override fun onStop() {
                    handler?.sendEmptyMessage(handlerTag)
                }
                override fun onMusicChanged(music: Music) {
                }
            }
            MusicPlayer.getInstance().addListener(playbackListener!!)
        }
    }

    /**
     * Runs each message on the handler's thread: message 1 syncs the icon, message 2 syncs it and
     * then sends onDismiss to every listener, and message 3 redraws both time texts.
     */
    inner class FloatHandler : Handler() {
        override fun handleMessage(msg: Message) {
            var what = msg.what
            if (what == msgRefresh) {
                updatePlayState()
            } else if (what == handlerTag) {
                updatePlayState()
                for (l in listeners) {
                    l?.onDismiss()
                }
            } else if (what == timeMsg) {
                updateTimeText()
            }
        }
    }

    /**
     * touched defaults to null for drags on the frame itself; the offset then stays 0,0 and only
     * downX/downY are subtracted.
     */
    private fun updateWindowPosition(touched: View? = null) {
        // Places the window so the point first touched stays under the finger. downX/downY are the
        // offset inside the view that got ACTION_DOWN, so a touched child's place in the window is
        // added to them; rawX/rawY are screen coordinates.
        val offset = IntArray(2)
        touched?.getLocationInWindow(offset)
        // Example: rawX 500, downX 20 and a child 60 px into the window give x = 500 - 20 - 60 =
        // 420.
        wmParams.x = (rawX - downX - offset[0]).toInt()
        wmParams.y = (rawY - downY - offset[1]).toInt()
        windowManager!!.updateViewLayout(this, wmParams)
    }

    private fun updateTimeText() {
        currentTimeView?.text = formatTime(position)
        durationView?.text = formatTime(duration)
    }

    /**
     * Handles touches that reach the frame itself; unlike the child handlers it has no slop check,
     * so every move and release repositions the window and a tap is never a click.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        rawX = event.rawX
        rawY = event.rawY - 25
        Log.i("currP", "currX" + rawX + "====currY" + rawY)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                updateWindowPosition()
                downY = 0f
                // Both offsets end at 0, the same reset the child handlers do.
                downX = downY
            }
            MotionEvent.ACTION_MOVE -> {
                updateWindowPosition()
            }
        }
        return true
    }

    /**
     * The map is built on first use. A missing id stores null, so that id is searched again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    /**
     * Needed when the layout's children change, or stale views would keep being returned.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    fun refresh() {
        refreshPlayInfo()
    }

    /**
     * Sets the pause icon whatever the player's actual state is, then refreshes the track info.
     */
    fun showPlaying() {
        playStateView!!.setImageResource(R.drawable.ico_yyfc_pause)
        refreshPlayInfo()
    }

    /**
     * While the player is not playing, every call tells all listeners onPause again, including the
     * calls triggered by duration changes and stop events.
     */
    fun updatePlayState() {
        if (MusicPlayer.getInstance().isPlaying) {
            playStateView!!.setImageResource(R.drawable.ico_yyfc_pause)
        } else {
            playStateView!!.setImageResource(R.drawable.ico_yyfc_play)
            for (l in listeners) {
                l?.onPause()
            }
        }
    }

    fun addFloatClickListener(listener: FloatClickListener) {
        listeners.add(listener)
    }

    fun removeFloatClickListener(listener: FloatClickListener) {
        listeners.remove(listener)
    }

    /**
     * Clears this view's listeners and unregisters the playback listener; playbackListener itself
     * stays non-null, so initView would not register it again.
     */
    fun release() {
        listeners?.clear()
        if (playbackListener != null) {
            MusicPlayer.getInstance().removeListener(playbackListener!!)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the fields: placed earlier, the later `= null` and collection initializers would
     * overwrite what initView set.
     */
    init {
        initView(context)
    }

    /**
     * onPause is sent on a close tap, on a pause tap and by updatePlayState whenever playback is
     * stopped; onPlay only on a resume tap; onDismiss when the player reports a stop.
     */
    interface FloatClickListener {

        /**
         * 暂停
         */
        fun onPause()

        /**
         * 播放
         */
        fun onPlay()

        /**
         * 消失
         */
        fun onDismiss()
    }
}
