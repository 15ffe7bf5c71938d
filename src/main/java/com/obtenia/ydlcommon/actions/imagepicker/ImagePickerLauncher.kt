/*
 * Opens a picture selector from an activity and hands the chosen images to a callback.
 * pickSingleImage only forwards to pickImages with a limit of one. Both methods first offer the
 * call to PatchProxy through the shared patchRedirect.
 */
package com.obtenia.ydlcommon.actions.imagepicker

import android.support.v7.app.AppCompatActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.u6b63u6b63u6587.u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a_2
import com.luck.picture.lib.u81eau56fdu7531u5f3au5584u548cu6587.u6587u7531u53cbu8c10u656c
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 图片选择器启动器
 */
object ImagePickerLauncher {

    /**
     * Both methods pass this same field to PatchProxy.
     */
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    fun pickImages(activity: AppCompatActivity, maxCount: Int, callback: u6587u7531u53cbu8c10u656c){
        // If PatchProxy reports the call as supported, a patch has already handled it, so the
        // selector is not opened.
        if(PatchProxy.proxy(
                arrayOf(activity, maxCount, callback), this, patchRedirect,
                false, 8287, arrayOf(
                    AppCompatActivity::class.java, Int::class.java, u6587u7531u53cbu8c10u656c::class.java
                ), Void.TYPE
            ).isSupported) {
            return;
        }
        // Allows up to maxCount images, turns compression on with 100 as the minimum compress
        // size, uses the image engine from ShareActions, and starts with callback as the result
        // receiver.
        PictureSelector.善善谐由友敬强正业(activity)
            .善善谐由友敬强正业(PictureMimeType.文由友谐敬())
            .maxSelectNum(maxCount)
            .compress(true)
            .minimumCompressSize(100)
            .isWeChatStyle(true)
            .loadImageEngine(ShareActions.createImageEngine() as u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a_2)
            .forResult(callback)
    }

    fun pickSingleImage(activity: AppCompatActivity, callback: u6587u7531u53cbu8c10u656c){
        if(PatchProxy.proxy(
                arrayOf(activity, callback), this, patchRedirect,
                false, 8286, arrayOf(
                    AppCompatActivity::class.java, u6587u7531u53cbu8c10u656c::class.java
                ), Void.TYPE
            ).isSupported) {
            return;
        }
        // The callback gets the same result type as for several images, just limited to one entry.
        pickImages(activity,1,callback)
    }
}
