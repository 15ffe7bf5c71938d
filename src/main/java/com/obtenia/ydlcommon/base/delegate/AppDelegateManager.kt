/*
 * Reads AppModule entries from the manifest when constructed and lets each module add AppLifecycle
 * callbacks to one shared list. It then forwards the application's attachBaseContext, onCreate and
 * onTerminate to those callbacks. During onCreate it has every module fill a single GlobalConfig
 * builder, initializes the built config, and starts AppInitializer with the config's debug flag.
 * It then registers two activity lifecycle callbacks on the application. The expected order is
 * construction, attachBaseContext, onCreate, then onTerminate, after which the callback list and
 * application are dropped.
 */
package com.obtenia.ydlcommon.base.delegate

import android.app.Application
import android.content.Context
import com.obtenia.ydlcommon.base.ActivityTracker
import com.obtenia.ydlcommon.base.config.AppModule
import com.obtenia.ydlcommon.base.config.ConfigProvider
import com.obtenia.ydlcommon.base.config.GlobalConfig
import com.obtenia.ydlcommon.init.AppInitializer
import com.obtenia.ydlcommon.utils.ManifestParser

class AppDelegateManager(context: Context) : ConfigProvider, AppLifecycle {
    private var lifecycles: ArrayList<AppLifecycle>? = ArrayList<AppLifecycle>()
    private val activityObserver = ActivityLifecycleObserver()
    private val activityLifecycleProvider = ActivityTracker.INSTANCE
    private var modules: List<AppModule>?
    private var application: Application? = null
    private var globalConfig: GlobalConfig? = null

    /**
     * All modules write into the same builder, in the order the parser returned them.
     */
    private fun buildConfig(context: Context, list: List<AppModule>): GlobalConfig {
        val builder = GlobalConfig.builder()
        for (module in list) {
            module.applyOptions(context, builder)
        }
        return builder.build()
    }

    override fun onCreate(application: Application) {
        this.application = application
        globalConfig = buildConfig(application, modules!!)
        globalConfig!!.initialize()
        AppInitializer.init(application, globalConfig?.isDebug() ?: false)
        for (lifecycle in lifecycles!!) {
            lifecycle.onCreate(this.application!!)
        }
        // Activity callbacks are registered only after every module lifecycle's onCreate has run.
        this.application!!.registerActivityLifecycleCallbacks(activityObserver)
        this.application!!.registerActivityLifecycleCallbacks(activityLifecycleProvider)
    }

    override fun attachBaseContext(base: Context) {
        for (lifecycle in lifecycles!!) {
            lifecycle.attachBaseContext(base)
        }
    }

    /**
     * Throws until onCreate has built the config.
     */
    override fun getGlobalConfig(): GlobalConfig {
        return globalConfig!!
    }

    override fun onTerminate(application: Application) {
        this.application!!.unregisterActivityLifecycleCallbacks(activityObserver)
        this.application!!.unregisterActivityLifecycleCallbacks(activityLifecycleProvider)
        if (lifecycles != null && lifecycles!!.size > 0) {
            for (lifecycle in lifecycles!!) {
                lifecycle.onTerminate(this.application!!)
            }
        }
        lifecycles = null
        this.application = null
    }

    /**
     * Runs after the property initializers above, so lifecycles already holds an empty list when
     * modules inject into it.
     */
    init {
        modules = ManifestParser(context).parse()
        for (module in modules!!) {
            module.injectAppLifecycle(context, lifecycles!!)
        }
    }
}
