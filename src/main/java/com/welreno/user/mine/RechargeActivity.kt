package com.welreno.user.mine

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R
import com.welreno.user.mine.http.MineHttp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Recharge of the account balance: the user picks an amount and a recharge order is created; the
 * balance only grows once the order is paid.
 */
@Route(path = "/user/recharge")
class RechargeActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_recharge

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_recharge_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.user_recharge_submit).setOnClickListener { recharge() }
    }

    private fun selectedMoney(): String {
        return when (findViewById<RadioGroup>(R.id.user_recharge_amounts).checkedRadioButtonId) {
            R.id.user_recharge_100 -> "100"
            R.id.user_recharge_200 -> "200"
            R.id.user_recharge_500 -> "500"
            else -> "50"
        }
    }

    @SuppressLint("CheckResult")
    private fun recharge() {
        val status = findViewById<TextView>(R.id.user_recharge_status)
        val params = HashMap<String, String>()
        params["money"] = selectedMoney()
        MineHttp.getService().recharge(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({ response ->
                    status.text = if (response.code == 0) {
                        getString(R.string.user_recharge_created, params["money"])
                    } else {
                        response.msg ?: getString(R.string.user_request_failed)
                    }
                }, {
                    status.text = it.message ?: getString(R.string.user_request_failed)
                })
    }
}
