package com.obtenia.ydlcommon.utils

import android.view.View
import android.view.ViewGroup

/**
 * Sets all four margins on a view in place and requests layout. Views whose layout params lack
 * margins are left unchanged.
 */
object MarginUtils {
    fun setViewMargins(v: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            // 获取布局参数
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            // 设置 margin
            layoutParams.setMargins(left, top, right, bottom)
            // 应用新的布局参数
            v.requestLayout()
        }
    }
}
