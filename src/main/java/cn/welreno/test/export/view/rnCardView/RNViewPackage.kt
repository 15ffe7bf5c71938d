/*
 * Package that registers RNCardViewModule as a native module and an RNCardViewManager instance as
 * its view manager.
 */
package cn.welreno.test.export.view.rnCardView

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Arrays

/**
 * 导出给RN类名
 */
class RNViewPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from it.
        return Arrays.asList<NativeModule>(RNCardViewModule(reactContext))
    }

    fun createJSModules(): List<Class<out JavaScriptModule>> {
        return emptyList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        // A new manager is made on each call.
        val cardViewManager = RNCardViewManager()
        return Arrays.asList<ViewManager<*, *>>(cardViewManager)
    }
}
