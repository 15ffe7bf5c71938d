/*
 * Holds the Application and runs the shared startup steps once initApp is called. The app field is
 * set first, before any other step runs. Then expired logs are deleted synchronously on the
 * calling thread, and RxTool and BuryPointUtils are initialised. Last comes the global ImagePicker
 * setup, whose settings every later picker use shares.
 */
package com.welreno.ydlcommon.app

import android.annotation.SuppressLint
import android.app.Application
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.view.CropImageView
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.welreno.common.tools.RxTool
import com.welreno.ydlcommon.imagepicker.YdlImageLoader
import com.welreno.ydlcommon.log.LogHelper
import com.welreno.ydlcommon.tool.BuryPointUtils

@SuppressLint("StaticFieldLeak")
@SuppressWarnings("unused")
object YdlCommonApp {

    lateinit var app: Application
        private set

    lateinit var refWatcher: RefWatcher
        private set

    fun initApp(app: Application) {
        this.app = app
        LogHelper.getInstance().deleteExpireLogSync()
        RxTool.init(app)
        BuryPointUtils.init()
        initImagePicker()
        if (LeakCanary.isInAnalyzerProcess(app)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not initInject your app in this process.
            return
        }
    }


    /**
     * Allows up to 9 images per pick. Each image is cropped through an 800 by 800 rectangle and
     * saved at 1000 by 1000 pixels.
     */
    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = YdlImageLoader()//设置图片加载器
        imagePicker.isShowCamera = true
        imagePicker.isCrop = true //是否裁剪
        imagePicker.isSaveRectangle = true
        imagePicker.selectLimit = 9
        imagePicker.style = CropImageView.Style.RECTANGLE //裁剪框的形状
        imagePicker.focusWidth = 800
        imagePicker.focusHeight = 800
        imagePicker.outPutX = 1000
        imagePicker.outPutY = 1000
    }
}
