/*
 * Shows a popup that lists red packets plus a separate row for using none. The constructor copies
 * the given list and builds the window. refreshContentViews keeps one row per packet under
 * ll_content, and refreshChecks binds each row and marks the selected one. Every pick goes through
 * selectRedPacket, which reports to the listener, stores the index and dismisses.
 */
package com.welreno.ydl_pay.pay.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.utils.FastClickUtil
import com.welreno.common.tools.DensityUtils
import com.welreno.common.view.popup.PopupHelper
import com.welreno.ydl_pay.R
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean

class RedPacketPopup(mActivity: Activity, list: ArrayList<RedPacketBean>?, onSelectListener: RedPacketSelectListener) : PopupHelper(mActivity) {

    var redPacketList: ArrayList<RedPacketBean>? = null

    var selectListener: RedPacketSelectListener? = null

    /**
     * Starts at 0, so the first packet shows checked until a pick changes it.
     */
    private var selectedIndex = 0//-1表示不使用红包

    /**
     * Copies the packets into the popup's own list before init() builds the rows, since the rows
     * are sized from that list.
     */
    init {
        if (redPacketList == null) {
            redPacketList = ArrayList()
        } else {
            redPacketList!!.clear()
        }
        list?.let { redPacketList!!.addAll(list) }
        init()
        selectListener = onSelectListener
    }

    /**
     * Position is the packet's index in redPacketList, or -1 with a null bean for the not-use row;
     * refreshChecks reads the stored index on the next refresh.
     */
    private fun selectRedPacket(bean: RedPacketBean?, position: Int) {
        selectListener?.onSelected(bean)
        selectedIndex = position
        dismiss()
    }


    /**
     * Child 0 of ll_content is not a packet row, so rows sit at indices 1 to childCount - 1, and
     * the target is childCount - 1 equal to the list size.
     */
    private fun refreshContentViews(view: View) {
        val mainContent = view.findViewById<LinearLayout>(R.id.ll_content)
        if (mainContent.childCount - 1 < redPacketList!!.size) {
            var i = 0
            val size = redPacketList!!.size
            while (i < size) {
                // Padding is read before i advances, so only the row added when i was 0 gets 20dp.
                // Example: 1 child and 3 packets adds rows as i becomes 1, 2 and 3, ending with 4
                // children.
                val paddingBottom = if (i == 0) DensityUtils.dip2px(20f) else 0
                i++
                if (i > mainContent.childCount - 1)
                    mainContent.addView(RedPacketView(getActivity()!!, paddingBottom))
            }
        } else {
            val surplus = mainContent.childCount - 1 - redPacketList!!.size
            if (surplus == 0) {
                return;
            }
            //移除多余的View
            val start = mainContent.childCount - surplus
            val end = mainContent.childCount - 1
            for (i in end downTo start) {
                mainContent.removeViewAt(i)
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun init() {
        super.init()

        setAnchorView(LayoutInflater.from(getActivity()).inflate(R.layout.pay_redpacket_pop_layout, null, false))
        getPopupWindow()!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is 66% of the screen height, truncated to whole pixels.
        getPopupWindow()!!.height = (FastClickUtil.getScreenHeight(getActivity()) * 0.66).toInt()
        getPopupWindow()!!.setBackgroundDrawable(BitmapDrawable())
        getPopupWindow()!!.setOnDismissListener(this)
        getPopupWindow()!!.contentView = getAnchorView()
        refreshContentViews(getAnchorView()!!)
        refreshChecks()
        val notUse = getAnchorView()?.findViewById<RelativeLayout>(R.id.rl_notUse)
        if (notUse != null) {
            notUse.setOnClickListener { view ->
                ClickTracker.onClick(view)
                // The not-use row reports a null bean and index -1, which refreshChecks shows
                // through imgCheck.
                selectRedPacket(null, -1)
            }
        }
    }

    fun refreshChecks() {
        //不使用红包按钮
        if (selectedIndex == -1) {
            getAnchorView()!!.findViewById<ImageView>(R.id.imgCheck).visibility = View.VISIBLE
        } else {
            getAnchorView()!!.findViewById<ImageView>(R.id.imgCheck).visibility = View.INVISIBLE
        }
        //红包按钮
        val mainContent = getAnchorView()!!.findViewById<LinearLayout>(R.id.ll_content)
        var i = 0
        val size = redPacketList!!.size
        while (i < size) {
            // Row i is child i + 1 because child 0 is not a packet row; children that are not
            // RedPacketView are skipped.
            val child = mainContent.getChildAt(i + 1)
            if (child is RedPacketView) {
                child.bind(redPacketList!![i], i, object : RedPacketView.OnCheckedListener {
                    override fun checked(bean: RedPacketBean, position: Int) {
                        selectRedPacket(bean, position)
                    }
                })
                child.setChecked(selectedIndex == i)
            }
            i++
        }

    }

    /** Brings the rows and the check marks in line with the list before the popup shows again. */
    fun update() {
        refreshContentViews(getAnchorView()!!)
        refreshChecks()
    }

    /** Closes the popup if it shows and lets go of the listener and the packets. */
    fun release() {
        if (getPopupWindow()?.isShowing == true) dismiss()
        selectListener = null
        redPacketList?.clear()
    }

    interface RedPacketSelectListener {
        fun onSelected(bean: RedPacketBean?)
    }

}
