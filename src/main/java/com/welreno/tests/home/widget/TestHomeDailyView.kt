/*
 * Shows a titled daily section on the test home screen. setDataBean hides the view when the bean's
 * body is null or empty; otherwise it stores the bean and calls refresh. refresh sets the title,
 * creates or updates a TestHomeDailyHorizoView below the title, then adds one divider below it.
 * couponMoney reaches the daily view only during refresh, so it should be set beforehand.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.welreno.common.tools.DensityUtils
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.presenter2.HomeContract
import com.obtenia.burypointlib.ClickTracker

class TestHomeDailyView : RelativeLayout {
    private var dataBean: TestHomeBean? = null
    private  var event: TestHomeEvent
    private var presenter: HomeContract.View2
    /**
     * Keeps addDividerLine to a single divider however often refresh runs.
     */
    private var lineAdded = false
    private var inflatedView: View? = null
    var couponMoney = ""

    constructor(mContext: Context, testHomeEvent: TestHomeEvent, testHomeView: HomeContract.View2) : super(mContext) {
        presenter = testHomeView
        event = testHomeEvent
        initView()
    }

    private fun addDividerLine() {
        if(lineAdded){
            return
        }else{
            lineAdded = true
        }
        val lineParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(9f))
        val line = View(context)
        line.setBackgroundColor(resources.getColor(R.color.tests_testhome_line))
        lineParams.addRule(RelativeLayout.BELOW, R.id.tests_testhome_daily)
        line.layoutParams = lineParams
        addView(line)
    }

    private fun updateTitle() {
        findViewById<TextView>(R.id.tv_title).text = if (dataBean == null) "" else dataBean!!.head!!.title
    }

    private fun updateDailyView() {
        // After the first refresh the children end with the daily view and then the divider, so
        // the daily view is second from last; on the first call that slot holds something else and
        // a new view is built.
        val view = getChildAt(childCount - 2)
        if (view is TestHomeDailyHorizoView) {//如果已存在View(注意，我们进行了addDividerLine()操作，所以需要它进行-2操作)
            view.couponMoney = couponMoney
            view.bindItems(dataBean!!.body!!)//刷新数据
        } else {//如果不存在
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            val daily = TestHomeDailyHorizoView(context, event)
            daily.id = R.id.tests_testhome_daily
            daily.couponMoney = couponMoney

            //初始化数据
            daily.bindItems(dataBean!!.body!!)

            lp.addRule(RelativeLayout.BELOW, R.id.tv_title)
            lp.leftMargin = DensityUtils.dpToPx(9f)
            daily.layoutParams = lp
            addView(daily)
        }

    }

    private fun initView() {
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        inflatedView = View.inflate(context, R.layout.tests_testhome_daily_view, this)
        // Tapping the right-hand text records the click, then asks the presenter to show its empty
        // state.
        findViewById<TextView>(R.id.tests_testhome_dailyRight).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ClickTracker.onClick(v)
                presenter.showEmpty()
            }
        })

    }

    fun refresh() {
        updateTitle()
        updateDailyView()
        // Runs after updateDailyView so the divider is added last and can be placed below the
        // daily view.
        addDividerLine()
    }

    fun setDataBean(dataBean: TestHomeBean) {
        if (dataBean.body == null || dataBean.body.isEmpty()) {
            visibility = View.GONE
            return
        }
        //显示当前View
        visibility = View.VISIBLE
        this.dataBean = dataBean
        //刷新视图
        refresh()
    }
}
