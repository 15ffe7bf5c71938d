/*
 * Shows a vertical list of coupons and, when opened from an order, a header row where the user
 * types an eight-character coupon code. The header and adapter only exist once setData has run: it
 * stores the list, the current selection and the course id, preselects a coupon and builds the
 * adapter. Tapping a row or applying a code both change selectedCoupon and tell the listener after
 * a 300 ms delay. The back button hands the current selectedCoupon to the listener, and
 * couponApplied decides whether the confirm button applies a code or cancels it.
 */
package com.welreno.ydl_pay.common.widget

import android.content.Context
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.obtenia.burypointlib.ClickTracker
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.adapter.SelectCouponAdapter
import com.welreno.ydl_pay.common.bean.Coupon
import com.welreno.ydl_pay.common.bean.CouponList
import com.welreno.ydl_pay.common.bean.params.CouponParam
import com.welreno.ydl_pay.common.http.PayApi
import com.welreno.ydl_pay.common.http.util.NetworkUtil2
import com.welreno.ydl_pay.common.util.PayMessageType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.view_pay_coupon.*

class PayCouponView : LinearLayout {
    // Built anew on each setData call; its row callback updates the selection.
    private var couponAdapter: SelectCouponAdapter? = null

    private var listener: CouponListener? = null
    private var confirmButton: TextView? = null
    private var headView: View? = null
    private var couponCodeInput: EditText? = null
    private var courseId: String? = null
    private var selectedCoupon: Coupon? = null
    // True while a typed code is active; it makes the next confirm tap cancel the code instead of
    // sending it.
    private var couponApplied = false
    // Kept so resetSelection can clear the row flags after a code is accepted.
    private var couponListBean: CouponList? = null


    interface CouponListener {
        fun onBackClick(coupon: Coupon?)

        fun onSelectCoupon(coupon: Coupon?)
    }

    constructor(context: Context) : super(context) {
        initView()
    }


    private fun initView() {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Inflates into this view itself, so the synthetic rl_back and rv_content lookups below
        // only work after this line.
        View.inflate(context, R.layout.view_pay_coupon, this)

        //返回上一页
        rl_back.setOnClickListener { view ->
            ClickTracker.onClick(view)

            // The keyboard is closed before the listener is told to leave.
            hideKeyboard()
            if (listener != null) {
                listener!!.onBackClick(selectedCoupon)
            }

        }
        val layoutManager = LinearLayoutManager(context)

        val recyclerView = rv_content
        recyclerView.layoutManager = layoutManager

    }


    private fun initHeadView() {
        headView = View.inflate(context, R.layout.head_course_code_view, null)

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, needed because the header is inflated
        // without a parent.
        val layoutParams = RecyclerView.LayoutParams(-1, -2)
        headView!!.layoutParams = layoutParams
        couponCodeInput = headView!!.findViewById(R.id.rt_coupon_code)
        confirmButton = headView!!.findViewById(R.id.tv_ensure)

        couponCodeInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Enabled only at exactly eight characters, so seven or nine characters leave the
                // button disabled.
                confirmButton!!.isEnabled = !TextUtils.isEmpty(editable) && editable!!.length == 8
            }
        })
        //使用优惠券确定按钮
        confirmButton!!.setOnClickListener { view ->
            ClickTracker.onClick(view)

            // A second tap cancels the code locally: the selection is cleared and the label reset,
            // with no request and no listener call.
            if (couponApplied) {
                selectedCoupon = null
                confirmButton!!.text = "使用"
                couponApplied = false

            } else {
                //申请优惠券
                applyCoupon(couponCodeInput!!.text.toString())
            }
        }


    }

    private fun applyCoupon(couponCode: String) {
        hideKeyboard()
        // When offline, only a message is shown and no request is sent.
        if (!NetworkUtil2.isConnected(context)) {
            PayMessageType.shower.show(context, context.getString(R.string.net_error))
            return
        }

        val param = CouponParam()
        param.couponCode = couponCode
        param.courseId = courseId

        val api = PayApi.api

        // The request runs on an io thread and the result is handled on the main thread, so views
        // can be changed there.
        api.useCoupon(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    var msg = ""
                    // Three outcomes: code 200 with couponInfo applies the coupon, code 200
                    // without it shows data.msg, and any other code shows the top-level msg.
                    if (it.code == 200 && it.data != null) {
                        if (it.data.couponInfo != null) {
                            couponApplied = true
                            selectedCoupon = it.data.couponInfo
                            confirmButton?.text = "取消使用"
                            // Rows are deselected because the typed code replaces any coupon
                            // picked from the list.
                            resetSelection()
                            val handler = Handler()
                            // The runnable reads selectedCoupon when it runs 300 ms later, so a
                            // change made in between is what the listener receives.
                            handler.postDelayed({
                                if (listener != null) {
                                    listener!!.onSelectCoupon(selectedCoupon)
                                }
                            }, 300)

                            return@subscribe
                        }
                        msg = it.data.msg
                    } else {
                        msg = it.msg
                    }
                    PayMessageType.shower.show(context, msg)
                }, {
                    // Falls back to the network error text when the throwable has no message.
                    PayMessageType.shower.show(context, it.message ?: context.getString(R.string.net_error))
                })

    }

    private fun resetSelection() {
        val couponList = couponListBean
        // Sets hasSelected to 0 on every available coupon, then redraws the whole list.
        if (couponList!!.available != null) {
            for (i in 0 until couponList!!.available.size) {
                couponList!!.available[i].hasSelected = 0
            }
            couponAdapter!!.notifyDataSetChanged()
        }
    }

    //隐藏输入法
    private fun hideKeyboard() {
        if (couponCodeInput == null)
            return
        couponCodeInput!!.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(couponCodeInput!!.windowToken, 0)
    }


    fun setListener(listener: CouponListener) {
        this.listener = listener
    }

    fun setData(couponListBean: CouponList, isFromOrder: Boolean, selectCoupon: Coupon?, goodsId: String) {
        // The header is built only for order callers and only once, so later setData calls reuse
        // the same input and button.
        if (isFromOrder && headView == null) {
            initHeadView()
        }
        this.couponListBean = couponListBean
        this.selectedCoupon = selectCoupon
        this.courseId = goodsId
        val couponList = couponListBean
        // With no coupons of either kind the empty view is shown, but the adapter is still created
        // below.
        if (couponList.availableCount == 0 && couponList.unAvailableCount == 0) {
            rl_empty.visibility = View.VISIBLE
        } else if (this.selectedCoupon == null && couponList.availableCount != 0) {
            couponList.available[0].hasSelected = 1
            //默认选择第一张优惠券
            this.selectedCoupon = couponList.available[0]
        }
        // Picking a row drops any applied code and restores the apply label before notifying the
        // listener.
        couponAdapter = SelectCouponAdapter(couponList, context, { coupon ->
            selectedCoupon = coupon
            couponApplied = false
            confirmButton?.text = "使用"
            hideKeyboard()
            val handler = Handler()
            handler.postDelayed({
                if (listener != null) {
                    listener!!.onSelectCoupon(coupon)
                }
            }, 300)
        })
        if (headView != null) {
            couponAdapter!!.setHeadView(headView!!)
        }
        val recyclerView = rv_content
        recyclerView.adapter = couponAdapter

    }
}
