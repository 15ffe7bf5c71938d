/*
 * Framework module hook that registers MediaLifecycle among the app lifecycles and sets the
 * request source, environment, wx pay type and debug flag on the global config builder.
 */
package com.obtenia.vestframework.base

import android.content.Context
import android.text.TextUtils
import com.obtenia.ydlcommon.base.config.AppModule
import com.obtenia.ydlcommon.base.config.GlobalConfig
import com.obtenia.ydlcommon.base.delegate.AppLifecycle

class VestGlobalConfig : AppModule {
    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycle>) {
        lifecycles.add(MediaLifecycle())
    }

    override fun applyOptions(context: Context, builder: GlobalConfig.ConfigBuilder) {
        // Environment defaults to "prod"; the branches switch it to "test" or "auto_test" only
        // when their compared strings match.
        var app = "prod"
        if (TextUtils.equals("prod", "test")) {
            app = "test"
        } else if (TextUtils.equals("prod", "auto_test")) {
            app = "auto_test"
        }
        val APP_FROM = "ATK_4_android"
        val wxapp_type = "wxapp_test"
        builder.setFrom(APP_FROM)
            .setEnv(app)
            .setWxPayType(wxapp_type)
            .setDebug(false)
    }

}
