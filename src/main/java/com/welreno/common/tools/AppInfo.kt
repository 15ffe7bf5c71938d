/*
 * Reads the installed package's version name and code from the PackageManager. A null context
 * falls back to the application context kept by ToolsInitializer. The older RxAppTool names pass
 * straight through to the same calls.
 */
package com.welreno.common.tools

import android.content.Context
import android.content.pm.PackageManager

/**
 * Version facts of the installed package.
 */
object AppInfo {
    @JvmStatic
    fun getVersionName(context: Context?): String {
        // Throws IllegalStateException when the context is null and ToolsInitializer.init has not
        // run.
        val ctx = context ?: ToolsInitializer.getContext()
        return try {
            // A missing package or a null version name both give "".
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context?): Int {
        val ctx = context ?: ToolsInitializer.getContext()
        return try {
            // Uses the int versionCode, which is deprecated; a missing package gives 0.
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    /**
     * The version name, as reported when the device registers for pushes.
     */
    @JvmStatic
    fun getAppVersion(context: Context?): String = getVersionName(context)
}

/**
 * Older name of [AppInfo].
 */
object RxAppTool {
    /**
     * Same result as AppInfo.getVersionName.
     */
    @JvmStatic
    fun getAppVersionName(context: Context?): String = AppInfo.getVersionName(context)

    @JvmStatic
    fun getAppVersionCode(context: Context?): Int = AppInfo.getVersionCode(context)
}
