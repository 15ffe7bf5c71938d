package com.obtenia.vestframework.base

import android.app.Application
import android.util.Log
import com.meituan.robust.Patch
import com.meituan.robust.PatchExecutor
import com.meituan.robust.RobustCallBack
import com.obtenia.vestframework.AppLifecycleTracker
import com.obtenia.vestframework.functions.push.PushHelper
import com.obtenia.vestframework.functions.robust.RobustPatchManipulate
import com.obtenia.vestframework.modular.impl.UserModuleImpl
import com.obtenia.ydlcommon.base.config.HttpConfig
import com.obtenia.ydlcommon.route.CommonRouteHolder
import com.obtenia.ydlcommon.utils.EnvironmentGuard
import com.obtenia.ydlcommon.utils.ProcessChecker
import com.obtenia.ydlcommon.utils.PushRegisterUtils
import io.reactivex.functions.Action

/**
 * What the vest application does once the base library is up (BaseApp has run the AppModules:
 * ARouter, logging, and MediaLifecycle, which starts PlayService; PlayService sets up MusicPlayer
 * and hands itself to MediaSessionManager). Runs from VestApplication.onCreate.
 */
object AppStartup {
    private const val TAG = "AppStartup"

    fun start() {
        val app: Application = VestApplication.appContext
        // modules.json: splash guide images, tabs, mine page, theme. Every process reads it.
        ConfigLoader.loadConfig(app)
        if (!ProcessChecker.isMainProcess(app)) {
            return
        }
        // Emulator / signature / root checks (warnings; a failed check ends the app).
        EnvironmentGuard.checkEnvironment()
        // The base library's screens reach the vest's user and main pages through this route.
        CommonRouteHolder.initYdlCommonRoute(UserModuleImpl())
        // Vendor push through JPush, then the app's own push-server registration; the push server's
        // address comes with the Java host's global info (PushServerConsumer connects to it).
        PushHelper.initPush(app)
        PushRegisterUtils.init(app)
        HttpConfig.getConfig().fetchGlobalInfo(Action {})
        // Incoming chat messages shown as a popup over whichever page is in front.
        app.registerActivityLifecycleCallbacks(AppLifecycleTracker())
        // Hot-fix patches for this build, fetched and checked in the background.
        PatchExecutor(app, RobustPatchManipulate(), PatchLog).start()
    }

    private object PatchLog : RobustCallBack {
        override fun onPatchListFetched(result: Boolean, isNet: Boolean, patches: List<Patch>) {
            Log.i(TAG, "robust: ${patches.size} patch(es) listed")
        }

        override fun onPatchFetched(result: Boolean, isNet: Boolean, patch: Patch) {
            Log.i(TAG, "robust: patch ${patch.name} fetched: $result")
        }

        override fun onPatchApplied(result: Boolean, patch: Patch) {
            Log.i(TAG, "robust: patch ${patch.name} applied: $result")
        }

        override fun logNotify(log: String, where: String) {
            Log.i(TAG, "robust: $log ($where)")
        }

        override fun exceptionNotify(throwable: Throwable, where: String) {
            Log.w(TAG, "robust: $where", throwable)
        }
    }
}
