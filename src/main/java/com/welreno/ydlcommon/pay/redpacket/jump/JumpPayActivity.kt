/*
 * Fetches the user's coupons, then opens PayActivity with a RedPacketPayBean that pairs the
 * PayParams from the launching intent with those coupons. initDataAndEvent shows a progress
 * dialog, reads the params and asks the presenter for coupons. Exactly one of couponResult,
 * onFailed or onError dismisses the dialog and opens the payment screen. On success it passes the
 * fetched list; on failure or error it passes an empty one. When PayActivity returns, a RESULT_OK
 * is passed on to this activity's caller, and this activity then closes.
 */
package com.welreno.ydlcommon.pay.redpacket.jump

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.welreno.ydlcommon.mvp.MVPActivity
import com.welreno.ydlcommon.pay.PayActivity
import com.welreno.ydlcommon.pay.PayParams
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean
import com.welreno.ydlcommon.pay.redpacket.RedPacketPayBean

class JumpPayActivity : MVPActivity<IJumpPayContract.Presenter>(), IJumpPayContract.View {
    companion object {
        private const val PARAM = "param"
        fun start(context: Context, payParams: PayParams) {
            val intent = Intent(context, JumpPayActivity::class.java)
            intent.putExtra(PARAM, payParams)
            context.startActivity(intent)
        }

        fun newIntent(context: Context, payParams: PayParams): Intent {
            return Intent(context, JumpPayActivity::class.java).putExtra(PARAM, payParams)
        }
    }

    override fun createPresenter(): IJumpPayContract.Presenter {
        return JumpPayPresenterImpl(this)
    }

    override fun layoutResId(): Int {
        return 0
    }

    private lateinit var payParams: PayParams
    private fun getParam() {
        if(intent==null){
            finish()
        }
        // payParams is left unassigned when the extra is absent, which is why the callbacks test
        // isInitialized before reading it.
        if(intent.hasExtra(PARAM))
        payParams = intent.getParcelableExtra(PARAM)
    }


    override fun initDataAndEvent() {
        showProgressDialog()
        getParam()
        supportActionBar?.hide()
        presenter.requestCoupon()

    }

    override fun couponResult(data: ArrayList<RedPacketBean>) {
        dismissProgressDialog()
        // Reading an unassigned lateinit property throws, so a launch without the extra falls back
        // to a default PayParams.
        if(!::payParams.isInitialized){
           jumpPay(RedPacketPayBean(PayParams(), data))
        }else{
          jumpPay(RedPacketPayBean(payParams, data))
        }


    }
    /**
     * The request code is not checked, since 33 in jumpPay is the only request this activity
     * starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without RESULT_OK the caller gets Android's default canceled result; finish runs either
        // way, so this screen never stays visible after payment.
        if(resultCode== Activity.RESULT_OK)setResult(Activity.RESULT_OK)
        finish()
    }
    override fun onFailed(msg: String?) {
        dismissProgressDialog()
        if(!::payParams.isInitialized){
            jumpPay(RedPacketPayBean(PayParams(), ArrayList()))
        }else{
            jumpPay(RedPacketPayBean(payParams, ArrayList()))
        }
    }

    private fun jumpPay(data: RedPacketPayBean){
        startActivityForResult(PayActivity.newIntent(this,data),33)
    }

    override fun onError(t: Throwable?) {
        dismissProgressDialog()
        if(!::payParams.isInitialized){
            jumpPay(RedPacketPayBean(PayParams(), ArrayList()))
        }else{
            jumpPay(RedPacketPayBean(payParams, ArrayList()))
        }
    }
}
