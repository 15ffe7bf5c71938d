/*
 * Rotates a list of comment tips through two stacked child views, sliding the current one up and
 * out while the next slides in from below. setTips copies the list, fills the first view, runs one
 * switch at once and starts a main-looper handler that calls switchTip every three seconds and
 * reschedules itself until cancelSwitch or the next setTips clears its queue. Each switch fills
 * the hidden view via showTip, which advances tipIndex, and the parity of that index decides which
 * view enters and which one is hidden when the entering animation ends.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.welreno.im.R
import com.welreno.im.api.bean.ImCommendDetailBean

class ImCommentBannerView : LinearLayout {
    constructor(context: Context) : super(context) {
        this.context = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
        init()
    }

    private var context: Context? = null
    /** 停留时间 */
    private val switchInterval = 3000
    /** 动画时间 */
    private val animDuration = 500
    /** 进场的view */
    private var inView: View? = null
    /** 出场的view */
    private var outView: View? = null
    /** 列表 */
    private var tips: ArrayList<ImCommendDetailBean>? = null
    /** 进场动画 */
    private var inAnimation: Animation? = null
    /** 出场动画 */
    private var outAnimation: Animation? = null
    private var inType = 0
    private val outType = 1

    /** 上次展示时间 */
    private var lastShowTime: Long = 0
    /** 用于切换的index */
    private var tipIndex = 0

    /**
     * Maps view ids to results of findViewById so repeated text updates skip the tree search.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Each message performs one switch and then posts the next one, so the loop stops only when
     * its queue is cleared.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            switchTip()
            sendMessageDelayed(Message(), switchInterval.toLong())
        }

    }

    /**
     * A miss is searched in the tree and stored; since a stored null reads back as a miss, an
     * absent id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun cancelSwitch() {
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * A null or empty list hides the banner but keeps its space in the layout; any earlier tips
     * are replaced, not appended.
     */
    fun setTips(tips: ArrayList<ImCommendDetailBean>?) {
        handler.removeCallbacksAndMessages(null)
        if (tips == null || tips.isEmpty() || tips.size == 0) {
            visibility = View.INVISIBLE
            return
        } else {
            this.visibility = View.VISIBLE
            if (this.tips == null) {
                this.tips = ArrayList<ImCommendDetailBean>()
            } else {
                (this.tips as ArrayList<ImCommendDetailBean>).clear()
            }
            (this.tips as ArrayList<ImCommendDetailBean>).addAll(tips)
            tipIndex = 0
            // Fills outView with the first tip and leaves tipIndex at 1, so the switch below runs
            // its odd branch and brings in the second tip.
            showTip(outType)
            switchTip()
            handler.sendMessageDelayed(Message(), switchInterval.toLong())
        }
    }

    /**
     * tipIndex counts up without reset and the modulo wraps it: with three tips, indexes 0, 1, 2,
     * 3 yield tips 0, 1, 2, 0, and with one tip every call yields the same tip.
     */
    private fun getNextTip(): ImCommendDetailBean? {
        if (tips == null) return null
        if (tips?.isEmpty()!!) return null
        return tips!!.get(tipIndex++ % tips!!.size)
    }

    /**
     * Runs after showTip has advanced the index: an even index means the last switch brought
     * inView in, so outView is hidden, and an odd one hides inView.
     */
    private fun hideInactiveView() {
        (if ((tipIndex % 2 == 0)) outView else inView)?.visibility = View.INVISIBLE
    }


    private fun initAnimations() {
        // Offsets are fractions of the view's own height; this one moves from rest to one full
        // height above.
        outAnimation = createTranslateAnimation(0f, -1f)
        // Starts one full height below and ends at rest; its end callback hides the view that just
        // left.
        inAnimation = createTranslateAnimation(1f, 0f)
        inAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                hideInactiveView()
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }


    private fun createTranslateAnimation(fromYValue: Float, toYValue: Float): Animation {
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                fromYValue, Animation.RELATIVE_TO_SELF, toYValue)

        animation.duration = animDuration.toLong()
        animation.interpolator = DecelerateInterpolator()
        return animation
    }


    /**
     * Fills the texts of the chosen child with the next tip and makes that child open the tip's
     * commentUrl when tapped; with no tips nothing changes.
     */
    private fun showTip(type: Int) {
        val tip = getNextTip() ?: return
        if (context == null) return
        var tipTargetView: View?
        when (type) {
            inType -> {
                ((findCachedView(R.id.tv_in_comment_desc) as TextView)).text = tip.commentContent
                ((findCachedView(R.id.tv_in_content_before) as TextView)).text = maskNickName(tip.nickName)
                tipTargetView = inView ?: return
            }
            outType -> {
                ((findCachedView(R.id.tv_out_comment_desc) as TextView)).text = tip.commentContent
                ((findCachedView(R.id.tv_out_content_before) as TextView)).text = maskNickName(tip.nickName)
                tipTargetView = outView ?: return
            }
            else -> return
        }
        // The listener captures this tip, so a tap opens the page of whichever tip was last put
        // into this view.
        tipTargetView.setOnClickListener {
            val params = H5Params(tip.commentUrl, "")
            context?.let { NewH5Activity.start(it, params) }
        }

    }

    /**
     * Both children are made visible first so the leaving view stays drawn during its slide. With
     * tipIndex 2 the even branch fills outView with tips[2 % size], moves inView up and out and
     * brings outView in from below.
     */
    private fun switchTip() {
        inView?.visibility = View.VISIBLE
        outView?.visibility = View.VISIBLE
        var targetOutView: View?
        if ((tipIndex % 2 == 0)) {
            showTip(outType)
            inView?.startAnimation(outAnimation)
            outView?.startAnimation(inAnimation)
            targetOutView = inView
        } else {
            showTip(inType)
            outView?.startAnimation(outAnimation)
            inView?.startAnimation(inAnimation)
            targetOutView = outView
        }
        bringChildToFront(targetOutView)
    }

    private fun init() {
        initViews()
        initAnimations()
    }

    /**
     * @desc 脱敏
     */
    private fun maskNickName(nickName: String?): String {
        var masked = StringBuffer()
        // Keeps only the first character: "Kotlin" becomes "K**：", and a null or empty name gives
        // just "**：".
        if (nickName != null && !TextUtils.isEmpty(nickName)) {
            masked.append(nickName[0])
        }
        masked.append("**：")
        return masked.toString()
    }

    /**
     * Both tip layouts are inflated without a parent and then added to the same FrameLayout, so
     * inView, added last, starts on top.
     */
    private fun initViews() {
        orientation = HORIZONTAL
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.im_real_view_left, this)
        outView = View.inflate(context, R.layout.im_real_view_out, null)
        inView = View.inflate(context, R.layout.im_real_view_in, null)
        (findCachedView(R.id.imRealViewLeftFrameLayout) as FrameLayout).addView(outView)
        (findCachedView(R.id.imRealViewLeftFrameLayout) as FrameLayout).addView(inView)
        setLayoutParams(layoutParams)
    }

    /**
     * Later findCachedView calls search the tree again and refill the cache.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

}
