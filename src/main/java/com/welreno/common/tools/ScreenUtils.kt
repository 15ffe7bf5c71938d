/*
 * Reports screen size in pixels and the device and OS names from Build, with a null context
 * falling back to ToolsInitializer. Each size call builds fresh DisplayMetrics, and the getWidth
 * and getHeight aliases return the same values as getScreenWidth and getScreenHeight. RxDeviceTool
 * offers the same facts under older names, mostly by delegating.
 */
package com.welreno.common.tools

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Screen size and the device / OS names reported in request headers.
 */
object ScreenUtils {

    private fun metrics(context: Context?): DisplayMetrics {
        val ctx = context ?: ToolsInitializer.getContext()
        // Throws IllegalStateException when the context is null and ToolsInitializer.init has not
        // run.
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val dm = DisplayMetrics()
        if (wm != null) {
            // getRealMetrics gives the full display size, including the areas used by system bars.
            wm.defaultDisplay.getRealMetrics(dm)
        } else {
            // Without a WindowManager, the resources' metrics are used instead; these may leave
            // out the system bar areas.
            dm.setTo(ctx.resources.displayMetrics)
        }
        return dm
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    @JvmStatic
    fun getScreenWidth(): Int = getScreenWidth(null)

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    @JvmStatic
    fun getScreenHeight(): Int = getScreenHeight(null)

    @JvmStatic
    fun getWidth(): Int = getScreenWidth(null)

    @JvmStatic
    fun getHeight(): Int = getScreenHeight(null)

    /**
     * The Build getters here turn a null field into "".
     */
    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getDeviceName(): String = Build.DEVICE ?: ""

    @JvmStatic
    fun getVersionName(context: Context?): String = AppInfo.getVersionName(context)
}

/**
 * Device facts under the names of the older tool kit.
 */
object RxDeviceTool {
    @JvmStatic
    fun getAppVersionName(context: Context?): String = AppInfo.getVersionName(context)

    /**
     * The brand and model are joined with one space, with no null fallback.
     */
    @JvmStatic
    fun getBuildBrandModel(): String = Build.BRAND + " " + Build.MODEL

    @JvmStatic
    fun getBuildMANUFACTURER(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getOsBuileVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""

    /**
     * The API level as digits, e.g. "28".
     */
    @JvmStatic
    fun getSDKVersionName(): String = Build.VERSION.SDK_INT.toString()

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = ScreenUtils.getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = ScreenUtils.getScreenHeight(context)
}
