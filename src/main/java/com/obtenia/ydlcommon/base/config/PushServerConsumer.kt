/*
 * Connects PushAgent to the IP and port from the global info response. A null response, or one
 * with an empty IP, returns without connecting.
 */
package com.obtenia.ydlcommon.base.config

import android.text.TextUtils
import com.obtenia.pushserver.pushagent.PushAgent
import com.obtenia.ydlcommon.bean.PushServerInfo
import io.reactivex.functions.Consumer

object PushServerConsumer: Consumer<Any> {

    override fun accept(t: Any?) {
        if (t == null) return
        connectPushServer(t as PushServerInfo)

    }

    fun connectPushServer(info: PushServerInfo?) {
        if(info == null || TextUtils.isEmpty(info!!.getIp())) {
            return
        }

        val ip = info!!.getIp()
        val port = info!!.getPort()

        PushAgent.connect(
                ip.toString(),
                port!!.toInt())
    }


}
