/*
 * Opens the image picker with fixed settings (compression, WeChat-style screen, Glide image
 * loading) and passes the result to the caller's callback; the short overload forwards here, so
 * all settings stay in one place.
 */
package com.obtenia.ydlcommon.actions.imagepicker

import android.support.v7.app.AppCompatActivity

import com.luck.picture.lib.e.a_2
import com.luck.picture.lib.e_2
import com.luck.picture.lib.h.b_2

/**
 *  图片选择器
 */
object YDLImagePicker {
    // 打开图片选择器
    fun startPicker(
        activity: AppCompatActivity,
        maxSelect: Int,
        callback: b_2
    ) {
        // The Glide engine is cast to a_2, so the cast throws at runtime unless createGlideEngine
        // returns a compatible type.
        e_2.a(activity)
            // 选择的媒体类型
            .a(com.luck.picture.lib.config.b_2.b())
            // 最大选择数量
            .maxSelectNum(maxSelect)
            // 是否压缩
            .compress(true)
            // 压缩最小阈值
            .minimumCompressSize(100)
            // 微信风格界面
            .isWeChatStyle(true)
            .loadImageEngine(GlideEngine.createGlideEngine() as a_2)
            .forResult(callback)
    }

    // 打开图片选择器，默认单选
    fun startPicker(
        activity: AppCompatActivity,
        callback: b_2
    ) {
        // Passes 1 as maxSelect, so at most one image can be picked.
        startPicker(activity,1, callback)
    }
}
