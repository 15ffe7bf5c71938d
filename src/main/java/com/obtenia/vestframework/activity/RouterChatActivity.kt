/*
 * Opens an IM conversation described by a JSON string in the "routerParam" extra, then closes
 * itself without showing a layout of its own. A userType of 100 opens the customer service
 * session, and any other value opens a private chat with the "toUid" user. Both paths reach
 * exitPage through AsyncActions.dispatch. A missing or empty extra, or JSON that cannot be parsed,
 * finishes the activity at once.
 */
package com.obtenia.vestframework.activity

import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.modular.ServiceLocator
import com.obtenia.ydlcommon.utils.AsyncActions
import com.welreno.common.tools.LogUtils
import com.welreno.im.api.service.IImService
import org.json.JSONException
import org.json.JSONObject

/**
 * 根据路由参数打开IM会话
 */
@Route(path = "/chat/private")
class RouterChatActivity : BaseActivity() {
    private val tag = RouterChatActivity::class.java.simpleName
    override fun layoutResId(): Int {
        return 0
    }

    override fun initDataAndEvent() {
        supportActionBar?.hide()
        // All three checks must pass before parsing; otherwise the page closes immediately with
        // nothing opened.
        if (intent != null && intent.hasExtra("routerParam") && !TextUtils.isEmpty(intent.getStringExtra("routerParam"))) {
            try {
                val json = JSONObject(intent.getStringExtra("routerParam"))
                // getInt throws JSONException when userType is absent or not numeric, and the
                // catch below turns that into an immediate finish.
                if (json.getInt("userType") != 100) {
                    startChatFromJson(json)
                } else {
                    startCustomerChat()
                }
            } catch (e: JSONException) {
                LogUtils.error("$tag--json解析错误" + e.message)
                finish()
            }

        } else {
            finish()
        }
    }

    private fun startChatFromJson(json: JSONObject) {
        // Any failure to start the chat is swallowed, so the exit below is scheduled either way.
        try {
            ServiceLocator.getService(IImService::class.java).startChat(mContext as AppCompatActivity, json.getString("toUid"), 1, 1)
        } catch (e: Exception) {
        }

        AsyncActions.dispatch(object : AsyncActions.AsyncAction {
            override fun doAsyncAction() {
                exitPage()
            }
        }, 2)
    }

    /**
     * 打开客服单聊
     */
    private fun startCustomerChat() {
        try {
            ServiceLocator.getService(IImService::class.java).startP2PSession(mContext, -1, "14", "14", "客服小壹", "14")
            // Exit is scheduled only after startP2PSession returns. If it throws, the catch below
            // closes this activity.
            AsyncActions.dispatch(object : AsyncActions.AsyncAction {
                override fun doAsyncAction() {
                    exitPage()
                }
            }, 1)
        } catch (e: Exception) {
            exitPage()
        }
    }

    /**
     * Both chat paths and the customer chat error path close the page through this method.
     */
    fun exitPage() {
        finish()
    }
}
