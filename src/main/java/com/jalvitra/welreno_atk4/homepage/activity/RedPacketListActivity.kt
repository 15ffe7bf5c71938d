/*
 * Shows the user's red packets in a pull-to-refresh list. initView wires the list and adapter,
 * then loads once, and every pull reloads through getData. Each load fetches coupons on an IO
 * thread and delivers the result on the main thread. updateCouponUi then switches between the list
 * and an empty-state view.
 */
package com.jalvitra.welreno_atk4.homepage.activity

import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.welreno_atk4.R
import com.jalvitra.welreno_atk4.TestBaseActivity
import com.jalvitra.welreno_atk4.homepage.adapter.TestRedPacketAdapter
import com.welreno.common.tools.ToastUtil
import com.welreno.ydlcommon.data.YdlDataManager
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_read_packet_list.*

import java.util.ArrayList

/**
 * 我的红包
 */
@Route(path = "/test/read_packet")
class RedPacketListActivity : TestBaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    override fun layoutResId(): Int = R.layout.activity_read_packet_list
    /**
     * The adapter is created in initView. updateCouponUi feeds it through a safe call, so data
     * arriving before then would be dropped.
     */
    private var mTestRedPacketAdapter: TestRedPacketAdapter? = null
    override fun initView() {
        mTitleBar.setTitle("红包")
        rv_red_packet.setHasFixedSize(true)
        rv_red_packet.isNestedScrollingEnabled = false
        srl_rv_red_packet.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_theme_blue))//设置下拉图标颜色
        // Without a scale animation, the spinner moves from 0 to 200 px below the top.
        srl_rv_red_packet.setProgressViewOffset(false, 0, 200)//设置下拉刷新位置
        srl_rv_red_packet.setOnRefreshListener(this)
        rv_red_packet.layoutManager = LinearLayoutManager(this)
        mTestRedPacketAdapter = TestRedPacketAdapter(this) //测算优惠券adapter
        rv_red_packet.adapter = mTestRedPacketAdapter
        // The first load starts only after the adapter is attached, so its result has somewhere to
        // go.
        getData()
    }

    /**
     * 加载红包列表
     */
    private fun getData() {
        YdlDataManager.getHttp().getTestCoupon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // This shows the spinner for loads started in code as well as by a pull.
                    srl_rv_red_packet.isRefreshing = true
                }
                .doAfterTerminate {
                    // The spinner is cleared after success and after an error alike.
                    srl_rv_red_packet.isRefreshing = false
                }
                .subscribe({
                    run {
                        // The code is compared as a string. A 200 reply with null data shows the
                        // empty state, and so does any other code, which also toasts the server
                        // message.
                        if (it.code == "200") {
                            if (it.data != null) {
                                updateCouponUi(it.data)
                            } else {
                                updateCouponUi(null)
                            }
                        } else {
                            updateCouponUi(null)
                            ToastUtil.toastShort(it.msg)
                        }
                    }
                }, {
                    // After an error the previous list stays visible, unlike after a non-200
                    // reply. handleError reports the failure.
                    srl_rv_red_packet.isRefreshing = false
                    it.printStackTrace()
                    YdlRetrofitUtils.handleError(mContext, it)
                })
    }

    //更新红包布局
    fun updateCouponUi(coupons: ArrayList<RedPacketBean>?) {
        // The spinner is cleared here too because this method is public and can run outside
        // getData.
        srl_rv_red_packet.isRefreshing = false
        // Both a null and an empty list hide the refresh layout, and with it the list, in favour
        // of the empty-state view.
        if (coupons?.size == 0 || coupons == null) {
            srl_rv_red_packet.visibility = View.GONE
            ll_none_red_packet.visibility = View.VISIBLE
        } else {
            srl_rv_red_packet.visibility = View.VISIBLE
            ll_none_red_packet.visibility = View.GONE
            // Later loads reuse the same adapter and pass the new data through updateData.
            mTestRedPacketAdapter?.updateData(coupons)
        }
    }

    override fun onRefresh() {
        getData()
    }
}
