package com.welreno.common.tools

import android.app.Application
import android.content.Context

/**
 * Keeps the application context for the static helpers of this package.
 */
object ToolsInitializer {
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    /**
     * Throws until [init] has run.
     */
    @JvmStatic
    fun getContext(): Context {
        return app ?: throw IllegalStateException("ToolsInitializer.init(app) has not been called")
    }
}

/**
 * Older name of [ToolsInitializer].
 */
object RxTool {
    @JvmStatic
    fun init(context: Context) {
        ToolsInitializer.init(context.applicationContext as Application)
    }

    @JvmStatic
    fun getContext(): Context = ToolsInitializer.getContext()
}
