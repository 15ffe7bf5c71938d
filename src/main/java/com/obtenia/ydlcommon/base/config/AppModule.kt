package com.obtenia.ydlcommon.base.config

import android.content.Context

/**
 * A module named in the manifest (a <meta-data> whose name is the class and whose value is
 * "AppModule"). ManifestParser creates it; AppDelegateManager lets it set global options and add
 * application lifecycle hooks.
 */
interface AppModule {
    fun applyOptions(context: Context, builder: GlobalConfig.ConfigBuilder)

    fun injectAppLifecycle(context: Context, lifecycles: MutableList<com.obtenia.ydlcommon.base.delegate.AppLifecycle>)
}
