/*
 * Shows a two-slot rotating banner of real-test tips, where two stacked item views take turns
 * sliding up out of view and up into place. updateTips copies the list, resets the index and
 * starts a main-looper Handler loop that runs startSwitchAnimation every two seconds until
 * stopSwitching or the next updateTips clears the queue. Each switch binds the next tip into the
 * entering slot. getNextTip post-increments tipIndex, and hideCurrentView reads it afterwards to
 * pick the view that left.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import java.util.ArrayList
import java.util.HashMap

/**
 * 测试首页 - 真人测试 View
 *
 * 双槽位滚动：out/in 两个 item 各带独立的标题和名字，轮换时整体承载动画。
 */
class TestHomeRealTestView(
    mContext: Context,
    testHomeEvent: TestHomeEvent
) : FrameLayout(mContext) {
    private lateinit var outView: View
    private lateinit var inView: View
    private lateinit var exitAnimation: Animation
    private lateinit var enterAnimation: Animation
    private var inSlotId: Int = 0
    private val outSlotId: Int = 1
    private var event: TestHomeEvent = testHomeEvent
        private set
    private var tipIndex = 0
    private var switchTime: Long = 0L
    /**
     * Created on the first findCachedView call; clearViewCache empties it, so later lookups search
     * the hierarchy again.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var tipList: MutableList<TestHomeBodyBean>? = null
    private val switchDelay = 2000

    private val animationDuration = 500
    /**
     * Each message runs one switch and posts the next one, so a single message keeps the loop
     * going until removeCallbacksAndMessages(null) clears it.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message?) {
            super.handleMessage(msg)
            startSwitchAnimation()
            sendMessageDelayed(
                android.os.Message(),
                switchDelay.toLong()
            )
        }
    }

    init {
        initViews()
        initAnimations()
    }

    private fun initViews() {
        val lp =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        outView = inflate(
            context,
            R.layout.tests_testhome_realtest_view_out,
            null
        )
        inView = inflate(
            context,
            R.layout.tests_testhome_realtest_view_in,
            null
        )
        addView(outView)
        addView(inView)
        layoutParams = lp
    }

    private fun initAnimations() {
        // 出屏：以自身高度为位移距离
        exitAnimation = createSlideAnimation(
            0f,
            -1f
        )
        // Starts one own height below its resting place while the exit animation lifts the other
        // view by one height.
        enterAnimation = createSlideAnimation(
            1f,
            0f
        )
        enterAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // 动画结束后隐藏已移出的一项
                hideCurrentView()
            }
        })
    }

    private fun createSlideAnimation(from: Float, to: Float): Animation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from,
            Animation.RELATIVE_TO_SELF, to
        ).apply {
            duration = this@TestHomeRealTestView.animationDuration.toLong()
            interpolator = DecelerateInterpolator()
        }
    }

    private fun hideCurrentView() {
        // By now bindTip has advanced tipIndex, so its parity names the view that exited. Example:
        // a switch starting at index 2 fills outView, leaves index 3, and this hides inView.
        val view = if (tipIndex % 2 == 0) outView else inView
        view.visibility = View.INVISIBLE
    }

    private fun getNextTip(): TestHomeBodyBean? {
        val list = tipList ?: return null
        if (list.isEmpty()) return null
        // Reads, then increments, wrapping by the list size; with three tips, index 4 returns item
        // 1 and leaves index 5.
        return list[tipIndex++ % list.size]
    }

    /**
     * 格式化名字展示
     * @param name 真人的名字
     * @return 格式化后的展示文本
     */
    private fun formatName(name: String): String {
        // Joins the just-string, the name and the test-string with single spaces.
        return "${resources.getString(R.string.tests_testhome_just)} $name ${resources.getString(R.string.tests_testhome_test)}"
    }

    private fun startSwitchAnimation() {
        inView.visibility = View.VISIBLE
        outView.visibility = View.VISIBLE

        val targetViewToBringFront: View
        // An even index fills outView and slides it in while inView leaves; an odd index does the
        // reverse. The leaving view then moves to the end of the child list, so it draws above the
        // entering one.
        if (tipIndex % 2 == 0) {
            bindTip(outSlotId)
            inView.startAnimation(exitAnimation)
            outView.startAnimation(enterAnimation)
            targetViewToBringFront = inView
        } else {
            bindTip(inSlotId)
            outView.startAnimation(exitAnimation)
            inView.startAnimation(enterAnimation)
            targetViewToBringFront = outView
        }
        bringChildToFront(targetViewToBringFront)
    }

    private fun bindTip(slotId: Int) {
        val tip = getNextTip() ?: return
        when (slotId) {
            inSlotId -> {
                (findCachedView(R.id.tv_title_in) as TextView).text = tip.getRealTestTitle()
                (findCachedView(R.id.tv_name_in) as TextView).text =
                    formatName(tip.getRealTestName())
                // Replaced on every bind and capturing this tip, so a tap opens the link of the
                // tip the slot currently shows.
                inView.setOnClickListener {
                    ClickTracker.onClick(it)
                    event.openLink(
                        tip.getRealTestLinkUrl(),
                        tip.getRealTestTitle()
                    )
                }
            }

            outSlotId -> {
                (findCachedView(R.id.tv_title_out) as TextView).text = tip.getRealTestTitle()
                (findCachedView(R.id.tv_name_out) as TextView).text =
                    formatName(tip.getRealTestName())
                outView.setOnClickListener {
                    ClickTracker.onClick(it)
                    event.openLink(
                        tip.getRealTestLinkUrl(),
                        tip.getRealTestTitle()
                    )
                }
            }
        }
    }

    /**
     * 缓存 findViewById 的结果
     */
    fun findCachedView(id: Int): View {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache.getOrPut(id) {
            findViewById(id)
        }
    }

    /**
     * 停止滚动
     */
    fun stopSwitching() {
        // Drops only queued switch messages; an animation already started still runs to its end.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 更新tips
     */
    fun updateTips(
        list: List<TestHomeBodyBean>
    ) {
        // 先停止滚动
        handler.removeCallbacksAndMessages(null)
        // An empty list hides the whole view and leaves the loop stopped.
        if (list.isEmpty()) {
            visibility = GONE
            return
        } else {
            visibility = VISIBLE
        }
        // 赋值
        val target = tipList ?: ArrayList<TestHomeBodyBean>().also { tipList = it }
        // Copies into the held list, so later changes to the caller's list are not seen.
        target.clear(); target.addAll(list)
        // 初始化
        tipIndex = 0
        // With tips A, B, C, A goes into outView and the index becomes 1. The switch that follows
        // sees an odd index, puts B into inView and slides it over A. Two seconds later, C goes
        // into outView.
        bindTip(outSlotId)
        startSwitchAnimation()
        handler.sendMessageDelayed(
            android.os.Message(),
            this.switchDelay.toLong()
        )
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
