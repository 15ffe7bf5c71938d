/*
 * Rescales the app's display metrics so that the screen width spans a given number of dp, while
 * keeping the user's font scale. The first adaptDensity call records the original densities and
 * registers a listener that refreshes the font base. Later calls reuse these stored values.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 *  kotlin对象类
 *  像素转换类
 *
 */
object DensityUtils {
    private var baseScaledDensity: Float? = null
    private var baseDensity: Float? = null

    fun adaptDensity(activity: Activity?, application: Application, value: Int) {
        val resources = application.resources
        val displayMetrics = resources.displayMetrics
        // True only while baseDensity is still null, so the originals are recorded and the
        // callback is registered once.
        if ((baseDensity ?: 0) == 0) {
            // 记录原始的 density 与 scaledDensity
            baseDensity = displayMetrics.density
            baseScaledDensity = displayMetrics.scaledDensity
            //  注册字体大小的变化监听
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration?) { //  我们只需要字体大小变化的回调，所以 我们只对字体大小进行一下判断
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // 重新记录当前的 scaledDensity
                        // fontScale 就是指相对于设置->显示->文字大小里面那个滑杆的倍数值
                        val resource = application.resources
                        baseScaledDensity = resource.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {}
            })
        }
        //  目标屏幕的像素宽度 / 我们设计图的宽度 = 当前要设置的 density
        val targetDensity = displayMetrics.widthPixels / value.toFloat()
        //  乘以 160 后取整
        val targetDensityDpi = (160 * targetDensity).toInt() // dpi = 像素 / inch
        // 计算出字体大小要乘的比例 ， 防止字体不随屏幕大小改变
        // 或者随着字体大小的改变 而改变
        val targetScaledDensity = baseScaledDensity!! / baseDensity!! * targetDensity
        // 赋值
        // 真正需要改变的其实只有以下三个变量 ，
        // displayMetrics.density
        // displayMetrics.densityDpi
        //  displayMetrics.scaledDensity
        displayMetrics.density = targetDensity
        displayMetrics.densityDpi = targetDensityDpi
        displayMetrics.scaledDensity = targetScaledDensity
        // The activity's resources are updated too, when an activity is given, so its layouts use
        // the same values.
        activity?.resources?.displayMetrics?.density = targetDensity
        activity?.resources?.displayMetrics?.densityDpi = targetDensityDpi
        activity?.resources?.displayMetrics?.scaledDensity = targetScaledDensity
    }

    /** [dp] in pixels for the context's screen. */
    fun dpToPx(context: android.content.Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
