package com.welreno.user.mine

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.user.R
import com.welreno.user.http.UserHttpClient
import com.welreno.user.mine.bean.RedPacketParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sends a red packet to an expert (uid in the "toUid" extra): the amount is entered and the packet
 * is prepared on the server; it reaches the expert once paid.
 */
@Route(path = "/user/sendRedPacket")
class SendRedPacketActivity : BaseActivity() {

    override fun layoutResId(): Int = R.layout.user_activity_send_red_packet

    override fun initDataAndEvent() {
        findViewById<ImageView>(R.id.user_red_packet_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.user_red_packet_submit).setOnClickListener { prepare() }
    }

    @SuppressLint("CheckResult")
    private fun prepare() {
        val status = findViewById<TextView>(R.id.user_red_packet_status)
        val money = findViewById<EditText>(R.id.user_red_packet_money).text.toString().trim()
        if (TextUtils.isEmpty(money) || (money.toDoubleOrNull() ?: 0.0) <= 0.0) {
            status.setText(R.string.user_red_packet_money_empty)
            return
        }
        val toUid = intent.getStringExtra(EXTRA_TO_UID) ?: ""
        UserHttpClient.instance.getRedPacketId3(RedPacketParam(TYPE_SEND))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({ response ->
                    val packet = response.data
                    status.text = if (response.code == 200 && packet?.id != null) {
                        getString(R.string.user_red_packet_prepared, money, toUid)
                    } else {
                        response.msg ?: getString(R.string.user_request_failed)
                    }
                }, {
                    status.text = it.message ?: getString(R.string.user_request_failed)
                })
    }

    companion object {
        const val EXTRA_TO_UID = "toUid"
        private const val TYPE_SEND = "send"
    }
}
