/*
 * React Native package that registers EventInitialModule. Adding it to the host's package list is
 * what exports the event names and sets EventUtil's context.
 */
package cn.welreno.test.export.event

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

/**
 * 导出给Rn 的事件常量
 */
class EventPackage : ReactPackage{
    override fun createNativeModules(reactContext: ReactApplicationContext?): MutableList<NativeModule> {
        // !! throws a NullPointerException on a null context.
        return mutableListOf(EventInitialModule(reactContext!!))
    }

    /**
     * Contributes no view managers, only the native module.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext?): MutableList<ViewManager<View, ReactShadowNode<*>>> = Collections.emptyList()
}
