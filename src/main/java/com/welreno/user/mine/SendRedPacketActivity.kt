package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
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
 * Sends a red packet to the other side of a chat (uid in the "to_uid" extra): the amount entered is
 * prepared on the server as a packet, which goes back to the chat as this page's result (its
 * pocket_id, title and money).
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
        UserHttpClient.instance.getRedPacketId3(RedPacketParam(toUid, money))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({ response ->
                    val packet = response.data
                    if (response.code == 0 && packet?.pocket_id != null) {
                        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_POCKET_ID, packet.pocket_id)
                                .putExtra(RESULT_TITLE, packet.title).putExtra(RESULT_MONEY, packet.money))
                        finish()
                    } else {
                        status.text = response.msg ?: getString(R.string.user_request_failed)
                    }
                }, {
                    status.text = it.message ?: getString(R.string.user_request_failed)
                })
    }

    companion object {
        const val EXTRA_TO_UID = "to_uid"
        const val RESULT_POCKET_ID = "pocket_id"
        const val RESULT_TITLE = "title"
        const val RESULT_MONEY = "money"
    }
}
