/*
 * Takes the app info from the dynamic token request and, if its appKey is non-empty, makes it
 * HttpConfig's signing key.
 */
package com.obtenia.ydlcommon.base.config

import android.text.TextUtils
import com.obtenia.ydlcommon.bean.AppInfo
import io.reactivex.functions.Consumer

object ApiKeyConsumer: Consumer<Any> {

    override fun accept(t: Any?) {
        //保存appKey
        saveAppKey(t as AppInfo)

    }

    private fun saveAppKey(appInfo: AppInfo) {
        if (!TextUtils.isEmpty(appInfo.appKey)){
            HttpConfig.setSignKey(appInfo.appKey.toString())
        }
    }
}
