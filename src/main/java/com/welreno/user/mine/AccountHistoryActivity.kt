/*
 * Loads the balance once when the page starts and shows it to two decimals. The response is a
 * failure when its code is not zero, its data is missing or the request errors. On failure the
 * money text stays as laid out and the remark line shows the server's message or a generic failure
 * text.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R
import com.welreno.user.mine.http.MineHttp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The user's account: the available balance (recharges and received red packets) as the server
 * reports it.
 */
class AccountHistoryActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_account_history

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_account_back).setOnClickListener { finish() }
        loadBalance()
    }

    /**
     * The returned Disposable is dropped, hence the lint suppression. The request runs on an io
     * thread and the views are set on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun loadBalance() {
        val moneyView = findViewById<TextView>(R.id.user_account_money)
        val remarkView = findViewById<TextView>(R.id.user_account_remark)
        // The parameter map is empty because, per MineApi, uid and token come from the client's
        // common params.
        MineHttp.getService().getBalance(HashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val balance = response.data
                    if (response.code == 0 && balance != null) {
                        // Locale.US keeps a dot as the decimal separator: a balance of 12.5 is
                        // formatted as 12.50 before going into the money string.
                        moneyView.text = getString(R.string.user_account_money_format, String.format(Locale.US, "%.2f", balance.balance))
                    } else {
                        remarkView.text = response.msg ?: getString(R.string.user_request_failed)
                    }
                }, {
                    remarkView.text = it.message ?: getString(R.string.user_request_failed)
                })
    }
}
