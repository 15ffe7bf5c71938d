/*
 * Lets JavaScript open native screens. Each bridged method builds a new IRNRouterImpl and forwards
 * to it, passing the JSON string through unchanged.
 */
package cn.welreno.test.export.navigate

import cn.welreno.test.util.impl.IRNRouterImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/*
 * @class desc:导出给Rn页面跳转的Module
 * */
class JumpModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        // JavaScript reaches these methods through NativeModules.JumpModule, so renaming this
        // breaks callers.
        return "JumpModule"
    }

    @ReactMethod
    fun startTestDetail(json: String) {
        val router = IRNRouterImpl()
        router.startTestDetailActiity(json)
    }

    @ReactMethod
    fun startTestSearch() {
        val router = IRNRouterImpl()
        router.startTestSearchActivity()
    }

    @ReactMethod
    fun startTestList(json: String) {
        val router = IRNRouterImpl()
        router.startTestListActivity(json)
    }

    override fun getConstants(): MutableMap<String, Any> {
        // No constants are exported to JavaScript.
        return hashMapOf()
    }
}
