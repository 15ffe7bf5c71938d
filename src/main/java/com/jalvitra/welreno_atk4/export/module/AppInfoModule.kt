/*
 * Exposes one constant, appInfo, to React Native: a new TestBaseCommand serialised to JSON.
 */
package com.jalvitra.welreno_atk4.export.module

import com.jalvitra.welreno_atk4.http.api.TestBaseCommand
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.google.gson.Gson

import java.util.HashMap

class AppInfoModule (reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "AppInfoModule"

    override fun getConstants(): MutableMap<String, Any> {
        val constants = HashMap<String, Any>()
        // The command is built fresh on each call, so the JSON reflects its state when the bridge
        // reads the constants.
        constants["appInfo"] = Gson().toJson(TestBaseCommand())//初始化基础常量
        return constants
    }

}
