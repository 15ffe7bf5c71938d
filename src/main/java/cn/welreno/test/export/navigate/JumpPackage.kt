/*
 * React Native package that registers JumpModule with the bridge and supplies no view managers.
 */
package cn.welreno.test.export.navigate

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class JumpPackage : ReactPackage{
    /**
     * Builds one JumpModule per call, bound to the given context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext?): MutableList<NativeModule> {
       // !! throws on a null context.
       return mutableListOf(JumpModule(reactContext!!))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext?): MutableList<ViewManager<View, ReactShadowNode<*>>> = Collections.emptyList()

}
