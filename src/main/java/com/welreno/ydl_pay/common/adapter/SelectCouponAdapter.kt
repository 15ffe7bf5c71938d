/*
 * Shows a coupon picker in a RecyclerView: an optional header view, then a titled section of
 * usable coupons and a titled section of unusable coupons. The item count and each view type are
 * worked out from the two counts in the coupon list, plus a one-slot offset when a header is set.
 * Binding reverses that mapping to index into the available or unAvailable list. Tapping a usable
 * coupon clears hasSelected on the others so at most one stays selected, records a tracking event,
 * redraws every row and passes the coupon, or null on deselect, to the callback.
 */
package com.welreno.ydl_pay.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obtenia.burypointlib.ClickTracker
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.CouponStat
import com.welreno.ydl_pay.common.bean.Coupon
import com.welreno.ydl_pay.common.bean.CouponList
import com.welreno.ydl_pay.common.http.UserSession
import com.welreno.ydl_pay.common.widget.CouponInfoDetailView

/**
 * Clicks change hasSelected on the coupons in couponListBean directly, so the caller sees the
 * selection both through the event callback and in the list itself.
 */
class SelectCouponAdapter(var couponListBean: CouponList, var context: Context, var event: (Coupon?) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   private var headView: View? = null

   /**
    * Returns 1 when a header is shown and 0 otherwise; every position calculation below adds or
    * subtracts this.
    */
   private fun headOffset(): Int {
      return if (headView == null) 0 else 1
   }

   override fun getItemCount(): Int {
      // Example: 3 usable, 2 unusable, with a header gives 3+2+2+1 = 8 rows: header, usable title,
      // three coupons, unusable title, two coupons. With no usable coupons only one title is
      // added; with usable coupons both titles are counted even when the unusable count is 0.
      var count = couponListBean.availableCount + couponListBean.unAvailableCount
      if (count > 0) {
          count = if (couponListBean.availableCount == 0) {
             count + 1
          } else {
             count + 2
          }
          count += headOffset()

         return count
      }
      // An empty coupon list still shows the header row if one is set.
      return 0 + headOffset()
   }

   /**
    * Inverts getItemCount's layout, and each boundary moves down by one when there is a header.
    * With 3 usable coupons and a header, position 1 is the usable title, 2 to 4 are usable
    * coupons, 5 is the unusable title and 6 onward are unusable coupons.
    */
   override fun getItemViewType(position: Int): Int {
      if (headOffset() > 0) {
         if (position == 0) {
            return TYPE_HEADER
         } else if (couponListBean.availableCount != 0) {
            return if (position == 1) {
               TYPE_AVAILABLE_TITLE
            } else if (position > 1 && position <= couponListBean.availableCount +1) {
               TYPE_AVAILABLE
            } else if (position == couponListBean.availableCount + 2) {
               TYPE_UNAVAILABLE_TITLE
            } else {
               TYPE_UNAVAILABLE
            }
            //可用
         } else {
            return if (position == 1) {
               TYPE_UNAVAILABLE_TITLE
            } else {
               TYPE_UNAVAILABLE
            }
            //不可用
         }
      } else {
         if (couponListBean.availableCount != 0) {
            return if (position == 0) {
               TYPE_AVAILABLE_TITLE
            } else if (position > 0 && position <= couponListBean.availableCount) {
               TYPE_AVAILABLE
            } else if (position == couponListBean.availableCount + 1) {
               TYPE_UNAVAILABLE_TITLE
            } else {
               TYPE_UNAVAILABLE
            }
            //可用
         } else {
            return if (position == 0) {
               TYPE_UNAVAILABLE_TITLE
            } else {
               TYPE_UNAVAILABLE
            }
            //不可用
         }
      }
   }

   @SuppressLint("SetTextI18n")
   override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, p: Int) {
      var position = p
      val itemViewType = getItemViewType(position)
      when (itemViewType) {
         TYPE_AVAILABLE_TITLE -> (holder as TitleViewHolder).textView!!.text = "可用券(${couponListBean.availableCount})"
         TYPE_UNAVAILABLE_TITLE -> (holder as TitleViewHolder).textView!!.text = "不可用券(${couponListBean.unAvailableCount})"
         TYPE_AVAILABLE -> {
            // Removes the header slot, and the extra -1 below skips the title: position 2 with a
            // header gives realPosition 1 and index 0.
            val realPosition= if (headOffset() != 0) position - 1 else position
            (holder as CouponViewHolder).detailView.setData(couponListBean.available[realPosition - 1],true)
            // The listener keeps the realPosition from this bind; notifyDataSetChanged rebinds the
            // rows and sets new listeners.
            holder.detailView.setOnClickListener { view ->
               ClickTracker.onClick(view)
               // Selecting first clears every usable coupon so only the tapped one stays selected;
               // tapping the selected one deselects it and reports null.
               if (couponListBean.available[realPosition - 1].hasSelected != 1) {
                  val size = couponListBean.available.size
                  for (i in 0 until size) {
                      couponListBean.available[i].hasSelected = 0
                  }
                   couponListBean.available[realPosition - 1].hasSelected = 1
                  CouponStat.Tracker.track(UserSession.getUserId(), "course_coupon_page", "course_coupon_click", "", "", couponListBean.available[realPosition - 1].id )
                  notifyDataSetChanged()
                  event(couponListBean.available[realPosition - 1])
               } else {
                   couponListBean.available[realPosition - 1].hasSelected = 0
                  // The coupon id is sent only on select; a deselect sends an empty id.
                  CouponStat.Tracker.track(UserSession.getUserId(), "course_coupon_page", "course_coupon_click", "", "", "" )
                  notifyDataSetChanged()
                  event(null)

               }
            }
         }
         TYPE_UNAVAILABLE -> {
            // The unusable index also removes the title and, when usable coupons exist, their
            // count and both titles: position 6 with a header becomes 5, then 5-3-2 = 0.
            if (headOffset() != 0) position--
            if (couponListBean.unAvailableCount > 0) {
               if (couponListBean.availableCount == 0) {
                  (holder as CouponViewHolder).detailView.setData(couponListBean.unAvailable[position - 1],false)
               } else {
                  (holder as CouponViewHolder).detailView.setData(couponListBean.unAvailable[position - couponListBean.availableCount - 2],false)
               }
            }
         }
      }
   }

   override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
         // getItemViewType returns TYPE_HEADER only while headView is set, so the non-null
         // assertion holds on this path.
         TYPE_HEADER -> HeaderViewHolder(headView!!)
         // Inflated with no parent, so the layout root's layout parameters are not applied against
         // the RecyclerView.
         TYPE_AVAILABLE_TITLE -> TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_title, null))
         TYPE_UNAVAILABLE_TITLE -> TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_title, null))
         TYPE_AVAILABLE -> CouponViewHolder(CouponInfoDetailView(context))
         TYPE_UNAVAILABLE ->  CouponViewHolder( CouponInfoDetailView(context))
         else -> TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_title, null))
      }
   }

   /**
    * getItemCount and getItemViewType read headView on every call, so setting it moves every later
    * position down by one.
    */
   fun setHeadView(headView: View) {
      this.headView = headView
   }

   inner class TitleViewHolder(val titleView: View) : RecyclerView.ViewHolder(titleView) {
      var textView:TextView? = titleView.findViewById<TextView>(R.id.tv_title)
   }

   inner class HeaderViewHolder(var headerView: View) : RecyclerView.ViewHolder(headerView)

   inner class CouponViewHolder(var detailView: CouponInfoDetailView) : RecyclerView.ViewHolder(detailView)


   companion object {
      /**
       * Distinct from 0 to 3, so the header type never matches a section type.
       */
      const val TYPE_HEADER = 1024
      const val TYPE_AVAILABLE_TITLE = 0
      const val TYPE_AVAILABLE = 1
      const val TYPE_UNAVAILABLE_TITLE = 2
      const val TYPE_UNAVAILABLE = 3
   }


}
