/*
 * Shows a list of red-packet coupons in a RecyclerView, one inflated row per RedPacketBean.
 * Callers push data through updateData, which replaces the adapter's own list and redraws.
 * onBindViewHolder then fills each ViewHolder with price, title and validity text, plus a style
 * chosen from status and expiry. Each row's rule header toggles a detail card and spins an arrow
 * through roateAnim. The use button switches the home screen to a category tab, routes to the main
 * page and finishes the host, so the constructor's context must be an Activity.
 */
package com.jalvitra.welreno_atk4.homepage.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.welreno.test.util.impl.IEventImpl

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.welreno_atk4.R
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean

class TestRedPacketAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept for the use-button click, where it is cast to Activity and finished.
     */
    private val context: Context?
    var mCouponList: ArrayList<RedPacketBean>

    init {
        this.context = context
        mCouponList = ArrayList()
    }

    /**
     * 刷新数据
     */
    fun updateData(useList: java.util.ArrayList<RedPacketBean>?) {
        // Contents are copied into the adapter's own list, so later changes to the caller's list
        // do not show until the next call, and a null argument leaves the list empty.
        mCouponList.clear()
        useList?.let { mCouponList.addAll(it) }
        notifyDataSetChanged()
    }



    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // parent is force-unwrapped, so a null parent throws; attachToRoot is false because
        // RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_red_packet, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = mCouponList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val bean = mCouponList[position]
        holder as ViewHolder
        //设置价格
        holder.mPriceTv.text = "￥${bean.coupon_money}"
        // 设置标题
        if (!TextUtils.isEmpty(bean.title))
            holder.mTitleTv.text = bean.title
        else
            holder.mTitleTv.text = ""

        val timeBuffer = StringBuffer()
        // A null or non-1 use_type means a dated coupon: use_type 2 gives "有效期至" followed by
        // use_time_end, and only use_type 1 reads "永久有效".
        if (bean.use_type == null || 1 != bean.use_type) {
            timeBuffer.append("有效期至").append(bean.use_time_end)
        } else {
            timeBuffer.append("永久有效")
        }
        holder.mDurationTv.text = timeBuffer.toString()

        holder.mRuleRl.setOnClickListener {
            // The card's visibility at click time decides the direction: a hidden card opens and
            // the arrow turns from 0 to 180 degrees, while a shown card closes and it turns from
            // 180 to 360.
            if (holder.mRuleDetailCv.visibility == View.GONE) {
                holder.mRuleDetailCv.visibility = View.VISIBLE
                roateAnim(holder.mRoateImageView, true)
            } else {
                holder.mRuleDetailCv.visibility = View.GONE
                roateAnim(holder.mRoateImageView, false)
            }
        }

        // 根据状态 UI 展示不一样(2:可使用, 3:已使用)
        if (bean.status == 2) {
            holder.mBackground.setBackgroundResource(R.mipmap.item_coupon_background)
            holder.mOtherStatus.visibility = View.GONE
            holder.mUseTv.visibility = View.VISIBLE
        } else if (bean.status == 3) {
            holder.mBackground.setBackgroundResource(R.mipmap.item_unuse_coupon_background)
            holder.mOtherStatus.visibility = View.VISIBLE
            holder.mUseTv.visibility = View.GONE
            //已使用
            holder.mOtherStatus.text = "已使用"
        }
        // 判断优惠券是否过期, 若已过期 UI 样式也是不可用
        val expired = bean.isExpired
        // isExpired is force-unwrapped, so a null value throws during binding. This runs after the
        // status branch, so an expired coupon with status 2 still ends up greyed out with "已过期"
        // and no use button.
        if (expired!!) {
            holder.mBackground.setBackgroundResource(R.mipmap.item_unuse_coupon_background)
            holder.mOtherStatus.visibility = View.VISIBLE
            holder.mUseTv.visibility = View.GONE
            //已过期
            holder.mOtherStatus.text = "已过期"
        }

        holder.mUseTv.setOnClickListener {
            // Tab 7 is selected before routing. SINGLE_TOP with CLEAR_TOP brings back an existing
            // main page and drops the screens above it, and then this Activity finishes.
            IEventImpl().selectHomeCategoryTab(7)
            ARouter.getInstance().build("/test/main")
                    .withString("CHOOSE_CATEGORY_TAB","")
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation()
            (context as Activity).finish()
        }
    }

    companion object {
        var STATUS_USE = 0
        var STATUS_UNUSE = 1
    }

    fun checkStatus(position: Int) {
        // 仅校验选中状态不为空
        for (i in mCouponList.indices) {
            //选择
            if (position == i) {
                // Whatever position is passed, each item's selected is force-unwrapped and left
                // unchanged, so a null value throws NullPointerException before the redraw.
                mCouponList[position].selected!!
            } else {//非选择
                mCouponList[i].selected!!
            }

        }
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets their text,
     * visibility and background.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mPriceTv: TextView = itemView.findViewById(R.id.tv_price)
        var mOtherStatus: TextView = itemView.findViewById(R.id.tv_other_status)
        var mDurationTv: TextView = itemView.findViewById(R.id.tv_duration)
        var mTitleTv: TextView = itemView.findViewById(R.id.tv_title)
        var mRuleRl: RelativeLayout = itemView.findViewById(R.id.rl_rule)
        var mRuleDetailCv: CardView = itemView.findViewById(R.id.cv_rule_detail)
        var mDetailTv: TextView = itemView.findViewById(R.id.tv_detail)
        //背景
        var mBackground: LinearLayout = itemView.findViewById(R.id.ll_background)
        var mUseTv: TextView = itemView.findViewById(R.id.tv_use)
        var mRoateImageView: ImageView = itemView.findViewById(R.id.iv_roate)
    }

    /**
     * 旋转动画
     */
    fun roateAnim(view: View, isOpen: Boolean) {
        val fromDegress: Float
        val toDegress: Float
        //开启
        if (isOpen) {
            fromDegress = 0f
            toDegress = 180f
        } else {
            fromDegress = 180f
            toDegress = 360f
        }
        // Pivots at half the width and height so the arrow spins about its centre. fillAfter keeps
        // the end angle after the 300 ms run, and a close that ends at 360 leaves the arrow
        // looking as it did at the start.
        val anim = RotateAnimation(fromDegress, toDegress, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.fillAfter = true
        anim.duration = 300
        anim.interpolator = AccelerateInterpolator()
        view.startAnimation(anim)
    }

}
