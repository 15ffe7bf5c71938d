/*
 * The amount comes from a radio group of fixed choices and goes as a Float to PayActivity, started
 * for result. When it returns RESULT_OK, a status line shows the amount and the returned
 * rechargeId extra. Any other result leaves the page as it was.
 */
package com.welreno.user.mine

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R
import com.welreno.ydl_pay.pay.PayActivity
import com.welreno.ydl_pay.pay.PayParams

/**
 * Recharge of the account balance: the user picks an amount and the pay screen recharges it (it
 * creates the recharge order and pays it by WeChat or Alipay); the balance grows once it is paid.
 */
@Route(path = "/user/recharge")
class RechargeActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_recharge

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_recharge_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.user_recharge_submit).setOnClickListener { recharge() }
    }

    /**
     * Any id not listed falls to 50, including -1 when nothing is checked. So a recharge with no
     * selection asks for 50.
     */
    private fun selectedMoney(): String {
        return when (findViewById<RadioGroup>(R.id.user_recharge_amounts).checkedRadioButtonId) {
            R.id.user_recharge_100 -> "100"
            R.id.user_recharge_200 -> "200"
            R.id.user_recharge_500 -> "500"
            else -> "50"
        }
    }

    private fun recharge() {
        val params = PayParams()
        params.type = 1
        params.title = getString(R.string.user_recharge_title)
        // Every choice is a whole-number string that parses cleanly; for example, "200" becomes
        // 200.0f.
        params.needPay = selectedMoney().toFloat()
        startActivityForResult(PayActivity.buildPayIntent(this, params), REQUEST_PAY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            // selectedMoney() is read again when the result arrives rather than remembered from
            // recharge().
            findViewById<TextView>(R.id.user_recharge_status).text =
                    getString(R.string.user_recharge_paid, selectedMoney(), data?.getStringExtra("rechargeId"))
        }
    }

    companion object {
        /**
         * Matches the pay screen's result in onActivityResult; it is the only request this page
         * starts for result.
         */
        private const val REQUEST_PAY = 45
    }
}
