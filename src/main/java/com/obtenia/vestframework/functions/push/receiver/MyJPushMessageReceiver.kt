/*
 * Receives JPush's asynchronous results for alias, tag, tag-check and mobile-number operations;
 * every override only passes the call on to JPushMessageReceiver, so no result is read or acted on
 * here.
 */
package com.obtenia.vestframework.functions.push.receiver

import android.content.Context

import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

class MyJPushMessageReceiver : JPushMessageReceiver() {
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * Results of PushHelper's setTags and deleteTags calls arrive here, carrying sequence 0.
     */
    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onTagOperatorResult(context, jPushMessage)
    }
}
