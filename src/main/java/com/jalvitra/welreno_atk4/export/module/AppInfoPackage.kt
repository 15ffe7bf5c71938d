/*
 * Registers AppInfoModule with React Native and contributes no view managers.
 */
package com.jalvitra.welreno_atk4.export.module

import android.view.View

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList
import java.util.Collections

class AppInfoPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext?): MutableList<NativeModule> {

        val modules = ArrayList<NativeModule>()

        // The bare not-null assertion throws if the context is null, and otherwise smart-casts it
        // so the module constructor accepts it.
        reactContext!!
        modules.add(AppInfoModule(reactContext))

        return modules
    }

    /**
     * The list is empty and cannot be changed, so this package adds no views.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext?): MutableList<ViewManager<View, ReactShadowNode<*>>> = Collections.emptyList()
}
