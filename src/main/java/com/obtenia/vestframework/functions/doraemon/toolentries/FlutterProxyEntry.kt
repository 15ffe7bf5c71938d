/*
 * Implements the same imported doraemonkit interface for a second entry, pairing the flutter proxy
 * title and icon with a click that launches FlutterProxySettingActivity; the 善善谐由友敬强正业 overload
 * without arguments likewise returns 1.
 */
package com.obtenia.vestframework.functions.doraemon.toolentries

import android.content.Context
import android.content.Intent

import com.didichuxing.doraemonkit.u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a.u6587u7531u53cbu8c10u656c_2
import com.obtenia.vestframework.R
import com.obtenia.vestframework.functions.doraemon.toolsPage.FlutterProxySettingActivity

class FlutterProxyEntry : u6587u7531u53cbu8c10u656c_2 {

    // Name string resource
    override fun 文由友谐敬(): Int {
        return R.string.doraemon_flutter_proxy_title
    }

    // Icon drawable resource
    override fun 自谐(): Int {
        return R.drawable.flutter_proxy_kit
    }

    // Nothing to set up
    override fun 善善谐由友敬强正业(context: Context) {
    }

    override fun onClick(context: Context) {
        val intent = Intent(context, FlutterProxySettingActivity::class.java)
        // The new-task flag is needed because the caller may pass a context that is not an
        // Activity, where a plain startActivity call would throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun 善善谐由友敬强正业(): Int {
        return 1
    }
}
