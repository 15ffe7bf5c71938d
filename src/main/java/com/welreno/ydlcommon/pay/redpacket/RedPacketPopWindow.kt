/*
 * Shows a popup with one selectable card per red packet plus a "not use" row, and reports the
 * chosen packet, or null, to OnSelectListener. Construction copies the given list, and
 * initPopupwindow then sizes the window and inflates the layout. It has createView grow or shrink
 * the card rows to match the list, and has bindData fill them. Every tap goes through
 * selectRedPacket, which notifies the listener, stores the index in selectIndex and dismisses the
 * popup.
 */
package com.welreno.ydlcommon.pay.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.welreno.common.tools.RxImageTool
import com.welreno.common.view.popupwindow.BasePopupWindow
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.utils.Utils

class RedPacketPopWindow(mActivity: Activity, dataList: ArrayList<RedPacketBean>?, onSelectListener: OnSelectListener) : BasePopupWindow(mActivity) {

    /**
     * Index of the chosen card in list, or -1 for the "not use" row; because it starts at 0, the
     * first card shows as checked on the first bind.
     */
    private var selectIndex: Int = 0//选中的红包序号

    var list: ArrayList<RedPacketBean>? = null

    //选中红包的回调
    var listener: OnSelectListener? = null

    init {
        if (list == null) {
            list = arrayListOf()
        } else {
            list!!.clear()
        }
        if (null != dataList) {
            list!!.addAll(dataList)
        }
        initPopupwindow()
        this.listener = onSelectListener
    }

    @SuppressLint("InflateParams")
    override fun initPopupwindow() {
        super.initPopupwindow()
        mView = LayoutInflater.from(mContext).inflate(R.layout.redpacket_pop_layout, null, false)

        //设置mathc_parent可以修改此处
        popupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window spans the full width and 66% of the screen height, so a 1,500 px tall screen
        // gives 990 px.
        popupWindow!!.height = (Utils.getScreenHeight(mContext!!) * 0.66).toInt()
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.setOnDismissListener(this)
        popupWindow!!.contentView = mView
        createView(mView!!)
        bindData()
        //点击不使用
        mView?.findViewById<RelativeLayout>(R.id.rl_notUse)?.setOnClickListener {
            selectRedPacket(null, -1)
        }
    }

    private fun createView(view: View) {
        // Child 0 of ll_content is not a card, so childCount - 1 is the number of card rows;
        // bindData relies on the same offset when it reads child index + 1.
        val llContent = view.findViewById<LinearLayout>(R.id.ll_content)

        //如果列表的数量多于UI的数量，需要添加缺少的控件
        if (llContent.childCount - 1 < list!!.size) {
            list!!.forEachIndexed { index, _ ->
                var topMargin = 0
                if (0 == index) {
                    topMargin = RxImageTool.dip2px(20f)
                }
                if (index + 1 > llContent.childCount - 1) {
                    llContent.addView(RedPacketView(mContext!!, topMargin))
                }
            }
        } else if (llContent.childCount - 1 - list!!.size != 0) {
            //如果数量不大于UI的数量，需要进行移除不需要显示的数量
            val count = llContent.childCount - 1 - list!!.size
            // Surplus cards are removed from the end. With five children and two packets, count is
            // 2 and children 4 and 3 are removed, which keeps child 0 and two cards.
            val start = llContent.childCount - 1
            val end = llContent.childCount - count
            //如果当前列表的数量小于当前页面的数量，需要进行页面的移除
            for (i in start downTo end) {
                llContent.removeViewAt(i)
            }
        }

    }

    fun bindData() {
        //选中“不使用”时显示其勾选标记
        if (selectIndex == -1) {
            mView!!.findViewById<ImageView>(R.id.imgCheck).visibility = View.VISIBLE
        } else {
            mView!!.findViewById<ImageView>(R.id.imgCheck).visibility = View.INVISIBLE
        }

        val llContent = mView!!.findViewById<LinearLayout>(R.id.ll_content)
        list!!.forEachIndexed { index, _ ->
            val child = llContent.getChildAt(index + 1)
            if (child is RedPacketView) {
                child.initData(list!![index], index, object : RedPacketView.ICheckedListener {
                    override fun checked(bean: RedPacketBean, position: Int) {
                        selectRedPacket(bean, position)
                    }
                })
                child.checked(selectIndex == index)
            }
        }
    }

    /**
     * Both the card taps and the "not use" row (which passes null and -1) end here; the new
     * selectIndex only shows on a later bindData call.
     */
    private fun selectRedPacket(bean: RedPacketBean?, position: Int) {
        if (null != listener) {
            listener!!.select(bean)
        }
        selectIndex = position
        dismiss()
    }

    interface OnSelectListener {
        fun select(bean: RedPacketBean?)
    }
}
