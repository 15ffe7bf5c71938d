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
import com.welreno.ydl_pay.pay.PayActivity
import com.welreno.ydl_pay.pay.PayParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sends a red packet to the other side of a chat (uid in the "to_uid" extra): the amount entered is
 * prepared on the server as a packet, whose order the pay screen pays; once paid, the server posts
 * the packet's card to the chat and this page closes with the packet as its result (its pocket_id,
 * title and money).
 */
@Route(path = "/user/sendRedPacket")
class SendRedPacketActivity : BaseActivity() {

    /** The result this page closes with once the packet is paid. */
    private var packetResult: Intent? = null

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
                        packetResult = Intent().putExtra(RESULT_POCKET_ID, packet.pocket_id)
                                .putExtra(RESULT_TITLE, packet.title).putExtra(RESULT_MONEY, packet.money)
                        val params = PayParams()
                        params.payId = packet.payId ?: ""
                        params.title = getString(R.string.user_red_packet_title)
                        params.needPay = (packet.money ?: money).toFloat()
                        startActivityForResult(PayActivity.buildPayIntent(this, params), REQUEST_PAY)
                    } else {
                        status.text = response.msg ?: getString(R.string.user_request_failed)
                    }
                }, {
                    status.text = it.message ?: getString(R.string.user_request_failed)
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, packetResult)
            finish()
        }
    }

    companion object {
        private const val REQUEST_PAY = 44
        const val EXTRA_TO_UID = "to_uid"
        const val RESULT_POCKET_ID = "pocket_id"
        const val RESULT_TITLE = "title"
        const val RESULT_MONEY = "money"
    }
}
