/*
 * Hosts six RoundCornerButton views from one inflated layout and reports taps by position. Each
 * constructor inflates, finds the buttons, then calls resetButtons, which must follow initViews
 * because it unwraps each button with !!. resetButtons fills mList in id order, so list index 0 to
 * 5 is the position passed to the listener.
 */
package com.welreno.user.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.welreno.user.R

class RedPacketGridView : LinearLayout {
    private var itemClickListener: OnItemClickListener? = null
    internal var rcb_01: RoundCornerButton? = null
    internal var rcb_02: RoundCornerButton? = null
    internal var rcb_03: RoundCornerButton? = null
    internal var rcb_04: RoundCornerButton? = null
    internal var rcb_05: RoundCornerButton? = null
    internal var rcb_06: RoundCornerButton? = null
    /**
     * Same list object for the view's life; getChildList hands out this live list, so a caller's
     * changes affect later setTexts and bindClickListeners calls.
     */
    internal var mList: MutableList<RoundCornerButton> = ArrayList()

    /**
     * 获取按钮列表
     *
     * @return list
     */
    fun getChildList(): MutableList<RoundCornerButton> {
        return mList
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.ui_recharge_gv, this)
        initViews()
        resetButtons()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.ui_recharge_gv, this)
        initViews()
        resetButtons()

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.ui_recharge_gv, this)
        initViews()
        resetButtons()
    }

    private fun initViews() {

        rcb_01 = findViewById(R.id.rcb_01)
        rcb_02 = findViewById(R.id.rcb_02)
        rcb_03 = findViewById(R.id.rcb_03)
        rcb_04 = findViewById(R.id.rcb_04)
        rcb_05 = findViewById(R.id.rcb_05)
        rcb_06 = findViewById(R.id.rcb_06)

    }

    fun setFirstBg(c: Int) {
        rcb_01?.setBg(c)
    }
    /**
     * 设置item按钮的点击回调
     *
     * @param itemClickListener 监听器
     */
    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * 设置按钮上面的文字
     *
     * @param names 文字列表
     */
    fun setTexts(names: List<String>) {
        val size = mList.size
        for (i in 0 until size) {
            // names must hold at least as many entries as mList (six after a reset), or get
            // throws; extra names are ignored.
            mList[i].setText(names.get(i))
        }
    }


    fun resetButtons() {
        // Clearing first keeps a repeated call from adding the buttons twice.
        mList.clear()
        mList.add(rcb_01!!)
        mList.add(rcb_02!!)
        mList.add(rcb_03!!)
        mList.add(rcb_04!!)
        mList.add(rcb_05!!)
        mList.add(rcb_06!!)

        val size = mList.size
        for (i in 0 until size) {
            mList[i].update(0,0)
        }
        // Binding again replaces each button's earlier click listener, since a View holds one.
        bindClickListeners()
    }

    /**
     * 给每个按钮添加监听器
     */
    fun bindClickListeners() {

        val size = mList.size
        for (i in 0 until size) {
            val index = i
            mList[i].setOnClickListener { view ->
                ClickTracker.onClick(view)
                // The listener is read at click time, so setItemClickListener works before or
                // after construction; with none set, only ClickTracker.onClick runs.
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(view, index)
                }
            }
        }
    }


    /**
     * Item点击回调的接口
     *
     */
    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }


}
