package com.obtenia.ydlcommon.base

import android.app.Application
import android.content.Context
import com.obtenia.ydlcommon.base.config.ConfigProvider
import com.obtenia.ydlcommon.base.config.GlobalConfig
import com.obtenia.ydlcommon.base.delegate.AppDelegateManager

/**
 * The application base class. It reads the AppModules from the manifest (AppDelegateManager) when
 * the base context is attached, builds the GlobalConfig in onCreate and forwards the application
 * callbacks to the lifecycles the modules injected.
 */
open class BaseApp : Application(), ConfigProvider {

    private var delegateManager: AppDelegateManager? = null
    private var component: AppComponent? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        app = this
        sInstance = this
        sAppConfig = this
        val manager = AppDelegateManager(base)
        delegateManager = manager
        manager.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        delegateManager!!.onCreate(this)
        sSettings = getGlobalConfig()
    }

    override fun onTerminate() {
        super.onTerminate()
        delegateManager?.onTerminate(this)
    }

    /**
     * Throws before onCreate has built the config.
     */
    override fun getGlobalConfig(): GlobalConfig {
        val manager = delegateManager ?: throw IllegalStateException("BaseApp is not attached yet")
        return manager.getGlobalConfig()
    }

    fun getAppConfig(): GlobalConfig = getGlobalConfig()

    fun config(): GlobalConfig = getGlobalConfig()

    fun getApplication(): Application = this

    /**
     * Built on first use, after the GlobalConfig exists.
     */
    fun getComponent(): AppComponent {
        var c = component
        if (c == null) {
            c = AppComponent(getGlobalConfig())
            component = c
        }
        return c
    }

    companion object {
        private var app: BaseApp? = null

        @JvmField
        var sInstance: BaseApp? = null

        /** Read by code that wants the config through the app: `sAppConfig.getAppConfig()`. */
        @JvmField
        var sAppConfig: BaseApp? = null

        val instance: BaseApp
            @JvmName("instance")
            get() = app ?: throw IllegalStateException("BaseApp is not created yet")

        @JvmStatic
        fun getInstance(): BaseApp = instance

        @JvmStatic
        fun getApp(): BaseApp = instance

        val context: Context
            @JvmName("context")
            get() = instance

        @JvmStatic
        fun getContext(): Context = instance

        /** The current settings, e.g. `sSettings.getEnvironment().getName()`; set in onCreate. */
        @JvmField
        var sSettings: GlobalConfig? = null

        fun getGlobalConfig(): GlobalConfig = instance.getGlobalConfig()
    }
}
