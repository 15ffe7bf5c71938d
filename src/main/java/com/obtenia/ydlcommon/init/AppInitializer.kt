/*
 * Runs the host app's one-time startup of shared SDKs, in this order: the device-identifier
 * library, log cleanup and logger wiring, the tools library, analytics, ARouter, and finally the
 * global RxJava error handler. The host calls init once; it reads BaseApp.instance.getComponent(),
 * so that component must already be available.
 */
package com.obtenia.ydlcommon.init

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.bun.miitmdid.core.JLibrary
import com.obtenia.devicesidlib.OaidHelper
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.utils.AnalyticsTracker
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.ProcessChecker
import com.obtenia.ydlcommon.utils.logs.LogWriter
import com.welreno.common.tools.ToolsInitializer
import io.reactivex.plugins.RxJavaPlugins

@SuppressLint("StaticFieldLeak")
object AppInitializer {
    /**
     * 提供给宿主使用的初始化sdk入口<br></br>
     */
    fun init(app: Application,isDebug:Boolean) {
        // JLibrary.InitEntry runs only on Android 9 (API 28) and later; older versions skip it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            JLibrary.InitEntry(app)
        }
        // The OAID helper is initialised only in the main process, so any secondary process of the
        // app skips it.
        if (ProcessChecker.isMainProcess(app)) {
            OaidHelper.getInstance().init(app.applicationContext)
        }

        LogWriter.getProvider().cleanOldLogsAsync()
        // 给相应Log工具赋值可以输入日志赋值
        LogUtils.logger = BaseApp.instance.getComponent().logger
        // The tools library's own LogUtils gets the same logger instance, and it is set before
        // ToolsInitializer.init runs.
        com.welreno.common.tools.LogUtils.logger = BaseApp.instance.getComponent().logger
        ToolsInitializer.init(app)

        AnalyticsTracker.init()

        initArouter(app,isDebug)
        setupRxErrorHandler()
    }

    /**
     * 配置全局错误处理。这里主要用于RxJava
     */
    private fun setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(RxErrorHandler)
    }

    /**
     * 初始化ArouterSDK
     */
    private fun initArouter(application: Application, isDebug: Boolean) {
        // ARouter expects openLog and openDebug to be called before init for them to take effect,
        // so both come before ARouter.init.
        if (isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
    }
}
